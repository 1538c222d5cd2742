/*
 * Subclasses build req in preRequest. request then submits it to the shared HttpRestService queue,
 * or does nothing if req is still null.
 */
package cn.dalvotix.hyd.appframe.net.http;

import com.android.volley.Request;

/**
 * http请求基类
 */

public abstract class RestBase {

    protected Request<?> req;

    /**
     * 做些前期处理。如记录请求时间、初始化请求对象，处理请求参数等
     */
    public abstract void preRequest();

    public void request() {
        preRequest();
        if (req != null) {
            HttpRestService.getInstance().request(req);
        }
    }

}
