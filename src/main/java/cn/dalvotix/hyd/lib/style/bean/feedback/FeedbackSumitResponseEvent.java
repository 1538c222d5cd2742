/*
 * Event with one public flag, isError, and nothing more.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class FeedbackSumitResponseEvent extends BaseEvent {

    public boolean isError;
}
