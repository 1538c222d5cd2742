/*
 * Response event for a balance payment, exposing result flags, lock state, wrong-attempt counts, a
 * hint and a security code as public fields.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class BalancePayResponseEvent extends HttpBaseResponseEvent {
    public boolean isSuccess;
    public int success;
    public int locked;
    public int wrongcount;
    public int remainwrongcount;
    public String hint;
    public String securitycode;
}
