/*
 * Builds the call to RestfulMap.API_COUPON_MINE. preRequest formats a newly created
 * CouponMineRequestModel into a query string with ParamsFormatter, then stores a JsonObjectRequest
 * with a null body and the given listener in the inherited req field.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponMineRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponMineRequestModel;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class CouponMineRequest extends RestBase {
    private CommonResponseListener listener;
    private CouponMineRequestEvent event;

    /**
     * Keeps the event and listener; the request itself is only built in preRequest.
     */
    public CouponMineRequest(CouponMineRequestEvent requestEvent, CommonResponseListener listener){
        this.event=requestEvent;
        this.listener=listener;
    }

    @Override
    public void preRequest() {

        CouponMineRequestModel model=new CouponMineRequestModel();

        ParamsFormatter formatter=new ParamsFormatter(model);
        String params=formatter.format();
        req = new JsonObjectRequest(RestfulMap.API_COUPON_MINE + "?" + params, null, listener);
    }
}
