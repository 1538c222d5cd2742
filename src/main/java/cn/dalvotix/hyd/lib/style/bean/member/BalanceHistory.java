/*
 * One balance history entry: order id, integer addition, action, long date, description, type and
 * a boxed Float balance that may be null.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class BalanceHistory implements KeepAttr, Serializable {

    public String orderid;
    public int addition;
    public String action;
    public long date;
    public String desc;
    public String type;
    public Float balance;
}
