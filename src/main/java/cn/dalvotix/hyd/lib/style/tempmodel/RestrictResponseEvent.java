/*
 * Event that delivers one RestrictResponse with purchase-limit data.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

/**
 * 获取限购数据返回事件
 */
public class RestrictResponseEvent extends BaseEvent {
    public RestrictResponse restrictResponse;
}
