/*
 * Declares an event type that adds nothing to BaseEvent.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class FeedbackGetTypeReqEvent extends BaseEvent {
}
