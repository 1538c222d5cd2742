/*
 * Builds analytics payloads as ArrayMaps of named fields and hands each one to a tracker under
 * either a caller-given or a fixed event name. Most methods send through BuriedPointUtil. The two
 * setBuriedPoint overloads instead go through addShopInfoAndTrack, which adds the current shop
 * from YHPreference and sends through TrackerProxy. Callers reach the methods through the shared
 * instance from getInstance. Each call builds a fresh map, so no payload state is kept between
 * calls.
 */
package cn.dalvotix.hyd.lib.utils.search;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.track.TrackerProxy;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;

public class SearchBuriedPointUtil {
    /**
     * Payload key names. They are static but not final, so reassigning one changes that key in
     * every payload built afterwards.
     */
    public static String BURIED_SEARCH_PAGE = "searchPage";
    public static String BURIED_KEYWORD = "keyword";
    public static String BURIED_IS_HISTORY_WORD_USED = "isHistoryWordUsed";
    public static String BURIED_IS_RECOMMEND_WORD_USED = "isRecommendUsed";
    public static String BURIED_SHOP_ID = "shopID";
    public static String BURIED_SHOP_NAME = "shopName";
    public static String BURIED_BUSINESS = "Business";
    /**
     * Event names that the setBuriedPoint overloads pass to addShopInfoAndTrack.
     * BURIED_SEARCH_RECORD is used instead as a payload key.
     */
    public static final String BURIED_SEARCH_RESULT = "searchresult";
    public static final String BURIED_SEARCH_GOODS = "searchGoods";
    public static final String BURIED_SEARCH_RECORD = "SearchRecord";
    /**
     * Set by the first getInstance call; being public, it can also be read or replaced directly.
     */
    public static SearchBuriedPointUtil searchBuriedPointUtil;

    /**
     * Creates the instance lazily on the first call and returns that same object on each later
     * call, as long as the field is not reassigned.
     */
    public static SearchBuriedPointUtil getInstance() {
        if (searchBuriedPointUtil == null) {
            searchBuriedPointUtil = new SearchBuriedPointUtil();
        }
        return searchBuriedPointUtil;
    }

    /**
     * Adds shopID, shopName and Business from the stored current shop, skipping each value that is
     * null or empty, and all of them when no shop is stored, then sends the map via TrackerProxy.
     * Example: a shop with id "12" and an empty name yields shopID plus Business if sellername is
     * set, alongside the caller's keys.
     */
    private void addShopInfoAndTrack(ArrayMap arrayMap, String eventName) {
        NearByStoreDataBean bean = YHPreference.getInstance().getCurrentShopMsg();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.shopid)) {
                arrayMap.put(BURIED_SHOP_ID, bean.shopid);
            }
            if (!TextUtils.isEmpty(bean.shopname)) {
                arrayMap.put(BURIED_SHOP_NAME, bean.shopname);
            }
            if (!TextUtils.isEmpty(bean.sellername)) {
                arrayMap.put(BURIED_BUSINESS, bean.sellername);
            }
        }
        TrackerProxy.track(arrayMap, eventName);
    }

    /**
     * An elementIndexNum of -1 means no index: the key is left out rather than sent as -1. The
     * other values go in unchecked. The Click variant below builds the identical map, so only the
     * eventName passed in tells the two apart.
     */
    public void setCouponCenterBuriedPoint(String elementType, int elementIndexNum, String elementName, String couponID,
                                           String couponStatus, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("couponID", couponID);
        arrayMap.put("couponStatus", couponStatus);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Same payload as setCouponCenterBuriedPoint, so any key change to one must be copied to the
     * other to keep them matching.
     */
    public void setCouponCenterClickBuriedPoint(String elementType, int elementIndexNum, String elementName, String couponID,
                                                String couponStatus, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("couponID", couponID);
        arrayMap.put("couponStatus", couponStatus);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Extends the coupon-center fields with the coupon type and two int amounts. The amounts are
     * boxed as Integer values, so 0 is sent rather than omitted.
     */
    public void setCouponSelectBuriedPoint(String elementType, int elementIndexNum, String elementName, String couponID,
                                           String couponType, int couponAmount, int couponLimitAmount, String couponStatus,
                                           String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("couponID", couponID);
        arrayMap.put("couponType", couponType);
        arrayMap.put("couponAmount", couponAmount);
        arrayMap.put("couponLimitAmount", couponLimitAmount);
        arrayMap.put("couponStatus", couponStatus);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Builds the same map as setCouponSelectBuriedPoint; the events differ only by eventName.
     */
    public void setCouponSelectClickBuriedPoint(String elementType, int elementIndexNum, String elementName, String couponID,
                                                String couponType, int couponAmount, int couponLimitAmount, String couponStatus,
                                                String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("couponID", couponID);
        arrayMap.put("couponType", couponType);
        arrayMap.put("couponAmount", couponAmount);
        arrayMap.put("couponLimitAmount", couponLimitAmount);
        arrayMap.put("couponStatus", couponStatus);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * productPrice is a boxed Double and is put without a check, unlike elementIndexNum, which is
     * dropped at -1.
     */
    public void setCouponLandingBuriedPoint(String elementType, int elementIndexNum, String elementName, String productID,
                                            String productName, Double productPrice, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("productID", productID);
        arrayMap.put("productName", productName);
        arrayMap.put("productPrice", productPrice);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Builds the same map as setCouponLandingBuriedPoint.
     */
    public void setCouponLandingClickBuriedPoint(String elementType, int elementIndexNum, String elementName, String productID,
                                                 String productName, Double productPrice, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("productID", productID);
        arrayMap.put("productName", productName);
        arrayMap.put("productPrice", productPrice);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Records the element's content alongside the search text. Only the index follows the -1
     * omission rule.
     */
    public void setSearchBuriedPoint(String elementType, int elementIndexNum, String elementName, String elementContent,
                                     String searchContent, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("elementContent", elementContent);
        arrayMap.put("searchContent", searchContent);
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Both ints use -1 to mean absent. With elementIndexNum 3 and searchResultCnt -1, the map
     * holds elementIndexNum 3 and no searchResultCnt key.
     */
    public void setSearchResultBuriedPoint(String elementType, int elementIndexNum, String elementName, String productID,
                                           String rankingType, int searchResultCnt, String eventName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("elementType", elementType);
        if (elementIndexNum != -1) {
            arrayMap.put("elementIndexNum", elementIndexNum);
        }
        arrayMap.put("elementName", elementName);
        arrayMap.put("productID", productID);
        arrayMap.put("rankingType", rankingType);
        if (searchResultCnt != -1) {
            arrayMap.put("searchResultCnt", searchResultCnt);
        }
        BuriedPointUtil.getInstance().track(arrayMap, eventName);
    }

    /**
     * Tracks the searchGoods event with shop info attached. The keyword is omitted when null or
     * empty.
     */
    public void setBuriedPoint(String elementContent, boolean isHistoryWordUsed, boolean isRecommendUsed) {
        ArrayMap arrayMap = new ArrayMap();
        if (!TextUtils.isEmpty(elementContent)) {
            arrayMap.put(BURIED_KEYWORD, elementContent);
        }
        arrayMap.put(BURIED_IS_HISTORY_WORD_USED, isHistoryWordUsed);
        // The history flag is stored as a Boolean but the recommend flag as 1 or 0, so passing
        // true and true yields isHistoryWordUsed=true and isRecommendUsed=1.
        arrayMap.put(BURIED_IS_RECOMMEND_WORD_USED, isRecommendUsed ? 1 : 0);
        addShopInfoAndTrack(arrayMap, BURIED_SEARCH_GOODS);
    }

    /**
     * Sends only the isClick flag under a fixed event name, with no shop info.
     */
    public void isClickBuriedPoint(boolean isClick) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("isClick", isClick);
        BuriedPointUtil.getInstance().track(arrayMap, "searchResultPageClick");
    }

    /**
     * Second overload: it tracks event searchresult, puts the record flag as a Boolean under key
     * SearchRecord, and adds the same optional keyword and shop fields.
     */
    public void setBuriedPoint(String keyword, boolean isSearchFromRecord) {
        ArrayMap arrayMap = new ArrayMap();
        if (!TextUtils.isEmpty(keyword)) {
            arrayMap.put(BURIED_KEYWORD, keyword);
        }
        arrayMap.put(BURIED_SEARCH_RECORD, isSearchFromRecord);
        addShopInfoAndTrack(arrayMap, BURIED_SEARCH_RESULT);
    }
}
