/*
 * Response event that adds one success flag, false until it is set.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.pay;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class ConfirmPayResponseEvent extends HttpBaseResponseEvent {

    public boolean success = false;

}
