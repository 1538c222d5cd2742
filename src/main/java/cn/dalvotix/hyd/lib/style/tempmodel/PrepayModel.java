/*
 * Serializable prepayment input naming the pay type and order id.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PrepayModel implements KeepAttr, Serializable {
    public String payType;
    public String  orderId;

}
