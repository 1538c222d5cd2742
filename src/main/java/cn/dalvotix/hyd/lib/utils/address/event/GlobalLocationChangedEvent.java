/*
 * Event that carries a seller id and a store data bean, plus two boolean flags.
 */
package cn.dalvotix.hyd.lib.utils.address.event;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;

public class GlobalLocationChangedEvent extends BaseEvent {
    public String sellerid;
    public StoreDataBean storeDataBean;
    /**
     * Starts false; the flag below starts true, so a fresh event counts as a switch.
     */
    public boolean isChangetTodeliver = false;
    public boolean isSwitchAddress = true;//区分点击myAreaActivity进行跳转
}
