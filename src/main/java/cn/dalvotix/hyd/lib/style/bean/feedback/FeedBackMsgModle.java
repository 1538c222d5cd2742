/*
 * Holds a list of entries, each pairing a description string with a value string, both
 * serializable.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class FeedBackMsgModle implements KeepAttr, Serializable{

    public List<FeedBackMsgSigModle> list;

    public class FeedBackMsgSigModle implements KeepAttr,Serializable{

        public String description;
        public String value;

    }
}
