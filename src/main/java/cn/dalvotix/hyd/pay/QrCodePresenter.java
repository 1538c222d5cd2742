/*
 * Requests the status of a scan-buy order and passes the parsed QrCodeScanResultBean to a
 * QrCodeScanView. Errors and completion are ignored, so the view only ever sees a successful
 * answer. release() drops the view so that an answer arriving later is discarded.
 */
package cn.dalvotix.hyd.pay;

import cn.dalvotix.hyd.lib.style.tempmodel.OrderIdModel;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.qrbuy.QrCodeScanResultBean;
import cn.dalvotix.hyd.middleware.qrbuy.QrCodeScanView;

/** The state of a scan-buy order whose exit code is shown (API_QRSHOP_ORDERSTATUS). */
public class QrCodePresenter {
    private QrCodeScanView mView;

    public QrCodePresenter(QrCodeScanView view) {
        mView = view;
    }

    /**
     * Each call sends a new request, and each successful answer reaches the view if it is still
     * attached.
     */
    public void loadQrCode(String orderId) {
        OrderIdModel model = new OrderIdModel();
        model.orderid = orderId;
        HttpManager.get(RestfulMap.API_QRSHOP_ORDERSTATUS, model).subscribe(new Subscriber<QrCodeScanResultBean>() {
            @Override
            public void onNext(QrCodeScanResultBean bean) {
                if (mView != null) mView.onQrScanResult(bean);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        }, QrCodeScanResultBean.class, false);
    }

    public void release() {
        mView = null;
    }
}
