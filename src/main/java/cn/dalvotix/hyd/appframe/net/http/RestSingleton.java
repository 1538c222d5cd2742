/*
 * When a tag is set, request cancels every queued request carrying that tag before it tags and
 * sends the new one, so only the newest request per tag stays active.
 */
package cn.dalvotix.hyd.appframe.net.http;

public abstract class RestSingleton extends RestBase {

    private Object tag;

    @Override
    public void request() {
        preRequest();
        if (req != null) {
            if (tag != null) {
                HttpRestService.getInstance().cancelAll(tag);
                req.setTag(tag);
            }
            HttpRestService.getInstance().request(req);
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
