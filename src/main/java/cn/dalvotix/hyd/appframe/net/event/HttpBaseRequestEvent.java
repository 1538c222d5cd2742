/*
 * Request-side bus event that adds nothing beyond BaseEvent's creation timestamp.
 */
package cn.dalvotix.hyd.appframe.net.event;

public class HttpBaseRequestEvent extends BaseEvent {
    public HttpBaseRequestEvent() {
        super();
    }
}
