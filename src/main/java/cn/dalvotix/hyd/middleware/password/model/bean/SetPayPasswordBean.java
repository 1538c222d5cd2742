/*
 * There are no setters, so values arrive only by filling the private fields by name. An int the
 * server leaves out reads as 0, the off or not-set value.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 支付密码设置 (API_PAYPASSWORD_SETTING): 是否设置了数字支付密码、小额免密、付款码 (1 开, 0 关) 和风控文案.
 */
public class SetPayPasswordBean implements KeepAttr {
    private int hasdigitpaypassword;
    private int allowsmallamountwithoutpassword;
    private int allowusebarcodepay;
    /**
     * Risk-control text for display; null when absent.
     */
    private String riskcontrolcopywrite;

    public int getHasdigitpaypassword() {
        return hasdigitpaypassword;
    }

    public int getAllowsmallamountwithoutpassword() {
        return allowsmallamountwithoutpassword;
    }

    public int getAllowusebarcodepay() {
        return allowusebarcodepay;
    }

    public String getRiskcontrolcopywrite() {
        return riskcontrolcopywrite;
    }
}
