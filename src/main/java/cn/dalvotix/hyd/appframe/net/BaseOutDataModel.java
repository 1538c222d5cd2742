/*
 * Deprecated base for outgoing request bodies, holding common auth, client, device and signature
 * parameters.
 */
package cn.dalvotix.hyd.appframe.net;

import java.io.Serializable;

@Deprecated
public class BaseOutDataModel implements KeepAttr, Serializable {
    public long timestamp;
    public String access_token;
    public String v;
    public String channel;
    public String platform;
    public String deviceid;

    public String sign;

    public String distinctId;
}
