/*
 * Bus event holding one parsed response: a title and a list of entries, each with content and a
 * subtitle.
 */
package cn.dalvotix.hyd.appframe.net.http;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

import java.util.List;

/**
 * 配送费明细
 */

public class OrderFreightDesResponseEvent extends BaseEvent{

    private OrderFreightDesResponse mResponse;


    /**
     * These are non-static inner classes, so creating an instance with new needs an enclosing
     * event instance.
     */
    public class OrderFreightDesResponse implements KeepAttr{
        public String title;
        public List<FreightDetail> freightdetail;

    }

    public class FreightDetail implements KeepAttr {
        public String content;
        public String subtitle;

    }

    public OrderFreightDesResponseEvent(OrderFreightDesResponse rsp) {
        mResponse = rsp;
    }

    public OrderFreightDesResponse getResponse() {
        return mResponse;
    }


}
