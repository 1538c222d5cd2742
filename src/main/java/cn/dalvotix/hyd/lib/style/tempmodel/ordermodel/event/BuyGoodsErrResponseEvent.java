/*
 * Response event for a failed buy-goods request, adding no state to its HTTP base event.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class BuyGoodsErrResponseEvent extends HttpBaseResponseEvent {
}
