/*
 * Adds no fields to BaseEvent, so a receiver can tell it apart only by its class.
 */
package cn.dalvotix.hyd.lib.utils.login;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class ExitLoginEvent extends BaseEvent {
}
