package cn.dalvotix.hyd.pay;

import org.greenrobot.eventbus.Subscribe;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.tempmodel.PayConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayResponseEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/**
 * 支付一笔订单：按支付方式向服务端要预支付单（API_PREPAY），再向服务端确认这笔支付（API_PAY_STATUS）；
 * 确认已支付才算成功（onPaySuccess），否则提示服务端的说明。
 */
public class PayManager {
    private final PayCallback mCallback;
    private ConfirmPayInfoModel mModel;

    public PayManager(PayCallback callback) {
        mCallback = callback;
        EventBusHelper.register(this);
    }

    public void setModel(ConfirmPayInfoModel model) {
        mModel = model;
    }

    public void pay(String orderId, String mode) {
        PrepayModel prepay = new PrepayModel();
        prepay.orderId = orderId;
        prepay.payType = mode;
        PrepayRequestEvent event = new PrepayRequestEvent();
        event.setPrepayModel(prepay);
        EventBusHelper.post(event);
    }

    @Subscribe
    public void onEvent(PrepayResponseEvent event) {
        PrepayInfoModel info = event.getPrepayInfoModel();
        if (info == null) {
            return;
        }
        PayConfirmModel confirm = new PayConfirmModel();
        confirm.payId = info.payId;
        ConfirmPayRequestEvent request = new ConfirmPayRequestEvent();
        request.setPayConfirmModel(confirm);
        EventBusHelper.post(request);
    }

    @Subscribe
    public void onEvent(ConfirmPayResponseEvent event) {
        if (event.success) {
            mCallback.onPaySuccess(mModel);
        } else {
            UiUtil.showToast(event.message);
        }
    }

    public void release() {
        EventBusHelper.unregister(this);
    }
}
