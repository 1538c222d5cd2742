/*
 * Carries no fields, so only its type tells it apart from other BaseEvent subclasses.
 */
package cn.dalvotix.hyd.lib.style.bean

import cn.dalvotix.hyd.appframe.net.event.BaseEvent

class NewExclusiveChangeEvent : BaseEvent()
