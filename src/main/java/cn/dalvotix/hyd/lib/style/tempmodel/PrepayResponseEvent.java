/*
 * Response event holding the PrepayInfoModel returned for a prepayment, set and read through plain
 * accessors.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class PrepayResponseEvent extends HttpBaseResponseEvent {

    private PrepayInfoModel mPrepayInfoModel;

    public PrepayInfoModel getPrepayInfoModel() {
        return mPrepayInfoModel;
    }

    public void setPrepayInfoModel(PrepayInfoModel prepayInfoModel) {
        this.mPrepayInfoModel = prepayInfoModel;
    }
}
