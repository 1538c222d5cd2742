/*
 * What the pay success page provides: a Context, plus receivers for the success data, the order
 * detail and the red envelope to share.
 */
package cn.dalvotix.hyd.pay;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;
import cn.dalvotix.hyd.pay.model.CommonPaySuccessInfo;

public interface PaySuccessView {
    Context getContext();

    void onPaySuccessInfo(CommonPaySuccessInfo info);

    void onOrderDetailLoaded(OrderDetailModel model);

    void showRedEnvelopeShare(ShareRedEnvelopModel model);
}
