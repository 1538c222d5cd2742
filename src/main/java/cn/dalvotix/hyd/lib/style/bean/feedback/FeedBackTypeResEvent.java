/*
 * Response event that carries a FeedBackMsgModle through a getter and setter, plus a public error
 * message string beside it.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class FeedBackTypeResEvent extends HttpBaseResponseEvent {
    public String errorMsg;

    private FeedBackMsgModle feedbackTypes;

    public FeedBackMsgModle getFeedbackTypes() {
        return feedbackTypes;
    }

    public void setFeedbackTypes(FeedBackMsgModle feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }
}
