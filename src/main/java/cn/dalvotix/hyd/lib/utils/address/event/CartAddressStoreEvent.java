/*
 * Event that carries a single store data bean in a public field.
 */
package cn.dalvotix.hyd.lib.utils.address.event;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;

public class CartAddressStoreEvent extends BaseEvent {
    public StoreDataBean storeDataBean;
}
