/*
 * Request event carrying a PrepayModel, the pay type and order id to prepay, through plain
 * accessors.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/**
 * 预支付事件
 */
public class PrepayRequestEvent extends HttpBaseRequestEvent {

    private PrepayModel mPrepayModel;

    public PrepayModel getPrepayModel() {
        return mPrepayModel;
    }

    public void setPrepayModel(PrepayModel prepayModel) {
        this.mPrepayModel = prepayModel;
    }
}
