package cn.dalvotix.hyd.order.detail;

import android.app.Activity;

import java.util.List;

import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailPageData;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailResponse;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.map.OrderDeliveryMapResp;

/** The order detail screen as OrderDetailPresenter drives it. */
public interface OrderDetailView {
    Activity getActivity();

    void setLoading(boolean loading);

    void setLoadFailed(boolean failed);

    /** The next detail replaces the one shown (after an operation changed the order). */
    void setReloadRequired(boolean required);

    /** The flat rows, the answer, and the rows with the products grouped by category. */
    void showOrderDetail(List<OrderdetailPageData> pageDataList, OrderdetailResponse response, List<OrderdetailPageData> groupedPageDataList);

    void showDeliveryMap(OrderDeliveryMapResp map);

    /** The order's red envelope to share, or null when there is none. */
    void showShareRedEnvelop(ShareRedEnvelopModel model);
}
