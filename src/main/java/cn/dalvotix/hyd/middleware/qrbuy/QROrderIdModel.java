package cn.dalvotix.hyd.middleware.qrbuy;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The query of a request about one order (e.g. its red envelope, API_ORDER_RED_ENVELOPE). */
public class QROrderIdModel implements KeepAttr {
    public String orderid;
}
