/*
 * Builds the request that fetches one page of the coupon center. Construction only stores the
 * request event and listener; preRequest copies shopid and page into a request model, formats that
 * model into a query string, and assigns the resulting JsonObjectRequest to the req field
 * inherited from RestBase.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class RestCouponCenterList extends RestBase {
    private CouponCenterListRequestEvent requestEvent;
    private CommonResponseListener listener;

    public RestCouponCenterList(
            CouponCenterListRequestEvent requestEvent,
            CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }
    @Override
    public void preRequest() {
        CouponCenterListRequestModel couponCenterListRequestModel=new CouponCenterListRequestModel();
        couponCenterListRequestModel.shopid=requestEvent.shopid;
        couponCenterListRequestModel.page=requestEvent.page;
        // The formatted model is placed after "?", so shopid and page travel in the URL and the
        // request body passed below is null.
        String formatGetStr = new ParamsFormatter(couponCenterListRequestModel).format();
        req = new JsonObjectRequest(RestfulMap.API_COUPON_CENTER_LIST+ "?" + formatGetStr, null,listener);
    }
}
