package cn.dalvotix.hyd.order.detail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The answer to reminding the shop (API_ORDER_REMIND): whether it was taken, and its message. */
public class RemindModel implements KeepAttr {
    public int success;
    public String message;

    public boolean isRemindSuccess() {
        return success == 1;
    }
}
