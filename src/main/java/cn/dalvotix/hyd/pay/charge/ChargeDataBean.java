package cn.dalvotix.hyd.pay.charge;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

/** 充值信息: the balance (cents), a notice and the methods a top-up can be paid with. */
public class ChargeDataBean implements KeepAttr {
    public long balance;
    public String message;
    public PayMethodModel[] paymethods;
}
