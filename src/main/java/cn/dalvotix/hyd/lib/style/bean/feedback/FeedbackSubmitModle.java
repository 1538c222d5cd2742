/*
 * Serializable holder for the three feedback strings that RestFeedbackSubmit turns into JSON.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class FeedbackSubmitModle implements KeepAttr,Serializable {
        public String text;
        public String mobile;
        public String type;
}
