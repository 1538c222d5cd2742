/*
 * Result of a claim attempt, with code, message, error flag and item index.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

/**
 * Unlike the other response events here, this extends BaseEvent rather than HttpBaseResponseEvent.
 */
public class CouponCenterSubmitResponseEvent extends BaseEvent{
    public int code;
    public String message;
    public boolean isError;
    public int itemIndex=-1;
}
