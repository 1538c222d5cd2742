/*
 * Holds a payment status string and an error code string behind plain getters and setters; both
 * stay null until set.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class JdPayInfoModel implements KeepAttr{

    private String payStatus;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
