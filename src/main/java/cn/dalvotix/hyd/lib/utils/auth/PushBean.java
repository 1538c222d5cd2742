/*
 * Message fields; AuthManager posts an empty instance after each token change or clear.
 */
package cn.dalvotix.hyd.lib.utils.auth;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PushBean implements KeepAttr {
    public String msgID;
    public String msgName;
    public String intent;
    public String id;
    public boolean unregister;
}
