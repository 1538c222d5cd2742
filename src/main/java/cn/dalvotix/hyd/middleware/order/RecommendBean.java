package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** A recommendation banner: its picture and the link it opens. */
public class RecommendBean implements KeepAttr {
    public String action;
    public String actionImage;
    public int status;
}
