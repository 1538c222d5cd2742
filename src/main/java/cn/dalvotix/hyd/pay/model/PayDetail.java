package cn.dalvotix.hyd.pay.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** One part of a payment (name, amount in cents). */
public class PayDetail implements KeepAttr {
    public String name;
    public Double amount;
}
