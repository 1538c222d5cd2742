/*
 * Sends home-page tracking events through BuriedPointUtil. Each method takes a fresh map from the
 * utility, fills element fields from string resources of the application context, and passes the
 * map to track with an event name. The class is reached only through the shared instance, and no
 * state is kept between calls.
 */
package cn.dalvotix.hyd.lib.style.hometrack

import android.support.v4.util.ArrayMap

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil

/**
 * 首页埋点
 */

class HomeTrackMethodPlace private constructor() {

    /**
     * Holds the single instance, since the constructor is private.
     */
    companion object {
        val instance = HomeTrackMethodPlace()
    }

    //顶部搜索点击埋点
    fun topTieleSearchTrack(isSearch: Boolean) {
        // isSearch true reports the search text input bar; false reports the scan button. Both are
        // sent as "pageElementClick".
        val map = BuriedPointUtil.getInstance().newArrayMap()
        if (isSearch) {
            map.put("elementName", YhStoreApplication.getContext().getString(R.string.search))
            map.put("elementType", YhStoreApplication.getContext().getString(R.string.textInputBar))
        } else {
            map.put("elementName", YhStoreApplication.getContext().getString(R.string.search_richScan))
            map.put("elementType", YhStoreApplication.getContext().getString(R.string.button))
        }
        BuriedPointUtil.getInstance().track(map, "pageElementClick")
    }

    //顶部提示banner点击/曝光埋点
    fun topTitleHotBannerTrack(elementName: String, elementIndexNum: Int, isExposure: Boolean) {
        val map = BuriedPointUtil.getInstance().newArrayMap()
        map.put("elementName", elementName)
        map.put("elementType", YhStoreApplication.getContext().getString(R.string.button))
        // elementIndexNum is zero-based, so index 0 is sent as "1".
        map.put("elementlndexNum", (elementIndexNum + 1).toString())
        map.put("componentName", YhStoreApplication.getContext().getString(R.string.shophelper))
        map.put("componentIndexNum", YhStoreApplication.getContext().getString(R.string.one))
        // isExposure chooses the expo event; otherwise the same map is sent as a click.
        if (isExposure) {
            BuriedPointUtil.getInstance().track(map, "pageElementExpo")
        } else {
            BuriedPointUtil.getInstance().track(map, "pageElementClick")
        }
        map.clear()
    }



}
