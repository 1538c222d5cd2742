package cn.dalvotix.hyd.lib.utils.login;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

/**
 * Asks the pay code screen to check the member's pay settings again when notifyPayConfig is set.
 */
public class PayConfigEvent extends BaseEvent {
    public boolean notifyPayConfig;
}
