/*
 * Response event that holds the purchase result as a PrepayInfoModel in its public bean field.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayInfoModel;

public class BuyCardResultResponseEvent extends HttpBaseResponseEvent{


//      data.bean	Object	 	待定	已有支付结构（prepayInfo）
        public PrepayInfoModel bean;
}
