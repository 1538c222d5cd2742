/*
 * Event that carries a store data bean and a seller id string; both fields start null.
 */
package cn.dalvotix.hyd.lib.utils.address.event;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;

public class CartStoreEvent extends BaseEvent {
    public StoreDataBean storeDataBean;
    public String sellerid;
}
