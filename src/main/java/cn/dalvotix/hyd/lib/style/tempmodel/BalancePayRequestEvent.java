/*
 * Request event for a balance payment, holding the order id, pay password, pay password type code,
 * device id and SMS code as plain get/set properties on top of HttpBaseRequestEvent.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class BalancePayRequestEvent extends HttpBaseRequestEvent {
    private String mOrderId;

    private String paypassword;
    private String deviceid;
    private String smscode;
    private int paypasswordtype;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public int getPaypasswordtype() {
        return paypasswordtype;
    }

    public void setPaypasswordtype(int paypasswordtype) {
        this.paypasswordtype = paypasswordtype;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    /**
     * getmOrderId and setmOrderId read and write the same mOrderId field as getOrderId and
     * setOrderId, so either pair sees the value set through the other.
     */
    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }
}
