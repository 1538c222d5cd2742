/*
 * Builds the products-by-store request from a MerchantClassificationRequestEvent. preRequest
 * copies the event into a MerchantClassificationRequestModel, renaming some fields, and adds a TCS
 * flag and any A/B test data. It then formats the model into a query string and stores a
 * JsonObjectRequest with a null body in the inherited req field, wired to the listener given to
 * the constructor.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestDetail;
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestUtils;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.lib.utils.util.TrackingEvent;
import cn.zenviro.android.sutils.log.DebugLog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantClassificationResultRequest extends RestBase {

    private CommonResponseListener listener;
    private MerchantClassificationRequestEvent requestEvent;

    public MerchantClassificationResultRequest(MerchantClassificationRequestEvent requestEvent, CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        MerchantClassificationRequestModel requestModel = new MerchantClassificationRequestModel();

        // isTCS is read when preRequest runs, not when the event was created.
        requestModel.istcs = TrackingEvent.isTCS() ? 1 : 0;
        DebugLog.d(requestModel.istcs+"");

        // Renames: words goes out as keyword, category_id as categoryid, storeid as shopid, and ot
        // as ordertype.
        requestModel.keyword = requestEvent.words;
        requestModel.categoryid = requestEvent.category_id;
        requestModel.shopid = requestEvent.storeid;
        requestModel.sellerid = requestEvent.sellerid;
        requestModel.ordertype = requestEvent.ot;
        requestModel.order = requestEvent.order;
        requestModel.lat = requestEvent.lat;
        requestModel.lng = requestEvent.lng;
        requestModel.cityid = requestEvent.cityid;
        requestModel.page = requestEvent.page;
        requestModel.pickself = requestEvent.pickself;
        // deliverytype passes through unchanged. In the rankmode mapping below, "-1" becomes "",
        // "2" stays "2", and null stays null, because equals is called on the "-1" literal.
        requestModel.deliverytype = requestEvent.deliverytype;
        // "-1" means no rank mode is sent
        requestModel.rankmode = String.valueOf(-1).equals(requestEvent.rankmode)?"":requestEvent.rankmode;

        // Uses the same categoryPage-recommend key as the store category request; abdata is set
        // only when the detail exists and its abdata is non-empty.
        YHABTestDetail yhabTestDetail = YHABTestUtils.Companion.getYHABTestDetail("categoryPage-recommend");
        if(yhabTestDetail!=null&&!TextUtils.isEmpty(yhabTestDetail.getAbdata())){
            requestModel.abdata=yhabTestDetail.getAbdata();
        }

        Gson gson = new Gson();
        String json = gson.toJson(requestModel);
        JSONObject body = null;
        // body is parsed from the Gson output, but the request is created with a null body. If
        // parsing throws JSONException, the trace is printed and req is not assigned here.
        try {
            body = new JSONObject(json);
            ParamsFormatter paramsFormatter = new ParamsFormatter(requestModel);
            String param = paramsFormatter.format();
            // All parameters go in the query string after API_PRODUCTS_BY_STORE; page is the
            // event's int, which is 0 when never set.
            req = new JsonObjectRequest(RestfulMap.API_PRODUCTS_BY_STORE + "?" + param, null, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
