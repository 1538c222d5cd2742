/*
 * Presenter for the order detail screen. It fetches one order's detail, flattens the response into
 * two ordered lists of page items and hands both to the view. It also sends cancel, refund,
 * return, reminder and red-envelope requests. loadOrderDetail must run first: it stores orderId,
 * and cancelOrder, applyRefund and applyReturn return silently until that id is set. After a
 * successful cancel, refund or return the detail is fetched again so the screen shows the new
 * state. Most request handles are kept so that release() can detach them, and most callbacks check
 * isActive() before touching the view.
 */
package cn.dalvotix.hyd.order.detail;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.bean.products.CategoryBean;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderIdModel;
import cn.dalvotix.hyd.lib.utils.http.HttpCreate;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.order.OrderCancelModel;
import cn.dalvotix.hyd.middleware.order.OrderOperation;
import cn.dalvotix.hyd.middleware.order.OrderRefundModel;
import cn.dalvotix.hyd.middleware.order.RedEnvelopeSuccessRequest;
import cn.dalvotix.hyd.middleware.qrbuy.QROrderIdModel;
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;
import cn.dalvotix.hyd.order.detail.api.OrderDetailApi;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderPayDetail;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailPageData;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailResponse;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.map.OrderDeliveryMapResp;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderDetailPresenter implements OrderOperation {
    /**
     * Set by handleResponse on each successful load and passed to the view together with the two
     * page lists.
     */
    private OrderdetailResponse orderDetailResponse;
    private OrderDetailView view;
    /**
     * Replaced with a new list on every buildPageData call, so the view gets a fresh instance on
     * each reload.
     */
    private List<OrderdetailPageData> pageDataList;
    /**
     * Written only by loadOrderDetail, and only for a non-empty id. It is the order that cancel,
     * refund and return act on, and the id used for reloads after they succeed.
     */
    private String orderId;
    private OrderDetailApi orderDetailApi;
    /**
     * Each field holds the handle of the latest request of its kind. A second call overwrites the
     * earlier handle, so release() can only detach the most recent one.
     */
    private HttpCreate cancelRequest, refundRequest, returnRequest, redEnvelopRequest,
            redEnvelopSuccessRequest, remindRequest;
    /**
     * Assigned only for a non-null successful load, just before handleResponse, so it refers to
     * the same object as orderDetailResponse.
     */
    private OrderdetailResponse latestResponse;

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
        orderDetailApi = new OrderDetailApi();
    }

    /**
     * A successful remind with a non-empty message opens a dialog whose confirm button only
     * dismisses it. A failed remind shows the message as a toast. An empty message shows nothing
     * in either case.
     */
    private void showRemindDialog(RemindModel remindModel) {
        if (remindModel.isRemindSuccess()) {
            if (!TextUtils.isEmpty(remindModel.message)) {
                UiUtil.buildDialog(view.getActivity()).setRemindStyle().setMessage(remindModel.message).setCancel(R.string.cancel).setConfirm(R.string.cart_count_click_mykonw).setCancelOnTouchOutside(false).setOnComfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtil.dismissDialog();
                    }
                }).show();
            }
        } else {
            if (!TextUtils.isEmpty(remindModel.message)) {
                UiUtil.showToast(remindModel.message);
            }
        }
    }

    private void handleResponse(OrderdetailResponse response) {
        this.orderDetailResponse = response;
        buildPageData(this.orderDetailResponse);
    }

    /**
     * Builds two lists. pageDataList is the full page: code, status, shop, each product, each
     * price-detail row, pay info, diff amount, comment and base info. pageDataLists keeps code,
     * status, shop, diff, comment and base info, but holds the category products instead of the
     * flat products, with no price rows and no pay info. The first constructor argument is the
     * item's type code. The last is its position inside its group, or -1 for a single section.
     */
    private void buildPageData(OrderdetailResponse orderdetailResponseData) {
        view.getActivity();
        OrderdetailPageData orderdetailPageData;
        pageDataList = new ArrayList<>();
        List<OrderdetailPageData> pageDataLists = new ArrayList<>();

        // The code section is added only when the code info exists and its code string is
        // non-empty. A present but empty code adds nothing.
        if (orderdetailResponseData.getCodeinfo() != null && !TextUtils.isEmpty(orderdetailResponseData.getCodeinfo().getCode())) {
            orderdetailPageData = new OrderdetailPageData(8, orderdetailResponseData.getCodeinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        if (orderdetailResponseData.getStatusinfo() != null) {
            orderdetailPageData = new OrderdetailPageData(1, orderdetailResponseData.getStatusinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        if (orderdetailResponseData.getShopinfo() != null) {
            orderdetailPageData = new OrderdetailPageData(2, orderdetailResponseData.getShopinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        int index = 0;
        if (orderdetailResponseData.getProductsinfo() != null) {
            //商品展示
            for (ProductsDataBean productsDataBean : orderdetailResponseData.getProductsinfo().getProducts()) {
                orderdetailPageData = new OrderdetailPageData(3, productsDataBean, orderdetailResponseData.getProductsinfo().getType(), index);
                pageDataList.add(orderdetailPageData);
                index++;
            }
            //品类数据展示
            if (orderdetailResponseData.getProductsinfo().getCategoryResponseList() != null && orderdetailResponseData.getProductsinfo().getCategoryResponseList().size() > 0) {
                // j is not reset between categories. Categories holding 2 and 3 products give the
                // indexes 0 to 4 in one run.
                int j = 0;
                for (CategoryBean categoryBean : orderdetailResponseData.getProductsinfo().getCategoryResponseList()) {
                    String categoryName = categoryBean.getCategoryName();
                    for (ProductsDataBean productsDataBean : categoryBean.getProducts()) {
                        // Writes the category name onto the product bean itself, so the response
                        // object passed to the view carries it too.
                        productsDataBean.categoryName = categoryName;
                        orderdetailPageData = new OrderdetailPageData(3, productsDataBean, orderdetailResponseData.getProductsinfo().getType(), j);
                        pageDataLists.add(orderdetailPageData);
                        j++;
                    }
                }
            }
        }
        //pricedetail
        if (orderdetailResponseData.getPricedetail() != null) {
            // Restarts the index for price rows. With three price rows they get 0, 1 and 2,
            // whatever count the products reached.
            index = 0;
            for (OrderPayDetail orderPayDetail : orderdetailResponseData.getPricedetail()) {
                orderdetailPageData = new OrderdetailPageData(9, orderPayDetail, -1, index);
                pageDataList.add(orderdetailPageData);
                index++;
            }
        }
        //orderpayinfo
        if (orderdetailResponseData.getOrderpayinfo() != null) {
            orderdetailPageData = new OrderdetailPageData(4, orderdetailResponseData.getOrderpayinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
        }
        //diffamtinfo
        if (orderdetailResponseData.getDiffamtinfo() != null && orderdetailResponseData.getDiffamtinfo().getDiffamount().intValue() > 0) {
            orderdetailPageData = new OrderdetailPageData(7, orderdetailResponseData.getDiffamtinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        if (orderdetailResponseData.getCommentinfo() != null) {
            orderdetailPageData = new OrderdetailPageData(5, orderdetailResponseData.getCommentinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        if (orderdetailResponseData.getBaseinfo() != null) {
            orderdetailPageData = new OrderdetailPageData(6, orderdetailResponseData.getBaseinfo(), -1, -1);
            pageDataList.add(orderdetailPageData);
            pageDataLists.add(orderdetailPageData);
        }
        // Hands over the full list, the stored response and the reduced list, in that order.
        view.showOrderDetail(pageDataList, orderDetailResponse, pageDataLists);
    }

    /**
     * True only while the view and its activity exist and the activity is neither finishing nor
     * destroyed. Callbacks use it to ignore results that arrive after the screen has closed.
     */
    private boolean isActive() {
        return view != null && ((view.getActivity() != null) &&
                (!view.getActivity().isDestroyed() && (!view.getActivity().isFinishing())));
    }

    /**
     * Marks the load as failed and also clears the loading flag, so the view does not stay in a
     * loading state.
     */
    private void showLoadFailure() {
        view.setLoadFailed(true);
        view.setLoading(false);
    }

    /**
     * The toast is shown before the reload. The reload flag is set before loadOrderDetail so the
     * view knows a fresh result is coming. onRefundSuccess and onReturnSuccess follow the same
     * steps with their own messages.
     */
    private void onCancelSuccess() {
        UiUtil.showToast(R.string.order_state_cancel);
        if (orderId != null) {
            view.setReloadRequired(true);
            loadOrderDetail(orderId);
        }
    }

    private void onRefundSuccess() {
        UiUtil.showToast(R.string.order_state_refund);
        if (orderId != null) {
            view.setReloadRequired(true);
            loadOrderDetail(orderId);
        }
    }

    private void onReturnSuccess() {
        UiUtil.showToast(R.string.order_state_return);
        if (orderId != null) {
            view.setReloadRequired(true);
            loadOrderDetail(orderId);
        }
    }

    /**
     * Detaches each request that was started. Handles still null, for requests never made, are
     * skipped. Afterwards both subscriber fields are set to null.
     */
    public void release() {
        if (cancelRequest != null) {
            cancelRequest.detach();
        }
        if (refundRequest != null) {
            refundRequest.detach();
        }
        if (returnRequest != null) {
            returnRequest.detach();
        }
        if (redEnvelopRequest != null) {
            redEnvelopRequest.detach();
        }
        if (redEnvelopSuccessRequest != null) {
            redEnvelopSuccessRequest.detach();
        }
        if (remindRequest != null) {
            remindRequest.detach();
        }

        if (redEnvelopSuccessSubscriber != null) {
            redEnvelopSuccessSubscriber = null;
        }

        if (shareRedEnvelopSubscriber != null) {
            shareRedEnvelopSubscriber = null;
        }
    }

    @Override
    public void cancelOrder(String reason) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderCancelModel model = new OrderCancelModel();
        model.orderid = orderId;
        model.reason = reason;
        cancelRequest = HttpManager.post(RestfulMap.API_ORDER_CANCEL, new RequestBodyWrapper(model)).subscribe(new Subscriber<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                UiUtil.showToast(view.getActivity().getString(R.string.order_cancel_error));
            }

            @Override
            public void onNext(String s) {
                if (!isActive()) {
                    return;
                }
                onCancelSuccess();
            }
        });
    }

    /**
     * 获取订单详情页面最近一次的请求结构
     */
    public OrderdetailResponse getLatestResponse() {
        return latestResponse;
    }

    @Override
    public void applyReturn(String reason) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderRefundModel model = new OrderRefundModel();
        model.orderid = orderId;
        model.reason = reason;
        returnRequest = HttpManager.post(RestfulMap.API_ORDER_REFUND, new RequestBodyWrapper(model)).subscribe(new Subscriber<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                UiUtil.showToast(view.getActivity().getString(R.string.return_error));
            }

            @Override
            public void onNext(String s) {
                if (!isActive()) {
                    return;
                }
                onReturnSuccess();
            }
        });
    }

    @Override
    public void applyRefund(String reason) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderRefundModel model = new OrderRefundModel();
        model.orderid = orderId;
        model.reason = reason;
        refundRequest = HttpManager.post(RestfulMap.API_ORDER_REFUND, new RequestBodyWrapper(model)).subscribe(new Subscriber<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                UiUtil.showToast(view.getActivity().getString(R.string.refund_error));
            }

            @Override
            public void onNext(String s) {
                if (!isActive()) {
                    return;
                }
                onRefundSuccess();
            }
        });
    }

    /**
     * An empty id shows the failure state without any request and leaves orderId unchanged.
     * Otherwise orderId is stored before the fetch, so it stays set even if the fetch fails.
     */
    public void loadOrderDetail(final String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            showLoadFailure();
            return;
        }
        this.orderId = orderId;
        OrderIdModel orderIdModel = new OrderIdModel();
        orderIdModel.orderid = orderId;
        BaseYHActivity baseYHActivity = (BaseYHActivity) view.getActivity();
        orderDetailApi.fetchOrderDetail(null, orderId, new CoreHttpSubscriber<OrderdetailResponse>() {
            @Override
            public void onSuccess(OrderdetailResponse orderdetailResponse, CoreHttpBaseModle baseModle) {
                if (!isActive()) {
                    return;
                }
                // A successful call with an empty body is treated as a failed load, and
                // latestResponse is left untouched.
                if (orderdetailResponse == null) {
                    showLoadFailure();
                    return;
                }
                latestResponse = orderdetailResponse;
                handleResponse(orderdetailResponse);
            }

            @Override
            public void onUnExpectCode(OrderdetailResponse orderdetailResponse, CoreHttpBaseModle baseModle) {
                // Without a code nothing happens. Code 100397 is also passed over. Any other
                // unexpected code shows the failure state.
                if (baseModle == null || baseModle.getCode() == null) {
                    return;
                }
                switch (baseModle.getCode()) {
                    case 100397:
                        break;
                    default:
                        showLoadFailure();
                        break;
                }
            }

            @Override
            public void onFailed(CoreHttpThrowable throwable) {
                if (isActive()) {
                    showLoadFailure();
                }
            }

            @Override
            public void onFinal() {

            }
        });
    }

    /**
     * Uses the id passed in, not the stored orderId. It posts a map with the single key "orderid",
     * and the response is parsed as RemindModel.
     */
    public void remindOrder(String orderID) {
        if (TextUtils.isEmpty(orderID)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderID);
        remindRequest = HttpManager.post(RestfulMap.API_ORDER_REMIND, new RequestBodyWrapper(map)).subscribe(new Subscriber<RemindModel>() {
            public void handleRemindResult(@Nullable RemindModel remindModel) {
                // Both a null result and onError end in the same order_detail_reminder_error
                // toast.
                if (remindModel == null) {
                    UiUtil.showToast(R.string.order_detail_reminder_error);
                    return;
                }
                showRemindDialog(remindModel);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NotNull Throwable t) {
                UiUtil.showToast(R.string.order_detail_reminder_error);
            }

            @Override
            public void onNext(@Nullable RemindModel remindModel) {
                handleRemindResult(remindModel);
            }

        }, RemindModel.class);

    }

    /**
     * Created once with the presenter and reused by every requestRedEnvelope call. An error sends
     * null to showShareRedEnvelop. A result sends its data field, but only while the screen is
     * active.
     */
    Subscriber<ResBaseModel<ShareRedEnvelopModel>> shareRedEnvelopSubscriber = new Subscriber<ResBaseModel<ShareRedEnvelopModel>>() {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            view.showShareRedEnvelop(null);
        }

        @Override
        public void onNext(ResBaseModel<ShareRedEnvelopModel> shareRedEnvelopModel) {
            onShareRedEnvelop(shareRedEnvelopModel);
        }

        public void onShareRedEnvelop(ResBaseModel<ShareRedEnvelopModel> model) {
            if (!isActive()) {
                return;
            }
            view.showShareRedEnvelop(model.data);
        }

    };

    /**
     * Does nothing for an empty id. Otherwise it issues a GET with orderid, and the two class
     * arguments make the response a ResBaseModel wrapping ShareRedEnvelopModel.
     */
    public void requestRedEnvelope(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        QROrderIdModel model = new QROrderIdModel();
        model.orderid = orderId;
        redEnvelopRequest = HttpManager.get(RestfulMap.API_ORDER_RED_ENVELOPE, model).subscribe(shareRedEnvelopSubscriber, ShareRedEnvelopModel.class, ResBaseModel.class);
    }

    /**
     * Receives the result of confirmRedEnvelopeSuccess. Its callbacks take no action on the view,
     * so no result of the confirmation is shown here.
     */
    Subscriber<ResBaseModel<String>> redEnvelopSuccessSubscriber = new Subscriber<ResBaseModel<String>>() {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(ResBaseModel<String> stringResBaseModel) {
            onRedEnvelopSuccess(stringResBaseModel);
        }

        @Override
        public void onComplete() {
        }

        public void onRedEnvelopSuccess(ResBaseModel<String> model) {
        }
    };

    /**
     * Issues a GET carrying bunchid, with the response typed as ResBaseModel<String>. Unlike the
     * other request methods it does not check its argument for emptiness first.
     */
    public void confirmRedEnvelopeSuccess(String bunchid) {
        RedEnvelopeSuccessRequest request = new RedEnvelopeSuccessRequest();
        request.bunchid = bunchid;
        redEnvelopSuccessRequest = HttpManager.get(RestfulMap.API_ORDER_RED_ENVELOPE_SUCCESS, request).subscribe(redEnvelopSuccessSubscriber, String.class, ResBaseModel.class);
    }

    /**
     * Passes the current activity to the API and forwards a successful response straight to
     * showDeliveryMap. Unexpected codes and failures leave the view as it was.
     */
    public void loadDeliveryMap(String orderId) {
        BaseYHActivity baseYHActivity = (BaseYHActivity) view.getActivity();
        orderDetailApi.fetchOrderDeliveryMap(baseYHActivity, orderId, new CoreHttpSubscriber<OrderDeliveryMapResp>() {

            @Override
            public void onSuccess(OrderDeliveryMapResp orderDeliveryMapResp, CoreHttpBaseModle baseModle) {
                view.showDeliveryMap(orderDeliveryMapResp);
            }

            @Override
            public void onUnExpectCode(OrderDeliveryMapResp orderDeliveryMapResp, CoreHttpBaseModle baseModle) {
            }

            @Override
            public void onFailed(CoreHttpThrowable throwable) {

            }

            @Override
            public void onFinal() {

            }
        });
    }
}
