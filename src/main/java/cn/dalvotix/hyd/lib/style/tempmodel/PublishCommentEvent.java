/*
 * Request event for publishing a review: delivery and quality scores, one SingleCommentBean per
 * reviewed item, and a PublishReqModel.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

import java.io.File;
import java.util.ArrayList;

public class PublishCommentEvent extends HttpBaseRequestEvent {

    public int deliveryPrecent;
    public int qualityPrecent;
    public ArrayList<SingleCommentBean> commentList;
    public PublishReqModel model;

    /**
     * Non-static inner class, so creating one needs an enclosing PublishCommentEvent; both lists
     * start empty rather than null.
     */
    public class SingleCommentBean {

        public int precent;
        public ArrayList<File> fileList;
        public ArrayList<String> urlList;
        public String comment;

        public SingleCommentBean() {
            urlList = new ArrayList<>();
            fileList = new ArrayList<>();
        }
    }
}
