package cn.dalvotix.hyd.middleware.pay;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The recommendation request of the pay success page: where, and which payment (1 card, 2 charge). */
public class RecommendModel implements KeepAttr {
    public String cityid;
    public String sellerid;
    public String shopid;
    public int paystyle;
}
