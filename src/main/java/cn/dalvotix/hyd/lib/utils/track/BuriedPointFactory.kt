/*
 * Fills a tracking-event map with shared fields: the current shop and seller, the platform, login
 * state and user id, the previous page name, the located city and its coordinates, and the
 * delivery-address coordinates. Page names go into one in-memory list shared by all callers. The
 * current page must be recorded before convertPublicParameters runs, so that prePageName names the
 * page before it.
 */
package cn.dalvotix.hyd.lib.utils.track

import android.support.v4.util.ArrayMap
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.auth.AuthManager

/**
 * 埋点公共数据拼接工厂
 *
 */
object BuriedPointFactory{
    /**
     * Grows by one entry on each setCurrentPageName call and is not trimmed in this object.
     * getMPageList returns this same list.
     */
    private val pageList = ArrayList<String>()
    private val shopIdKey = "shopID"
    private val shopNameKey = "shopName"
    private val sellerIdKey = "sellerid"
    private val sellerNameKey = "sellerName"
    private val businessKey="Business"

    fun convertPublicParameters(arrayMap: ArrayMap<String,Any>):ArrayMap<String,Any>{
        val currentShopMsg = YHPreference.getInstance().currentShopMsg
        arrayMap.put(shopIdKey,currentShopMsg?.shopid ?: "")
        arrayMap.put(shopNameKey,currentShopMsg?.shopname ?: "")
        arrayMap.put(sellerIdKey,currentShopMsg?.sellerid ?: "")
        arrayMap.put(sellerNameKey,currentShopMsg?.sellername ?:"")
        arrayMap.put(businessKey,currentShopMsg?.sellername ?: "")

        arrayMap.put("platform","Android")
        val isLogin = AuthManager.getInstance().isMemberLogin
        arrayMap.put("isLogin",isLogin)
        // userID is added only for a logged-in member, so the key is absent otherwise.
        if(isLogin){
            arrayMap.put("userID", AuthManager.getInstance().uid ?: "")
        }

        arrayMap.put("prePageName",getLastPageName())
        val cityInfo = AddressPreference.getInstance().currentLocationCity
        val addressInfo = AddressPreference.getInstance().deliverAddress

        arrayMap.put("userCurrentCity",cityInfo?.name ?: "")
        arrayMap.put("userCurrentProvince",cityInfo?.province ?: "")
        arrayMap.put("useCurrentDistrict",cityInfo?.district ?: "")
        arrayMap.put("userCurrentLongitude",cityInfo?.location?.lng ?: "")
        arrayMap.put("userCurrentLatitude",cityInfo?.location?.lat ?: "")
        // null when no latitude is known
        (arrayMap as MutableMap<String, Any?>).put("isLocAllowed",cityInfo?.location?.lat?.isNotEmpty())
        arrayMap.put("userAddressLongtitude",addressInfo?.location?.lng ?: "")
        arrayMap.put("userAddressLatitude",addressInfo?.location?.lat ?: "")

        return arrayMap
    }

    /**
     * A null name is stored as an empty string, so each call still adds one position to the list.
     */
    fun setCurrentPageName(name:String?){
        pageList.add(name ?: "")
    }
    /**
     * Returns the second-to-last entry. For example, after pages A, B and C are recorded it
     * returns B. With zero or one entries it returns an empty string.
     */
    fun getLastPageName(): String {
        return if(pageList.size > 1){
            pageList.get(pageList.size - 2)
        }else{""}
    }

    fun getMPageList():ArrayList<String>{
        return pageList
    }

}
