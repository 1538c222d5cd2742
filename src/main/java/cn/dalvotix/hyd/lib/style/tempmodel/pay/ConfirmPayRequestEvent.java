/*
 * Request event for an HTTP call that carries one PayConfirmModel, stored through the setter
 * before the event is sent and read back through the getter.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.pay;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PayConfirmModel;

public class ConfirmPayRequestEvent extends HttpBaseRequestEvent {

    private PayConfirmModel mPayConfirmModel;

    public PayConfirmModel getPayConfirmModel() {
        return mPayConfirmModel;
    }

    public void setPayConfirmModel(PayConfirmModel payConfirmModel) {
        mPayConfirmModel = payConfirmModel;
    }
}
