/*
 * Event whose only payload is the integer productCount.
 */
package cn.dalvotix.hyd.lib.style.bean;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class CartChangeEvent extends BaseEvent {
    public int productCount;
}
