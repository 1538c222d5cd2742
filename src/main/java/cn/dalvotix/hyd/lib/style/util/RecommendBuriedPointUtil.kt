/*
 * Adds recommendation and ranking fields to a caller's tracking parameter map and, in some cases,
 * records an AdhocTracker event. Both functions write into and return the same map they receive. A
 * null map yields a new, empty map with nothing added.
 */
package cn.dalvotix.hyd.lib.style.util

import android.support.v4.util.ArrayMap
import android.text.TextUtils

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.FloorsDataBean

import com.adhoc.adhocsdk.AdhocTracker

/**
 * 智能排序、推荐埋点工具类
 */
object RecommendBuriedPointUtil {

    /**
     * 分类页面用
     * 增加智能排序、推荐相关埋点参数
     */
    fun getCateRecommendModelParams(param: ArrayMap<String, Any>?, dataBean: ProductsDataBean, isClick: Boolean): ArrayMap<String, Any> {
        if (param == null) return ArrayMap()
        // isrecommend must hold digits, since toInt throws otherwise. The value is stored under
        // the key isrecommend01.
        if (!TextUtils.isEmpty(dataBean.isrecommend)) param["isrecommend01"] = dataBean.isrecommend.toInt()
        // A rankmodel of -1 is written as 9, so -1 gives rankmodel 9. Any other value is copied as
        // is, and rank_click is tracked only when isClick is true.
        if (-1 != dataBean.rankmodel) {
            param["rankmodel"] = dataBean.rankmodel
            if (isClick)
                AdhocTracker.track("rank_click", 1)
        } else {
            param["rankmodel"] = 9
        }
        if (!TextUtils.isEmpty(dataBean.requestidtocxgc)) param["requestidtocxgc"] = dataBean.requestidtocxgc
        return param

    }

    /**
     * 增加智能排序、推荐相关埋点参数
     */
    fun getRecommendModelParams(param: ArrayMap<String, Any>?, dataBean: FloorsDataBean): ArrayMap<String, Any> {
        if (param == null) return ArrayMap()
        if (!TextUtils.isEmpty(dataBean.isrecommend)) param["isrecommend01"] = dataBean.isrecommend.toInt()
        // Unlike the category version, there is no fallback for -1. modelClick is tracked on every
        // call with a rankmodel other than -1.
        if (-1 != dataBean.rankmodel) {
            param["rankmodel"] = dataBean.rankmodel
            AdhocTracker.track("modelClick", 1)
        }
        if (!TextUtils.isEmpty(dataBean.requestid)) param["requestid"] = dataBean.requestid
        return param

    }
}
