/*
 * Response-side bus event that carries a Volley error, a business code, a message and a time.
 */
package cn.dalvotix.hyd.appframe.net.event;

import com.android.volley.VolleyError;

public class HttpBaseResponseEvent extends BaseEvent{
    public long now;
    public VolleyError error;
    public int code;//业务码
    public String message;
}
