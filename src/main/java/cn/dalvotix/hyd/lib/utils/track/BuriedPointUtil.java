/*
 * Builds analytics event payloads for item clicks, item exposures, button clicks and cart actions,
 * and sends them through TrackerProxy. For item events, getArrayMap reads public fields of any
 * object by reflection into an ArrayMap keyed by the constants below. setBuriedPoint and
 * setMaterielShowTrack then send that map under an event name chosen from the page type. track
 * first passes a map through BuriedPointFactory to add shared parameters; trackCart adds shop and
 * seller keys and trackNoShopInfo sends the map as given. One lazily created instance is reached
 * through getInstance.
 */
package cn.dalvotix.hyd.lib.utils.track;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.track.TrackerProxy;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;

import com.adhoc.adhocsdk.AdhocTracker;

public class BuriedPointUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BuriedPointUtil instance;
    public static final String COUPON_AMOUNT = "couponAmount";
    public static final String COUPON_LIMIT_AMOUNT = "couponLimitAmount";
    public static final String COUPON_ID = "couponId";
    public static final String COUPON_TYPE = "couponType";
    public static final String COUPON_NUMBER = "couponNumer";
    public static final String CATE_SCENE_ID = "sceneid";
    public static final String ORIGINAL_PRICE = "originalPrice";
    public static final String BANNER_NAME = "bannerName";
    public static final String BANNER_ID = "bannerID";
    public static final String BANNER_URL = "bannerUrl";
    public static final String BANNER_ADDR = "bannerAddr";
    public static final String BUSINESS = "Business";
    public static final String BUTTON_CLICK = "buttonClick";
    public static final String PAGETITLE = "PageTitle";
    public static final String BUTTON_NAME = "buttonName";
    public static final String ACTION = "action";
    public static final String USER_ID = "userID";
    public static final String PLATFORM = "platform";
    public static final String SHOP_ID = "shopID";
    public static final String SHOP_NAME = "shopName";
    public static final String SCENE_ID = "sceneID";
    /**
     * Page types passed to setBuriedPoint and getArrayMap. PAGE_HOME selects materielClick and
     * adds the recommendation keys; any other value selects activeMaterielClick and leaves those
     * keys out.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ACTIVITIES = 1;
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_ID = "productID";
    /**
     * Put in place of a blank or null required value in getArrayMap, so those keys are always
     * present in the payload.
     */
    public static final String TRACK_NULL = "android_null";

    public static final String ACTIVE_MATERIEL_CLICK = "activeMaterielClick";
    public static final String PRODUCT_CLICK = "ProductClick";
    public static final String COMPONENT_ID = "componentID";
    public static final String COMPONENT_NAME = "componentName";
    public static final String PRODUCT_IS_RECOMMEND = "isrecommend01";
    public static final String PRODUCT_RECOMMEND_MODEL = "rankmodel";
    public static final String PRODUCT_REQUEST_ID = "requestid";
    public static final String PRODUCT_REQUEST_ID_CATE = "requestidtocxgc";
    public static final String SKU_CODE = "skucode";
    public static final String HOME_PAGE_VIEW = "homePageView";
    public static final String FROM_COMPONENT_NAME = "fromComponentName";
    public static final String FROM_PAGE = "fromPage";

    public static final String ADD_TO_SHOPPING_CART = "addToShoppingcart";
    public static final String EVENT_NAME_SHOW_MATERIEL = "showMateriel";
    public static final String EVENT_SUBMIT_ORDER_DETAIL = "submitOrderDetail";
    public static final String EVENT_WORDCLICK = "wordClick";
    public static final String EVENT_NAME_MSGOPEN = "msgOpen";
    public static final String MATERIEL_CLICK = "materielClick";
    public static final String SECKILL_ACTIVITIS_CODE = "secKillCode";
    public static final String SECKILL_ACTIVITIS_NAME = "secKillName";
    public static final String SECKILL_PRICE = "secKillPrice";
    public static final String PRESENT_PRICE = "price";
    public static final String ACTIVE_SECKILL_PRODUCT_CLICK = "secKillProductClick";
    public static final String IS_SALE = "isSale";
    public static final String IS_SPECIAL = "isSpecial";
    public static final String SELLER_ID = "sellerid";
    public static final String SELLER_NAME = "sellerName";
    public static final String BATAVERSION = "betaVersion";
    public static final String ISSURPLUSORDER = "isSurplusOrder";
    public static final String PRODUCT_STOCK_OUT_NUB = "stockOutNub";
    public static final String PRODUCT_STOCK_OUT = "stockOut";
    public static final String SALE_TYPE = "saleType";
    public static final String PRODUCT_EXPIRATION_DATE = "productExpirationDate";
    public static final String PRODUCT_SIZE = "productSize";
    public static final String PRODUCT_BRAND = "productBrand";
    public static final String RECOMMEND_WORD = "recommendWord";
    public static final String RECOMMEND_WORD_ID = "recommendWordID";
    public static final String LABELNUM = "labelNum";
    public static final String LABELCONTENT = "labelContent";
    public static final String MSG = "msg";
    public static final String MSGID = "msgID";
    public static final String MSGTITLE = "msgTitle";
    public static final String MSGURL = "msgUrl";
    /**
     * Same key text as BANNER_ADDR; getArrayMap uses this one for the joined point:key:ipoint
     * value.
     */
    public static final String bannerAddr = "bannerAddr";
    public static final String SUPPORTPAYTYPE = "supportPayType";
    public static final String BUTTON_TYPE = "buttonType";
    public static final String IS_LOGIN = "isLogin";

    public static final String SCREENINGS = "screenings";
    public static final String COUPON_CENTER_PAGE_EXPO = "CouponCenterPageExpo";//优惠券中心页面访问
    public static final String COUPON_CENTER_CLICK = "CouponCenterCouponClick";//优惠券中心点击
    public static final String COUPON_MY_PAGE_EXPO = "MyCouponPageExpo";//我的优惠券页面访问
    public static final String COUPON_PAGE_COU_EXPO = "MyCouponPageCouExo";//我的优惠券优惠券曝光
    public static final String COUPON_PAGE_COU_MORE = "MyCouponPageGetMore";//我的优惠券页面点击领更多优惠券

    /**
     * Returns the same object on every call after the first.
     */
    public static BuriedPointUtil getInstance() {
        if (instance == null)
            instance = new BuriedPointUtil();
        return instance;
    }

    /**
     * Sends nothing when the item is null or getArrayMap returns null. When the map carries
     * rankmodel, which only happens on the home page, an Adhoc "modelClick" count of 1 is recorded
     * before the main event.
     */
    public <T> void setBuriedPoint(T t, int pageType) {
        if (t == null) {
            return;
        }
        ArrayMap map = getArrayMap(t, pageType);
        if (map == null) {
            return;
        }
        if (map.containsKey(PRODUCT_RECOMMEND_MODEL)) {
            AdhocTracker.track("modelClick", 1);
        }
        track(map, pageType == PAGE_HOME ? MATERIEL_CLICK : ACTIVE_MATERIEL_CLICK);
    }

    /**
     * The event must be non-null, because its fields are read directly. shopId goes under bannerID
     * and sellerid under bannerName, and empty values are left out. A map with neither key is
     * still sent as materielClick.
     */
    public void setBuriedPoint(NearByRefreshEvent event) {
        ArrayMap map = new ArrayMap();
        if (!TextUtils.isEmpty(event.shopId)) {
            map.put(BANNER_ID, event.shopId);
        }
        if (!TextUtils.isEmpty(event.sellerid)) {
            map.put(BANNER_NAME, event.sellerid);
        }
        track(map, MATERIEL_CLICK);
    }

    /**
     * Sends one buttonName entry under the buttonClick event, passing through the shared-parameter
     * step in track.
     */
    public void buttonClickTrack(String buttonName) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put(BUTTON_NAME, buttonName);
        track(arrayMap, BUTTON_CLICK);
    }


    /**
     * Typed convenience so callers can build maps for track without raw types.
     */
    public ArrayMap<String, Object> newArrayMap() {
        return new ArrayMap<>();
    }


    /**
     * Builds the same map as setBuriedPoint but always sends it as showMateriel, whatever the page
     * type, and never records modelClick.
     */
    public <T> void setMaterielShowTrack(T t, int pageType) {
        if (t == null) {
            return;
        }
        ArrayMap map = getArrayMap(t, pageType);
        if (map == null) {
            return;
        }
        track(map, EVENT_NAME_SHOW_MATERIEL);
    }

    /**
     * Reads the item's public fields by reflection; title, skuCode, rankmodel,
     * requestid and isrecommend are optional, the other fields are required.
     */
    public <T> ArrayMap getArrayMap(T t, int pageType) {

        // Only public fields are visible to getField, including inherited public ones.
        Class cla = t.getClass();
        ArrayMap map = new ArrayMap();
        Object idObj;
        Object titleObj = null;
        Object nameOBj;
        Object skuCodeObj = null;
        Object actionObj;
        Object keyObj;
        Object pidObj;
        Object componentNameObj = null;
        Object ipointObj;
        Object pointObj;
        Object rankModelObj = null;
        Object requestidObj = null;
        Object isRecommObj = null;


        String bannerId = "";
        String bannerName = "";
        String bannerUrl = "";
        String key = "";
        String pid = "";
        String componentName = "";
        String ipoint = "";
        String point = "";
        String skucode = "";
        String isRecommend = "";
        // Starts at the sentinel so a missing or null rankmodel can be told apart from a real
        // value later.
        int rankModel = ABTestConstants.RECOMMEND_MODEL_NULL;
        String requestid = "";

        try {
            // Each of id, name, action, key, pid, componentName, ipoint and point must exist as a
            // field. If any is missing, the outer catch runs and the method returns null.
            idObj = cla.getField("id").get(t);
            nameOBj = cla.getField("name").get(t);
            // name wins over title; title is looked up only when name is null, and a missing title
            // field just leaves the banner name empty.
            titleObj = nameOBj;
            if (titleObj == null) {
                try {
                    titleObj = cla.getField("title").get(t);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            try {
                skuCodeObj = cla.getField("skuCode").get(t);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            actionObj = cla.getField("action").get(t);
            keyObj = cla.getField("key").get(t);
            pidObj = cla.getField("pid").get(t);
            componentNameObj = cla.getField("componentName").get(t);
            ipointObj = cla.getField("ipoint").get(t);
            pointObj = cla.getField("point").get(t);

            try {
                rankModelObj = cla.getField("rankmodel").get(t);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            try {
                requestidObj = cla.getField("requestid").get(t);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            try {
                isRecommObj = cla.getField("isrecommend").get(t);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            if (idObj != null) {
                bannerId = idObj.toString();
            }
            if (titleObj != null) {
                bannerName = titleObj.toString();
            }
            if (actionObj != null) {
                bannerUrl = actionObj.toString();
            }
            if (keyObj != null) {
                key = keyObj.toString();
            }
            if (pidObj != null) {
                pid = pidObj.toString();
            }
            if (componentNameObj != null) {
                componentName = componentNameObj.toString();
            }
            if (ipointObj != null) {
                ipoint = ipointObj.toString();
            }
            if (pointObj != null) {
                point = pointObj.toString();
            }
            if (skuCodeObj != null) {
                skucode = skuCodeObj.toString();
            }
            if (isRecommObj != null) {
                isRecommend = isRecommObj.toString();
            }
            if (rankModelObj != null) {
                // The field's text must be an integer. For example, "2" gives 2; other text throws
                // NumberFormatException, which these catches do not handle, so it reaches the
                // caller.
                rankModel = Integer.valueOf(rankModelObj.toString());
            }
            if (requestidObj != null) {
                requestid = requestidObj.toString();
            }

            // Example: id 12, name null and title "Sale" give bannerID "12" and bannerName "Sale".
            // An empty action gives bannerUrl "android_null".
            map.put(BANNER_ID, TextUtils.isEmpty(bannerId) ? TRACK_NULL : bannerId);
            map.put(BANNER_NAME, TextUtils.isEmpty(bannerName) ? TRACK_NULL : bannerName);
            map.put(BANNER_URL, TextUtils.isEmpty(bannerUrl) ? TRACK_NULL : bannerUrl);
            map.put(COMPONENT_ID, TextUtils.isEmpty(pid) ? TRACK_NULL : pid);
            map.put(COMPONENT_NAME, TextUtils.isEmpty(componentName) ? TRACK_NULL : componentName);
            map.put(SKU_CODE, TextUtils.isEmpty(skucode) ? TRACK_NULL : skucode);
            // Added only when all three parts are non-empty. For example, point "3", key "banner"
            // and ipoint "1" give "3:banner:1"; if any part is empty, the key is absent rather
            // than filled with TRACK_NULL.
            if (!TextUtils.isEmpty(point) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(ipoint))
                map.put(bannerAddr, point + ":" + key + ":" + ipoint);
            // Recommendation keys are only sent for home-page items, and each one only when its
            // source value was present.
            if (pageType == PAGE_HOME) {
                if (!TextUtils.isEmpty(isRecommend)) {
                    // Stored as an Integer, so "1" becomes 1; non-numeric text throws
                    // NumberFormatException to the caller.
                    map.put(PRODUCT_IS_RECOMMEND, Integer.valueOf(isRecommend));
                }
                if (rankModel != ABTestConstants.RECOMMEND_MODEL_NULL)
                    map.put(PRODUCT_RECOMMEND_MODEL, rankModel);
                if (!TextUtils.isEmpty(requestid)) {
                    map.put(PRODUCT_REQUEST_ID, requestid);
                }
            }

            return map;

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * convertPublicParameters returns the map that is actually sent, so the caller's map is sent
     * only in the form the factory returns.
     */
    public void track(ArrayMap<String, Object> map, String track) {
        TrackerProxy.track(BuriedPointFactory.INSTANCE.convertPublicParameters(map), track);
    }

    /**
     * Writes into the caller's map. When shopInfo is null, shop details come from the stored
     * current shop, taking only non-empty values. Unlike track, this sends directly to
     * TrackerProxy without the shared-parameter step.
     */
    public void trackCart(ArrayMap map, ArrayMap shopInfo, String track) {
        if (shopInfo == null) {
            shopInfo = new ArrayMap();
            NearByStoreDataBean nearByStoreDataBean = YHPreference.getInstance().getCurrentShopMsg();
            if (nearByStoreDataBean != null) {
                if (!TextUtils.isEmpty(nearByStoreDataBean.shopid)) {
                    shopInfo.put(SHOP_ID, nearByStoreDataBean.shopid);
                }
                if (!TextUtils.isEmpty(nearByStoreDataBean.shopname)) {
                    shopInfo.put(SHOP_NAME, nearByStoreDataBean.shopname);
                }
                if (!TextUtils.isEmpty(nearByStoreDataBean.sellerid)) {
                    shopInfo.put(SELLER_ID, nearByStoreDataBean.sellerid);
                }
                if (!TextUtils.isEmpty(nearByStoreDataBean.sellername)) {
                    shopInfo.put(SELLER_NAME, nearByStoreDataBean.sellername);
                }
            }
        }
        // Keys whose value is null in shopInfo are skipped, so the map keeps any value it already
        // had for that key.
        if (shopInfo.get(SHOP_ID) != null)
            map.put(SHOP_ID, shopInfo.get(SHOP_ID));
        if (shopInfo.get(SHOP_NAME) != null)
            map.put(SHOP_NAME, shopInfo.get(SHOP_NAME));
        if (shopInfo.get(SELLER_ID) != null)
            map.put(SELLER_ID, shopInfo.get(SELLER_ID));
        if (shopInfo.get(SELLER_NAME) != null)
            map.put(SELLER_NAME, shopInfo.get(SELLER_NAME));
        // Same key text as PLATFORM.
        map.put("platform", "Android");
        TrackerProxy.track(map, track);
    }

    /**
     * Sends the map exactly as given, with no shop keys and no shared-parameter step.
     */
    public void trackNoShopInfo(ArrayMap map, String track) {
        TrackerProxy.track(map, track);
    }

}
