/*
 * Event that holds three feedback strings, text, mobile and type, and copies them into a submit
 * model on request.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

/**
 * 使用场景：用户提交反馈
 */
public class FeedbackRequestEvent extends BaseEvent {
    public String text;

    public String mobile;

    public String type;

    /**
     * Each call builds a new model, so later edits to this event do not reach models already
     * returned.
     */
    public FeedbackSubmitModle getModle() {

        FeedbackSubmitModle mFeedSubmitModle = new FeedbackSubmitModle();
        mFeedSubmitModle.mobile = mobile;
        mFeedSubmitModle.text = text;
        mFeedSubmitModle.type = type;

        return mFeedSubmitModle;
    }


}
