/*
 * Response event holding one BalanceList through a getter and setter; it stays null until
 * setBalanceList is called.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class BalanceHistoryResponseEvent extends HttpBaseResponseEvent {

    private BalanceList mBalanceList;

    public BalanceList getBalanceList() {
        return mBalanceList;
    }

    public void setBalanceList(BalanceList mBalanceList) {
        this.mBalanceList = mBalanceList;
    }
}
