/*
 * Empty event subclass that declares no fields of its own.
 */
package cn.dalvotix.hyd.lib.utils.address.event;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class FirstLocationEvent extends BaseEvent {
}
