package cn.dalvotix.hyd.middleware.qrbuy;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** A red envelope to share after paying: its batch, the entry picture and the shared page. */
public class ShareRedEnvelopModel implements KeepAttr {
    public String bunchid;
    public String payshareurl;
    public String title;
    public String desc;
    public String shareurl;
    public String imgurl;
}
