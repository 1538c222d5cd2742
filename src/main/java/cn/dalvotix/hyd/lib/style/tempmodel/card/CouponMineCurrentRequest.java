/*
 * Builds the call to RestfulMap.API_COUPON_MINE2_CURRENT. preRequest formats a newly created
 * CouponMine2CurrentRequestModel into a query string with ParamsFormatter, then stores a
 * JsonObjectRequest with a null body and the given listener in the inherited req field.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponMine2CurrentRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponMine2CurrentRequestModel;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class CouponMineCurrentRequest extends RestBase {
    private CommonResponseListener listener;
    private CouponMine2CurrentRequestEvent event;

    /**
     * Keeps the event and listener; nothing is built or sent until preRequest runs.
     */
    public CouponMineCurrentRequest(CouponMine2CurrentRequestEvent requestEvent,CommonResponseListener listener){
        this.event=requestEvent;
        this.listener=listener;
    }

    @Override
    public void preRequest() {

        CouponMine2CurrentRequestModel model=new CouponMine2CurrentRequestModel();

        ParamsFormatter formatter=new ParamsFormatter(model);
        String params=formatter.format();
        // The URL is the endpoint constant, a question mark, then the formatted parameters.
        req = new JsonObjectRequest(RestfulMap.API_COUPON_MINE2_CURRENT + "?" + params, null, listener);
    }
}
