/*
 * A base RecyclerView view holder that keeps the item view and its context and gives subclasses an
 * empty setData hook for FloorsDataBean items. It also fills tracking maps with city, seller,
 * shop, pattern and page-type entries, and holds a page-type flag that starts at home.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview

import android.content.Context
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import cn.dalvotix.hyd.lib.style.tempmodel.FloorsDataBean
import cn.dalvotix.hyd.lib.utils.address.AddressPreference

open class RecyclerViewHolder(mParentView: View) : RecyclerView.ViewHolder(mParentView) {

    var mSuperContext: Context = mParentView.context

    protected var mParentView: View = mParentView
    open fun setData(data: FloorsDataBean) {

    }

    var materielShowArrayMap: ArrayMap<String, String>? = null

    /**
     * Writes entries into the given map in place and returns that same map. The city name is added
     * only when the selected city's name is non-empty. The seller, shop and pattern keys are
     * always written, with null inputs becoming empty strings, so any existing values under these
     * keys are overwritten.
     */
    protected fun initTrackEventMap(map: MutableMap<String, String>, context: Context, mSellerid: String?, mShopid: String?, mPattentype: String?): MutableMap<String, String> {
        val currentCityBean = AddressPreference.getInstance().currentSelectCity
        if (!TextUtils.isEmpty(currentCityBean.name)) {
            map.put("city_name", currentCityBean.name)
        }
        map.put("seller_id", mSellerid ?: "")
        map.put("shop_id", mShopid ?: "")
        map.put("pattern_type", mPattentype ?: "")
        // page type is derived from the hosting activity's simple class name
        when (context.javaClass.simpleName) {
            "BusinessHomeActivity" -> map.put("page_type", "seller")
            "ActivitiesActivity" -> map.put("page_type", "activity")
            else -> {
                // Any other context class name, including one that is not an activity, falls back
                // to home.
                map.put("page_type", "home")
            }
        }

        return map
    }

    //不同类型活动页：0-首页，1-活动页
    val PAGE_HOME = 0
    val PAGE_ACTIVITIES = 1
    var mCurrentPageType = PAGE_HOME
    /**
     * True only while mCurrentPageType still equals PAGE_HOME (0); setting it to PAGE_ACTIVITIES
     * (1) makes this false.
     */
    fun isHome(): Boolean = mCurrentPageType == PAGE_HOME
}
