/*
 * Builds the store category request from a BusinessCategoryRequestEvent. preRequest copies the
 * event's fields into a BusinessCategoryRequestModel and adds A/B test data when there is any. It
 * then formats the model into a query string and stores a JsonObjectRequest with a null body in
 * the inherited req field, wired to the listener given to the constructor.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestDetail;
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestUtils;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 门店商品分类
 */

public class BusinessCategoryResultRequest extends RestBase {
    private CommonResponseListener listener;
    private BusinessCategoryRequestEvent requestEvent;

    public BusinessCategoryResultRequest(BusinessCategoryRequestEvent requestEvent, CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        BusinessCategoryRequestModel requestModel = new BusinessCategoryRequestModel();
        EmptyOutData emptyOutData = new EmptyOutData();

        // The event's storeid is sent as shopid; every other copied field keeps its name.
        requestModel.shopid = requestEvent.storeid;
        requestModel.sellerid = requestEvent.sellerid;
        requestModel.cityid = requestEvent.cityid;
        requestModel.lng = requestEvent.lng;
        requestModel.lat = requestEvent.lat;
        requestModel.pickself = requestEvent.pickself;
        requestModel.deliverytype = requestEvent.deliverytype;

        // abdata is set only when a detail exists for the categoryPage-recommend key and its
        // abdata is non-empty; otherwise the field stays null.
        YHABTestDetail yhabTestDetail = YHABTestUtils.Companion.getYHABTestDetail("categoryPage-recommend");
        if(yhabTestDetail!=null&& !TextUtils.isEmpty(yhabTestDetail.getAbdata())){
            requestModel.abdata=yhabTestDetail.getAbdata();
        }

        Gson gson = new Gson();
        String json = gson.toJson(requestModel);

        JSONObject body = null;

        // body is parsed from the Gson output but not passed on. If parsing throws JSONException,
        // the trace is printed and this call leaves req unassigned.
        try {
            body = new JSONObject(json);

            ParamsFormatter paramsFormatter = new ParamsFormatter(requestModel);
            String param = paramsFormatter.format();
            // The body is null, so every parameter travels in the URL after API_BUSINESS_CATEGORY.
            req = new JsonObjectRequest(RestfulMap.API_BUSINESS_CATEGORY + "?" + param, null, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
