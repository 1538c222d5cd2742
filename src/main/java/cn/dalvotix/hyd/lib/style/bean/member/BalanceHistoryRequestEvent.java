/*
 * Request event carrying one page number, which is 0 until setPage is called.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class BalanceHistoryRequestEvent extends HttpBaseRequestEvent {
    private int mPage;


    public int getPage() {
        return mPage;
    }

    public void setPage(int mPage) {
        this.mPage = mPage;
    }
}
