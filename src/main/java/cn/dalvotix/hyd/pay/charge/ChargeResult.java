package cn.dalvotix.hyd.pay.charge;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** 充值单: the order the top-up is paid as. */
public class ChargeResult implements KeepAttr {
    public String orderid;
    public long amount;
}
