/*
 * Request event with no fields of its own, taken by CardInfoRequest.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CardInfoRequestEvent extends HttpBaseRequestEvent {
    /**
     无入参
     */
}
