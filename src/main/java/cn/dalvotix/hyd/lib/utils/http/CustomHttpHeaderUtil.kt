/*
 * Builds the extra HTTP headers sent with requests. The X-YH-Biz-Params header holds the selected
 * city's coordinates and id. Any headers from DebugHelper are added after it, so a debug entry
 * with the same name replaces it. The map is rebuilt each time header is read.
 */
package cn.dalvotix.hyd.lib.utils.http

import android.text.TextUtils
import cn.dalvotix.hyd.appframe.DebugHelper
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean

object CustomHttpHeaderUtil {



    private fun buildCustomHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        //X-YH-Biz-Params 放置请求各种业务参数，采用k=v&k=v&k=v来传递。
        val bizParams = buildBizParams()
        headers["X-YH-Biz-Params"] = bizParams

        //添加mock加参
        DebugHelper.getInstance().customizedHeader.forEach { (t, u) ->
            headers[t] = u
        }

        return headers
    }

    /**
     * X-YH-Biz-Params 放置请求各种业务参数，采用k=v&k=v&k=v来传递。
     */
    private fun buildBizParams(): String {
        var cityid = ""
        var lat = ""
        var lng = ""

        val currentCityBean =
            AddressPreference.getInstance().currentSelectCity
        if (!TextUtils.isEmpty(currentCityBean.id)) {
            cityid = currentCityBean.id
        }

        val target_location: LocationDataBean =
            currentCityBean.location
        // lat and lng are set only when both are present. Missing values stay empty, so a city
        // with id 12 and no coordinates yields lat=&lng=&cityid=12.
        if (!TextUtils.isEmpty(target_location.lat)
            && !TextUtils.isEmpty(target_location.lng)
        ) {
            lat = target_location.lat
            lng = target_location.lng
        }
        return "lat=${lat}&lng=${lng}&cityid=${cityid}"
    }



    val header: Map<String, String>
        //外部使用
        get() = buildCustomHeaders()



}
