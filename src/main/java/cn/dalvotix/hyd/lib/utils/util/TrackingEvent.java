/*
 * Holds the string constants that name tracking events, their labels and their parameter keys,
 * grouped under the Chinese and English section headings. It also has one method, isTCS, which
 * reads a boolean switch called "isTcs" through AdhocTracker. The constants carry no state or
 * behaviour. Many groups reuse the same literal, so two constants with different names can still
 * be equal strings. isTCS keeps nothing between calls: each call queries AdhocTracker again, turns
 * a null answer into false, logs the result with DebugLog and returns it.
 */
package cn.dalvotix.hyd.lib.utils.util;

import cn.zenviro.android.sutils.log.DebugLog;

import com.adhoc.adhocsdk.AdhocTracker;

/**
 * Every field here is a public static final String initialised with a literal, so each is a
 * compile-time constant. Java copies such values into any class that reads them at compile time.
 * After editing a value, recompile every caller; a caller that is not rebuilt keeps the old
 * string.
 */
public class TrackingEvent {
    //地址选择
    public static final String EVENT_ADDRESS_SELECT = "evt_address";

    /**
     * These two event values are distinct from EVENT_ADDRESS_SELECT ("evt_address") and from each
     * other, so no pair of the three compares equal.
     */
    public static final String EVENT_ADDRESS_FROM_CART = "evt_cart_address";
    public static final String EVENT_ADDRESS_FROM_HOME = "evt_home_address";

    /**
     * Several labels in this group ("geo", "delivery", "edit_address", "add_new", "search",
     * "pick") also appear as values in the delivery-address group below. A label string alone
     * therefore cannot show which of the two groups it came from.
     */
    public static final String EVENT_ADDRESS_SELECT_LABEL_GEO = "geo";

    public static final String EVENT_ADDRESS_SELECT_LABEL_STORE = "store";

    public static final String EVENT_ADDRESS_SELECT_LABEL_DELIVERY = "delivery";

    /**
     * "district" is also the value of EVENT_SELECT_STORE_LABEL_DISTRICT, and "store" above matches
     * EVENT_SELECT_STORE_LABEL_STORE.
     */
    public static final String EVENT_ADDRESS_SELECT_LABEL_DISTRICT = "district";

    public static final String EVENT_ADDRESS_SELECT_LABEL_EXIST_ADDRESS = "exist_address";

    public static final String EVENT_ADDRESS_SELECT_LABEL_NEW = "add_new";
    public static final String EVENT_ADDRESS_SELECT_LABEL_EDIT_ADDRESS = "edit_address";

    /**
     * "select_store" equals EVENT_SELECT_STORE_LABEL_SELECT_STORE. "select_city" occurs only here.
     */
    public static final String EVENT_ADDRESS_SELECT_LABEL_SELECT_STORE = "select_store";
    public static final String EVENT_ADDRESS_SELECT_LABEL_SELECT_CITY = "select_city";

    public static final String EVENT_ADDRESS_SELECT_LABEL_SEARCH = "search";

    /**
     * "pick" is repeated in EVENT_DELIVERY_ADDRESS_SELECT_LABEL_PICK, so equals() between the two
     * returns true.
     */
    public static final String EVENT_ADDRESS_SELECT_LABEL_PICK = "pick";

    //外卖 地址选择
    public static final String EVENT_DELIVERY_ADDRESS_SELECT = "evt_delivery_address";

    /**
     * This delivery group repeats six labels from the address group but has no store, district,
     * exist_address, select_store or select_city values.
     */
    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_GEO = "geo";

    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_DELIVERY = "delivery";

    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_EDIT_ADDRESS = "edit_address";

    /**
     * The name differs from EVENT_ADDRESS_SELECT_LABEL_NEW, but both hold "add_new".
     */
    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_ADD_NEW = "add_new";

    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_SEARCH = "search";

    public static final String EVENT_DELIVERY_ADDRESS_SELECT_LABEL_PICK = "pick";

    //外卖 订单确认页
    public static final String EVENT_ORDER_CONFIRM = "evt_checkout";

    /**
     * The address alias and address detail labels are separate values, so the two parts of an
     * address can be told apart.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_ADDRESS_ALIAS = "address_alias";
    public static final String EVENT_ORDER_CONFIRM_LABEL_ADDRESS_DETAIL = "address_detail";

    /**
     * "name" also appears in EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_NAME, PARAMS_NAME and
     * EVENT_CATEGORY_ADS_PARAM_NAME.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_NAME = "name";
    public static final String EVENT_ORDER_CONFIRM_LABEL_MOBILE = "mobile";
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVERY_TIME = "delivery_time";
    /**
     * The finish and cancel labels extend the "delivery_time" value above with a suffix, which
     * keeps all three distinct.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVERY_TIME_DONE = "delivery_time_finish";
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVERY_TIME_CANCEL = "delivery_time_cancel";

    /**
     * The three fee-intro labels share the "delivery_fee_intro" stem. Close and dismiss are kept
     * as two different values.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVER_FEE = "delivery_fee_intro";
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVER_FEE_CLOSE = "close_delivery_fee_intro";
    public static final String EVENT_ORDER_CONFIRM_LABEL_DELIVER_FEE_DISMISS = "dismiss_delivery_fee_intro";

    /**
     * "coupon" also appears in EVT_MY_COUPON_COUPON and EVT_MEMBER_CENTER_COUPON.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_COUPON = "coupon";
    /**
     * The constant is named CREDIT, but the value stored is "points".
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_CREDIT = "points";
    public static final String EVENT_ORDER_CONFIRM_LABEL_BALANCE = "balance";
    public static final String EVENT_ORDER_CONFIRM_LABEL_POSTFREE = "free_shipping";

    /**
     * "confirm" also appears in EVT_SWITCH_CITY_LABEL_CONFIRM and EVT_QUICK_LOGIN_LABEL_LOGIN.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_SUBMIT = "confirm";
    /**
     * "back_button" is shared by EVT_BUSINESSHOME_BACK_CLICK, EVT_STORE_CATEGORY_BACK_BUTTON,
     * EVT_CATEGORY_RESULT_BACK_BUTTON, EVENT_SELECT_STORE_LABEL_BACK_BUTTON and
     * EVENT_PRODUCT_DETAIL_LABEL_BACK.
     */
    public static final String EVENT_ORDER_CONFIRM_LABEL_RETURN = "back_button";

    //首页
    public static final String EVENT_HOME_PAGE = "home_page";
    /**
     * From here to EVENT_THEME each value ends in "_click". The prefixes match the PARAMS_ keys
     * further down, for example "banner_234_" and "theme_n_".
     */
    public static final String EVENT_HOME_BRANNER = "banner_click";
    public static final String EVENT_DISCOUNT = "discount_click";
    public static final String EVENT_SECKILL = "seckill_click";
    /**
     * The constant is named EVNET_RECOMMEND, but its "recommend_" prefix is the same one used by
     * PARAMS_BIGPIC_SKU and PARAMS_BIGPIC_NAME.
     */
    public static final String EVNET_RECOMMEND = "recommend_click";
    public static final String EVENT_NEARBY = "shop_click";
    public static final String EVENT_HOTBRANNER = "box_click";
    /**
     * The value begins "channe_v1_", the same prefix as PARAMS_1V1_NAME, PARAMS_1V1_POS and
     * PARAMS_1V1_ID.
     */
    public static final String EVENT_1V1 = "channe_v1_click";
    public static final String EVENT_234 = "banner_234_click";
    public static final String EVENT_350 = "banner_350_click";
    public static final String EVENT_HEADTHEME = "theme_click";
    /**
     * "channe_v2_click" shares the "channe_v2_" prefix with the PARAMS_CHANNEL_ keys.
     */
    public static final String EVENT_CHANNEL = "channe_v2_click";
    public static final String EVENT_WIDGET2 = "widget_2_click";
    public static final String EVENT_WIDGET3 = "widget_3_click";
    public static final String EVENT_THEME = "theme_n_click";
    /**
     * The name holds "evt_treasure_box" as written. Its label comes from the format template on
     * the next line.
     */
    public static final String EVENT_TSBOX = "evt_treasure_box";//百宝箱页面事件
    /**
     * This is a java.util.Formatter template with two %s slots. String.format(EVENT_TSBOX_LABEL,
     * "a", 3) gives "label_a_3". With only one argument it throws MissingFormatArgumentException,
     * and any arguments beyond two are ignored.
     */
    public static final String EVENT_TSBOX_LABEL = "label_%s_%s";//百宝箱标签
    /**
     * The value has a capital P ("evt_big_Picture"). Comparisons on these strings are
     * case-sensitive.
     */
    public static final String EVENT_LONG_PICTURE = "evt_big_Picture";//长图事件
    /**
     * This template has the same value as EVENT_TSBOX_LABEL and takes the same two arguments. For
     * example, String.format(EVENT_LONG_PICTURE_LABEL, 1, 2) gives "label_1_2".
     */
    public static final String EVENT_LONG_PICTURE_LABEL = "label_%s_%s";//长图标签
    /**
     * "Top" is a plain literal, not a template, so it needs no format call.
     */
    public static final String EVENT_LONG_PICTURE_LABEL_TOP = "Top";//长图重返顶部标签
    /**
     * This template has one %s slot. String.format(EVENT_THEME_LABEL, 5) gives "label_5".
     */
    public static final String EVENT_THEME_LABEL = "label_%s";
    /**
     * "dock" is also the value of EVENT_PRODUCT_PARAM.
     */
    public static final String EVENT_THEME_PARAM = "dock";//专题

    //lemon 点击
    public static final String EVENT_LEMON_CLICK = "floating_click";

    //push推送
    public static final String EVT_PUSH = "push_click";

    //商家首页
    public static final String EVENT_SELLER_PAGE = "seller_home_page";

    //商家首页 广告
    public static final String EVENT_BUSINESS_HOME = "seller_banner_click";
    /**
     * EVT_BUSINESSHOME has the same value as EVENT_BUSINESS_HOME, so either name gives an equal
     * string.
     */
    public static final String EVT_BUSINESSHOME = "seller_banner_click";
    /**
     * The id, name and position keys share the "seller_banner_" prefix with the banner click value
     * above.
     */
    public static final String PARAMS_BUSINESS_HOME_ID = "seller_banner_id";
    public static final String PARAMS_BUSINESS_HOME_NAME = "seller_banner_name";
    public static final String PARAMS_BUSINESS_HOME_POS = "seller_banner_position";

    //商家首页 搜索
    public static final String EVT_BUSINESSHOME_SEARCH_CLICK = "store_search";
    //商家首页 优惠 store_promotion
    public static final String EVT_BUSINESSHOME_PROMOTION_CLICK = "store_promotion";
    // 商家首页 productlist_activate||enter_CRD
    public static final String EVT_BUSINESSHOME_OPEN_CATEGORY = "productlist_activate";
    /**
     * "enter_CRD" keeps its upper-case part. A lookup written as "enter_crd" would not match it.
     */
    public static final String EVT_BUSINESSHOME_CRD_CLICK = "enter_CRD";
    // 商家首页 广告 focus_banner
    public static final String EVT_BUSINESSHOME_BRANNER_CLICK = "focus_banner";
    // 商家首页 点击购物车 enter_shopping_cart
    public static final String EVT_BUSINESSHOME_OPEN_CART = "enter_shopping_cart";
    //返回按钮 back_button
    public static final String EVT_BUSINESSHOME_BACK_CLICK = "back_button";

    //购物车参数
    public static final String PARAMS_CART_BUSINESS = "Business";
    /**
     * "shopID" is repeated in SHOP_ID and PARAMS_DETAIL_SHOPID.
     * EVT_STORE_PRODUCTLIST_CATEGORY_STOREID is "storeID", a different string.
     */
    public static final String PARAMS_CART_SHOPID = "shopID";
    public static final String PARAMS_CART_SHOPNAME = "shopName";
    public static final String PARAMS_CART_ACTION = "action";
    /**
     * This parameter key is equal to the value of EVT_BUTTON_CLICK.
     */
    public static final String PARAMS_CART_BUTTONCLICK = "buttonClick";
    /**
     * The constant is spelled BUTTONNAEM as written. Its value "buttonName" matches BUTTON_NAME.
     */
    public static final String PARAMS_CART_BUTTONNAEM = "buttonName";

    //购物车 iitem点击事件
    public static final String EVT_CART_PRODUCT_CLICK = "shoppingCartProductClick";
    //按钮点击
    public static final String EVT_BUTTON_CLICK = "buttonClick";

    //分类
    public static final String EVT_SELLER_CATEGORY = "seller_category_click";

    /**
     * The seller category keys use "sub" and "top" in their values, which separates the two
     * category levels.
     */
    public static final String EVT_SELLER_CATEGORY_SUB_NAME = "seller_sub_category_name";


    public static final String EVT_SELLER_CATEGORY_SUB_ID = "seller_sub_category_id";

    public static final String EVT_SELLER_CATEGORY_TOP_ID = "seller_top_category_id";

    public static final String EVT_SELLER_CATEGORY_TOP_NAME = "seller_top_category_name";

    public static final String EVT_SELLER_CATEGORY_TOP_POSITION = "seller_top_category_position";

    /**
     * "pattern_type" is also held by PARAMS_PATTENTYPE.
     */
    public static final String EVT_SELLER_CATEGORY_PATTERN = "pattern_type";

    //商家首页商品
    public static final String EVT_STORE_PRODUCTLIST_ADD_TO_CART = "add_to_cart";
    /**
     * minus, plus and quantity repeat in EVENT_PRODUCT_DETAIL_LABEL_CART_MINUS, _PLUS and _QTY.
     */
    public static final String EVT_STORE_PRODUCTLIST_MINUS = "minus";
    public static final String EVT_STORE_PRODUCTLIST_PLUS = "plus";
    public static final String EVT_STORE_PRODUCTLIST_QUANTITY = "quantity";
    public static final String EVT_STORE_PRODUCTLIST_CATEGORY = "category";
    /**
     * Apart from EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_IMAGE, the generic values "name", "id"
     * and "url" also appear in PARAMS_NAME, PARAMS_ID and EVENT_CATEGORY_ADS_PARAM_URL.
     */
    public static final String EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_NAME = "name";
    public static final String EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_ID = "id";
    public static final String EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_URL = "url";
    public static final String EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL_IMAGE = "image";

    public static final String EVT_STORE_PRODUCTLIST_CATEGORY_STOREID = "storeID";
    /**
     * These keys use hyphens and mixed case ("category-L1-ID", "L2-name"), unlike the snake_case
     * keys elsewhere.
     */
    public static final String EVT_STORE_PRODUCTLIST_CATEGORY_ONE_CATEGORYID = "category-L1-ID";
    public static final String EVT_STORE_PRODUCTLIST_CATEGORY_ONE_NAME = "L1-name";
    public static final String EVT_STORE_PRODUCTLIST_CATEGORY_TWO_CATEGORYID = "category-L2-ID";
    public static final String EVT_STORE_PRODUCTLIST_CATEGORY_TWO_NAME = "L2-name";

    public static final String EVT_STORE_PRODUCTLIST_VIEW_PRODUCT_DETAIL = "view_product_detail";

    /**
     * "evt_store_category" is different from EVENT_CATEGORY ("evt_category").
     */
    public static final String EVT_STORE_CATEGORY = "evt_store_category";

    /**
     * "CRD" and "DRD" are upper case and differ from the "CRD_product" and "DRD_product" values
     * below.
     */
    public static final String EVT_STORE_CATEGORY_CRD = "CRD";
    public static final String EVT_STORE_CATEGORY_DRD = "DRD";

    /**
     * "store_search" equals EVT_BUSINESSHOME_SEARCH_CLICK.
     */
    public static final String EVT_STORE_CATEGORY_STORE_SEARCH = "store_search";
    public static final String EVT_STORE_CATEGORY_BACK_BUTTON = "back_button";


    /**
     * This value and the saleType and promotionType keys are camelCase, unlike the snake_case
     * labels around them.
     */
    public static final String EVT_CATEGORY_SEARCH_RESULT_CLICK = "searchResultClick";
    public static final String EVENT_CATEGORY_SALETYPE = "saleType";
    /**
     * "global_search" is also the value of EVENT_CATEGORY_LABEL_SEARCH.
     */
    public static final String EVT_CATEGORY_RESULT_GLOBAL_SEARCH = "global_search";
    public static final String EVT_CATEGORY_RESULT_CRD_PRODUCT = "CRD_product";
    public static final String EVT_CATEGORY_RESULT_DRD_PRODUCT = "DRD_product";
    public static final String EVT_CATEGORY_RESULT_STORE_INFO = "store_info";


    public static final String EVENT_CATEGORY_PROMOTIONTYPE = "promotionType";

    /**
     * The constant is named CATEGORY_RESULT, but its value is "evt_search_result". It is distinct
     * from EVT_STORE_SEARCH_RESULT.
     */
    public static final String EVT_CATEGORY_RESULT = "evt_search_result";
    public static final String EVT_CATEGORY_RESULT_BACK_BUTTON = "back_button";

    public static final String EVT_STORE_SEARCH_RESULT = "evt_store_search_result";

    /**
     * The home category keys mirror the seller category keys, with "home_" instead of "seller_"
     * and a "three" level in place of "sub".
     */
    public static final String EVT_HOME_CATEGORY = "home_category_click";
    public static final String EVT_HOME_CATEGORY_TOP_ID = "home_top_category_id";
    public static final String EVT_HOME_CATEGORY_TOP_NAME = "home_top_category_name";
    public static final String EVT_HOME_CATEGORY_TOP_POSITION = "home_top_category_position";
    public static final String EVT_HOME_CATEGORY_THREE_ID = "home_three_category_id";
    public static final String EVT_HOME_CATEGORY_THREE_NAME = "home_three_category_name";
    public static final String EVT_HOME_CATEGORY_THREE_POSITION = "home_three_category_position";


    /**
     * "seller_id" equals PARAMS_SELLERID.
     */
    public static final String EVT_SELLER_ID = "seller_id";

    public static final String EVT_STORE_SEARCH_RESULT_CANCEL = "store_search_cancel";

    //对话框
    public static final String EVENT_DIALOG_ITEM_CLICK = "select_merchant_click";
    //大牌首页背景图标签
    public static final String PARAMS_BRANNER_ID = "home_banner_id";
    /**
     * These two banner keys have no "home_" prefix, while PARAMS_BRANNER_ID does.
     */
    public static final String PARAMS_BRANNER_NAME = "banner_name";
    public static final String PARAMS_BRANNER_POSITION = "banner_position";
    //百宝箱
    public static final String PARAMS_HOT_NAME = "box_name";
    /**
     * Except for PARAMS_LEMON_TYPE, each key's prefix matches a click value above: "focus_sku_",
     * "seckill_", "recommend_" and "widget_3_".
     */
    public static final String PARAMS_DIS_NAME = "focus_sku_name";
    public static final String PARAMS_DIS_SKUCODE = "focus_sku_code";
    public static final String PARAMS_SECKILL_SKU = "seckill_sku_code";
    public static final String PARAMS_SECKILL_NAME = "seckill_name";
    public static final String PARAMS_SECKILL_POS = "seckill_position";
    public static final String PARAMS_BIGPIC_SKU = "recommend_sku_code";
    public static final String PARAMS_BIGPIC_NAME = "recommend_name";
    public static final String PARAMS_LEMON_TYPE = "floating_type";
    /**
     * "pattern_type" has the same value as EVT_SELLER_CATEGORY_PATTERN.
     */
    public static final String PARAMS_PATTENTYPE = "pattern_type";
    public static final String PARAMS_WIDGET3_NAME = "widget_3_name";
    public static final String PARAMS_WIDGET3_POS = "widget_3_position";
    public static final String PARAMS_WIDGET3_SKU = "widget_3_sku_code";

    /**
     * The 1v1, 234 and 350 keys follow the prefixes of EVENT_1V1, EVENT_234 and EVENT_350. Their
     * position and id keys are declared a few lines lower.
     */
    public static final String PARAMS_1V1_NAME = "channe_v1_name";
    public static final String PARAMS_234_NAME = "banner_234_name";
    public static final String PARAMS_350_NAME = "banner_350_name";
    /**
     * The "theme_" keys line up with EVENT_HEADTHEME ("theme_click"). They differ from the
     * "theme_n_" keys used for EVENT_THEME.
     */
    public static final String PARAMS_HTHEME_NAME = "theme_name";
    public static final String PARAMS_HTHEME_POS = "theme_position";
    public static final String PARAMS_HTHEME_ID = "theme_id";


    public static final String PARAMS_1V1_POS = "channe_v1_position";
    public static final String PARAMS_1V1_ID = "channe_v1_id";
    public static final String PARAMS_234_ID = "banner_234_id";
    public static final String PARAMS_350_ID = "banner_350_id";


    public static final String PARAMS_CHANNEL_POS = "channe_v2_position";
    public static final String PARAMS_CHANNEL_ID = "channe_v2_id";
    public static final String PARAMS_CHANNEL_NAME = "channe_v2_name";


    public static final String PARAMS_WIDGET2_NAME = "widget_2_name";
    public static final String PARAMS_WIDGET2_POS = "widget_2_position";
    public static final String PARAMS_WIDGET2_SKU = "widget2_sku_code";

    /**
     * The position, name and id keys share the "theme_n_" prefix of EVENT_THEME.
     */
    public static final String PARAMS_THEME_POS = "theme_n_position";
    public static final String PARAMS_THEME_NAME = "theme_n_name";
    public static final String PARAMS_THEME_ID = "theme_n_id";

    /**
     * This value is unique. EVT_MEMBER_CENTER_HEAD_PORTRAIT_LOGOUT further down adds a "_logout"
     * suffix to it.
     */
    public static final String EVT_MEMBER_CENTER_HEAD_PORTRAIT = "head_portrait";

    //城市切换
    public static final String EVT_SWITCH_CITY = "evt_Switch City";

    /**
     * "cancel" and "confirm" both occur in other groups, for example EVT_CHECKOUT_COUPON_CANCEL
     * and EVENT_ORDER_CONFIRM_LABEL_SUBMIT.
     */
    public static final String EVT_SWITCH_CITY_LABEL_CANCEL = "cancel";
    public static final String EVT_SWITCH_CITY_LABEL_CONFIRM = "confirm";

    //地址选择
    public static final String EVT_ADDRESS_LOCATION = "evt_Address_location";
    /**
     * These location labels mix cases ("Confirm_location" next to "return_button"), so they must
     * be matched exactly.
     */
    public static final String EVT_ADDRESS_LOCATION_ADDRESS = "address";
    public static final String EVT_ADDRESS_LOCATION_SEARCH = "search";
    public static final String EVT_ADDRESS_LOCATION_CONFIRM_LOCATION = "Confirm_location";
    public static final String EVT_ADDRESS_LOCATION_RETURN_BUTTON = "return_button";

    /**
     * The two share values are camelCase and unique in this class.
     */
    public static final String EVT_ACTIVITY_SHARE_CLICK = "activityShareClick";
    public static final String EVT_PRODUCT_DETAIL_SHARE_CLICK = "productShareClick";

    //address_city
    public static final String EVT_ADDRESS_CITY = "evt_address_city";
    /**
     * "close" is also EVT_QUICK_LOGIN_LABEL_CLOSE. The other three address-city labels occur only
     * here.
     */
    public static final String EVT_ADDRESS_CITY_CLOSE = "close";
    public static final String EVT_ADDRESS_CITY_PENDINT_CITY = "pending_city";
    public static final String EVT_ADDRESS_CITY_HISTORY = "history";
    public static final String EVT_ADDRESS_CITY_ALL_CITY = "all_city";

    //门店选择
    public static final String EVENT_SELECT_STORE = "evt_select_store";
    /**
     * Three of these four labels repeat values from the address-select group: store, district and
     * select_store.
     */
    public static final String EVENT_SELECT_STORE_LABEL_STORE = "store";
    public static final String EVENT_SELECT_STORE_LABEL_DISTRICT = "district";
    public static final String EVENT_SELECT_STORE_LABEL_SELECT_STORE = "select_store";
    public static final String EVENT_SELECT_STORE_LABEL_BACK_BUTTON = "back_button";

    public static final String EVENT_TAB_CLICK = "classified _click";

    public static final String EVENT_COMMENT_LIST = "evt_Evaluation_list";
    /**
     * The labels "ALL" and "Print" are capitalised, so lower-case forms would not match.
     */
    public static final String EVENT_COMMENT_LIST_LABEL_ALL = "ALL";
    public static final String EVENT_COMMENT_LIST_LABEL_PIC = "Print";

    public static final String EVENT_COMMENTSUCCESS = "evt_Evaluation_success";

    /**
     * Of these four labels, "return_button" also appears in EVT_ADDRESS_LOCATION_RETURN_BUTTON,
     * EVT_OPINION_RETURN_BUTTON and EVT_MEMBER_INFORMATION_RETURN_BUTTON.
     */
    public static final String EVENT_PUBLISH_COMMENT_ID = "evt_Published_evaluation";
    public static final String EVENT_PUBLISH_COMMENT_CONTINUE = "pop_up_Continue";
    public static final String EVENT_PUBLISH_COMMENT_SUREBACK = "pop_up_Decision";
    public static final String EVENT_PUBLISH_COMMENT_SUBMIT = "Submit";
    public static final String EVENT_PUBLISH_COMMENT_BACK = "return_button";

    /**
     * The three activity keys are camelCase, while EVT_ACTIVITY_ID is snake_case ("activity_id").
     */
    public static final String ACTIVITY_URL = "activityUrl";
    public static final String EVT_ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_CMS = "activityIdCms";
    public static final String ACTIVITY_NAME_CMS = "activityNameCms";
    public static final String EVENT_CMS_ADD_CART = "add_goods";

    //个人中心
    public static final String EVT_MEMBER_CENTER = "evt_member_center";

    //FIND PWD
    public static final String EVT_FIND_PWD = "evt_retrieve_password";
    /**
     * The find-password, new-password, password-login and quick-login groups reuse values such as
     * "number", "password", "done", "clear_number" and "clear_password". Only the group's event
     * value tells them apart.
     */
    public static final String EVT_FIND_PWD_LABEL_PHONE = "number";
    public static final String EVT_FIND_PWD_LABEL_VERIFY = "verification_code";
    public static final String EVT_FIND_PWD_LABEL_VERIFY_SEND = "get_verification_code";
    public static final String EVT_FIND_PWD_LABEL_PWD = "password";
    public static final String EVT_FIND_PWD_LABEL_CONFIRM = "done";
    /**
     * "see_express_word" is shared with EVT_NEW_PWD_LABEL_PWD_VISIBLE and
     * EVT_LOGIN_LABEL_PWD_VISIBLE.
     */
    public static final String EVT_FIND_PWD_LABEL_PWD_VBISIBLE = "see_express_word";
    public static final String EVT_FIND_PWD_LABEL_PHONE_CLEAR = "clear_number";
    public static final String EVT_FIND_PWD_LABEL_PWD_CLEAR = "clear_password";
    public static final String EVT_FIND_PWD_LABEL_BACK = "back";

    //SET PWD
    public static final String EVT_NEW_PWD = "evt_new_password";
    /**
     * The new-password group holds four labels, all of which repeat values from the find-password
     * group.
     */
    public static final String EVT_NEW_PWD_LABEL_PWD = "password";
    public static final String EVT_NEW_PWD_LABEL_CONFIRM = "done";
    public static final String EVT_NEW_PWD_LABEL_PWD_VISIBLE = "see_express_word";
    public static final String EVT_NEW_PWD_LABEL_PWD_CLEAR = "clear_password";

    //PASSWORD LOGIN
    public static final String EVT_LOGIN = "evt_password_login";
    /**
     * "number" here equals EVT_FIND_PWD_LABEL_PHONE and EVT_QUICK_LOGIN_LABEL_PHONE.
     */
    public static final String EVT_LOGIN_LABEL_PHONE = "number";
    public static final String EVT_LOGIN_LABEL_PWD = "password";
    public static final String EVT_LOGIN_LABEL_LOGIN = "login";
    public static final String EVT_LOGIN_LABEL_PWD_FORGET = "forget_password";
    public static final String EVT_LOGIN_LABEL_GO_REGISTER = "register";
    /**
     * "wechat_login" is also EVT_QUICK_LOGIN_LABEL_GO_WECHAT.
     */
    public static final String EVT_LOGIN_LABEL_GO_WECHAT = "wechat_login";
    public static final String EVT_LOGIN_LABEL_BACK = "back";
    public static final String EVT_LOGIN_LABEL_PWD_VISIBLE = "see_express_word";
    public static final String EVT_LOGIN_LABEL_PHONE_CLEAR = "clear_number";
    public static final String EVT_LOGIN_LABEL_PWD_CLEAR = "clear_password";

    //QUICK LOGIN
    public static final String EVT_QUICK_LOGIN = "evt_quick_login";
    public static final String EVT_QUICK_LOGIN_LABEL_PHONE = "number";
    public static final String EVT_QUICK_LOGIN_LABEL_VERIFY = "verification_code";
    public static final String EVT_QUICK_LOGIN_LABEL_VERIFY_SEND = "get_verification_code";
    /**
     * The constant is named GO_PASSWORD, but its value is "password", the same as the password
     * labels in the other login groups.
     */
    public static final String EVT_QUICK_LOGIN_LABEL_GO_PASSWORD = "password";
    /**
     * In this group the login label holds "confirm", not "login" as in EVT_LOGIN_LABEL_LOGIN.
     */
    public static final String EVT_QUICK_LOGIN_LABEL_LOGIN = "confirm";
    public static final String EVT_QUICK_LOGIN_LABEL_CLOSE = "close";
    public static final String EVT_QUICK_LOGIN_LABEL_GO_WECHAT = "wechat_login";
    /**
     * The two agreement labels differ only by the "_button" suffix.
     */
    public static final String EVT_QUICK_LOGIN_LABEL_PROTOCOL_READ = "service_agreement";
    public static final String EVT_QUICK_LOGIN_LABEL_PROTOCOL_CHK = "service_agreement_button";
    public static final String EVT_QUICK_LOGIN_LABEL_PHONE_CLEAR = "clear_number";

    //SEARCH
    public static final String EVT_SEARCH = "evt_search";
    /**
     * The three search labels are unique values in this class.
     */
    public static final String EVT_SEARCH_RECENT_SEARCH = "recent_search";
    public static final String EVT_SEARCH_RECENT_EMPTY = "recent_empty";
    public static final String EVT_SEARCH_SEARCH_CANCEL = "search_cancel";

    //TRACKER SCAN
    public static final String EVT_TRACKER_SCAN = "scan";

    //COUPON REDEMPTION CENTRE
    public static final String EVT_COUPON_REDEMPTION_CENTRE = "evt_Coupon_redemption_centre";
    /**
     * Most redemption-centre labels are lower case, but EVT_COUPON_REDEMPTION_CENTRE_PARAM is
     * "Voucher" with a capital V.
     */
    public static final String EVT_COUPON_REDEMPTION_CENTRE_COUPONS_HISTORY = "coupons_history";
    public static final String EVT_COUPON_REDEMPTION_CENTRE_REDEMPTION = "redemption";
    public static final String EVT_COUPON_REDEMPTION_CENTRE_USE = "use";
    public static final String EVT_COUPON_REDEMPTION_CENTRE_GET_COUPON_AGAIN = "get_coupon_again";
    public static final String EVT_COUPON_REDEMPTION_CENTRE_RETURN = "return";
    public static final String EVT_COUPON_REDEMPTION_CENTRE_PARAM = "Voucher";

    //用户反馈
    public static final String EVT_OPINION = "evt_opinion";
    /**
     * "submit" is also EVT_MEMBER_INFORMATION_SUBMIT. EVENT_PUBLISH_COMMENT_SUBMIT is "Submit", a
     * different string.
     */
    public static final String EVT_OPINION_SUBMIT = "submit";
    public static final String EVT_OPINION_RETURN_BUTTON = "return_button";


    //function
    public static final String TYPE = "type";
    /**
     * SHOP_ID and SHOP_NAME have the same values as PARAMS_CART_SHOPID and PARAMS_CART_SHOPNAME.
     */
    public static final String SHOP_ID = "shopID";
    public static final String SHOP_NAME = "shopName";
    public static final String PRODUCT_BRAND = "productBrand";
    public static final String POSITION = "position";
    /**
     * The key "isTCS" differs in case from the "isTcs" flag name read in isTCS(). They are two
     * different strings.
     */
    public static final String ISTCS = "isTCS";
    /**
     * "action" is also PARAMS_CART_ACTION.
     */
    public static final String ACTION = "action";

    //商家页
    public static final String PARAMS_SELLERID = "seller_id";

    //位置参数
    public static final String PARAMS_SHOPID = "shop_id";
    public static final String PARAMS_LBS = "lbs_home_page";

    //公共参数
    public static final String TITLE = "title";
    /**
     * BUTTON_NAME and PARAMS_NAME repeat values held by PARAMS_CART_BUTTONNAEM and several "name"
     * constants.
     */
    public static final String BUTTON_NAME = "buttonName";
    public static final String PARAMS_NAME = "name";
    public static final String PAGETYPE = "page_type";
    public static final String PARAMS_ID = "id";
    public static final String PARAMS_SUBGROUP_NAME = "subgroup_name";
    public static final String PARAMS_SUBGROUP_ID = "subgroup_id";

    /**
     * The tab keys share the "classified_" prefix.
     */
    public static final String PARAMS_TAB_NAME = "classified_title_name";
    public static final String PARAMS_TAB_ID = "classified_title_id";
    public static final String PARAMS_TAB_POS = "classified_position";

    //commodity_details
    public static final String EVENT_PRODUCT_DETAIL = "commodity_details";
    /**
     * The product-detail labels use an "enter_" prefix for navigation targets. The cart labels
     * repeat minus, plus, quantity and add_to_cart from the store product list.
     */
    public static final String EVENT_PRODUCT_DETAIL_LABEL_COMMENT = "enter_comment";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_CART_MINUS = "minus";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_CART_PLUS = "plus";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_CART_QTY = "quantity";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_COUPON = "enter_coupon";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_PROMOTION = "enter_promotion";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_VENDOR = "enter_store";

    public static final String EVENT_PRODUCT_DETAIL_LABEL_ENTER_CART = "enter_cart";
    public static final String EVENT_PRODUCT_DETAIL_LABEL_ADD_CART = "add_to_cart";

    public static final String EVENT_PRODUCT_DETAIL_LABEL_BACK = "back_button";
    /**
     * The constant is spelled EVNET_ALBUM_ID, and its value has a capital P
     * ("evt_Photo_selection").
     */
    public static final String EVNET_ALBUM_ID = "evt_Photo_selection";
    public static final String EVNET_ALBUM_PREVIEW = "preview";//图片预览
    /**
     * The event "evt_cate_floor" is paired with a plain "label" value and the "dock" value also
     * held by EVENT_THEME_PARAM.
     */
    public static final String EVENT_PRODUCT = "evt_cate_floor";
    public static final String EVENT_PRODUCT_LABEL = "label";
    public static final String EVENT_PRODUCT_PARAM = "dock";

    //商品详情页浏览参数
    public static final String PARAMS_DETAIL_PRODUCT = "detailPageView";
    /**
     * "Business" also appears in PARAMS_CART_BUSINESS and BUSSINESS.
     */
    public static final String PARAMS_DETAIL_BUSINESS = "Business";
    public static final String PARAMS_DETAIL_DURATION = "event_duration";
    public static final String PARAMS_DETAIL_ISSPECIAL = "isSpecial";
    public static final String PARAMS_DETAIL_LABELCONTENT = "labelContent";
    public static final String PARAMS_DETAIL_LABELNUM = "labelNum";
    public static final String PARAMS_DETAIL_ORIGINALPRICE = "originalPrice";
    /**
     * The constant is named PRESENTPRICE, but the value is the plain "price". ORIGINALPRICE holds
     * "originalPrice".
     */
    public static final String PARAMS_DETAIL_PRESENTPRICE = "price";
    public static final String PARAMS_DETAIL_PRODUCTID = "productID";
    public static final String PARAMS_DETAIL_PRODUCTNAME = "productName";
    public static final String PARAMS_DETAIL_PRODUCTSIZE = "productSize";
    public static final String PARAMS_DETAIL_SHOPID = "shopID";
    public static final String PARAMS_DETAIL_SHOPNAME = "shopName";

    //下单流程
    public static final String EVENT_SHOPPING_CART = "shopping_cart";
    /**
     * The order-list labels follow three patterns: "repurchase_"/"comment_" actions per tab,
     * "order_"/"finish_order_" item states, and "tab_" for tab switches.
     */
    public static final String EVENT_ORDER_LIST = "evt_order_list";
    public static final String EVENT_ORDER_LIST_LABEL_BUYAGAIN_ALL = "repurchase_all";
    public static final String EVENT_ORDER_LIST_LABEL_BUYAGAIN_CANCEL = "repurchase_cancel";
    /**
     * The constant names say DELIVER, but the values use "waiting" (for example
     * "repurchase_waiting").
     */
    public static final String EVENT_ORDER_LIST_LABEL_BUYAGAIN_DELIVER = "repurchase_waiting";
    public static final String EVENT_ORDER_LIST_LABEL_BUYAGAIN_PICKUP = "repurchase_pickup";
    public static final String EVENT_ORDER_LIST_LABEL_COMMENT_ALL = "comment_all";
    public static final String EVENT_ORDER_LIST_LABEL_COMMENT_DELIVER = "comment_waiting";
    public static final String EVENT_ORDER_LIST_LABEL_COMMENT_PICKUP = "comment_pickup";
    public static final String EVENT_ORDER_LIST_LABEL_GO_HOME = "empty_go_home";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_COMMENT = "order_comment";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_DELIVER = "order_waiting";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_DELIVER_DONE = "finish_order_waiting";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_PAY = "order_unpaid";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_PICKUP = "order_pickup";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_PICKUP_DONE = "finish_order_pickup";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_REFUND = "order_refund";
    public static final String EVENT_ORDER_LIST_LABEL_ITEM_REFUND_DONE = "finish_order_refund";
    public static final String EVENT_ORDER_LIST_LABEL_PAY_NOW = "pay_all";
    public static final String EVENT_ORDER_LIST_LABEL_TAB_ALL = "tab_all";
    public static final String EVENT_ORDER_LIST_LABEL_TAB_COMMENT = "tab_comment";
    public static final String EVENT_ORDER_LIST_LABEL_TAB_DELIVER = "tab_waiting";
    public static final String EVENT_ORDER_LIST_LABEL_TAB_PICK = "tab_pickup";
    public static final String EVENT_ORDER_LIST_LABEL_TAB_REFUND = "tab_refund";
    /**
     * "item_code_click" sits in this block but has no order-list prefix.
     */
    public static final String EVT_PRODUCT_DETAIL_PAGE_GROUP = "item_code_click";

    //商品列表部分参数
    public static final String PARAMS_SKU_CODE = "sku_code";
    /**
     * The sku key pair uses the bare "sku_" prefix, unlike the section-specific sku keys above.
     */
    public static final String PARAMS_SKU_NAME = "sku_name";
    //购物车数量变更
    public static final String PARAMS_SHOPPING_CART = "editShoppingcart";
    //客户端
    public static final String PARAMS_SHOPPING_PLATFORM = "platform";
    //购物车数量变更
    public static final String PARAMS_SHOPPING_TYPE = "editType";

    /**
     * Two of the three member-information values, submit and return_button, repeat values from
     * other groups.
     */
    public static final String EVT_MEMBER_INFORMATION = "evt_member_information";
    public static final String EVT_MEMBER_INFORMATION_SUBMIT = "submit";
    public static final String EVT_MEMBER_INFORMATION_RETURN_BUTTON = "return_button";


    /**
     * PARAMS_CITY_NAME and EVT_CITY_NAME hold the same string.
     */
    public static final String PARAMS_CITY_NAME = "city_name";
    public static final String EVT_CITY_NAME = "city_name";

    /**
     * The name is spelled BUSSINESS, and its value is the same "Business" as PARAMS_CART_BUSINESS.
     */
    public static final String BUSSINESS = "Business";

    //checkout_coupon
    public static final String EVT_CHECKOUT_COUPON = "evt_checkout_coupon";
    /**
     * The enable, disable and delete labels all end in "_coupon". The toast yes/no pair shares the
     * "toast_" prefix.
     */
    public static final String EVT_CHECKOUT_COUPON_ENABLE_COUPON = "enable_coupon";
    public static final String EVT_CHECKOUT_COUPON_DISABLE_COUPON = "disable_coupon";
    public static final String EVT_CHECKOUT_COUPON_DELETE_COUPON = "delete_coupon";
    public static final String EVT_CHECKOUT_COUPON_TOAST_YES = "toast_yes";
    public static final String EVT_CHECKOUT_COUPON_TOAST_NO = "toast_no";
    public static final String EVT_CHECKOUT_COUPON_SELECT_COUPON = "select_coupon";
    public static final String EVT_CHECKOUT_COUPON_CANCEL = "cancel";
    public static final String EVT_CHECKOUT_COUPON_FINISH = "finish";

    /**
     * 付款成功页 支付成功返回首页
     */
    public static final String EVT_PAY_SUCCESS = "evt_successful_payment";
    /**
     * The two pay-success labels are unique values.
     */
    public static final String EVT_PAY_SUCCESS_LABEL_GO_ORDERS = "view_order";
    public static final String EVT_PAY_SUCCESS_LABEL_GO_SHOPPING = "continue_shopping";

    /**
     * 用户购买/充值会员
     */
    public static final String EVT_BUY_VIP = "evt_buy_vip";
    /**
     * The buy-VIP and VIP-recharge groups share "back", "wechat_pay", "ali_pay" and "to_buy". Only
     * the event value separates them.
     */
    public static final String EVT_BUY_VIP_BACK = "back";
    public static final String EVT_BUY_VIP_WECHAT_PAY = "wechat_pay";
    public static final String EVT_BUY_VIP_ALI_PAY = "ali_pay";
    public static final String EVT_BUY_VIP_TO_BUY = "to_buy";
    /**
     * 会员卡充值
     */
    public static final String EVT_VIP_RECHARGE = "evt_vip_recharge";
    public static final String EVT_VIP_RECHARGE_BACK = "back";
    public static final String EVT_VIP_RECHARGE_ALI_PAY = "ali_pay";
    public static final String EVT_VIP_RECHARGE_WECHAT_PAY = "wechat_pay";
    public static final String EVT_VIP_RECHARGE_CHOOSE_VALUE = "choose_value";
    public static final String EVT_VIP_RECHARGE_TO_BUY = "to_buy";
    /**
     * "value" is a parameter key, not a label, and sits beside EVT_VIP_RECHARGE_CHOOSE_VALUE.
     */
    public static final String EVT_VIP_RECHARGE_CHOOSE_VALUE_PARAM = "value";
    /**
     * 优惠券中心
     */
    public static final String EVT_MY_COUPON = "evt_my_coupon";
    /**
     * "back" here also matches EVT_BUY_VIP_BACK, EVT_VIP_RECHARGE_BACK and EVT_ORDER_DETAIL_BACK.
     */
    public static final String EVT_MY_COUPON_AVAILABLE_COUPON = "available_coupon";
    public static final String EVT_MY_COUPON_COUPON_CENTER = "coupon_center";
    public static final String EVT_MY_COUPON_HISTORY_COUPON = "history_coupon";
    public static final String EVT_MY_COUPON_BACK = "back";
    public static final String EVT_MY_COUPON_GET_COUPON = "get_coupon";
    public static final String EVT_MY_COUPON_COUPON = "coupon";

    /**
     *会员中心追踪
     */
    public static final String EVT_MEMBER_CENTER_HEAD_PORTRAIT_LOGOUT = "head_portrait_logout"; // 退出登录-头像
    public static final String EVT_MEMBER_CENTER_SETTINGS = "setting"; // 设置
    public static final String EVT_MEMBER_CENTER_ADDRESS = "address";  // 收货地址
    public static final String EVT_MEMBER_CENTER_MY_GROUPON = "my_groupon"; // 我的拼团
    public static final String EVT_MEMBER_CENTER_COUPON = "coupon"; // 大牌优惠券
    public static final String EVT_MEMBER_CENTER_INTEGRAL = "integral"; // 积分
    public static final String EVT_MEMBER_CENTER_ACCOUNT_BALANCE = "account_balance"; // 账户余额
    public static final String EVT_MEMBER_CENTER_FREE_POSTAGE = "free_postage"; // 免运费
    public static final String EVT_MEMBER_CENTER_CUSTOM_SERVICE = "hotline"; // 在线客服
    public static final String EVT_MEMBER_CENTER_FEEDBACK = "feedback"; // 意见反馈
    public static final String EVT_MEMBER_CENTER_ACTIVITY_REGISTER = "activity_register"; // 活动规则
    public static final String EVT_MEMBER_CENTER_ORDERS = "orders"; // 查看全部订单
    /**
     * These four order labels hold the same values as the order-list item labels: order_waiting,
     * order_pickup, order_refund and order_comment.
     */
    public static final String EVT_MEMBER_CENTER_ORDER_DELIVER = "order_waiting"; // 待配送
    public static final String EVT_MEMBER_CENTER_ORDER_PICKUP = "order_pickup"; // 未提货
    public static final String EVT_MEMBER_CENTER_ORDER_REFUND = "order_refund"; // 售后
    public static final String EVT_MEMBER_CENTER_ORDER_COMMENT = "order_comment"; // 待评价
    public static final String EVT_MEMBER_CENTER_ORDER_BRAVO_BINDING = "bravo_binding"; // 绑定账号
    public static final String EVT_MEMBER_CENTER_WALLET_LOGOUT = "my_wallet_teaser_logout"; // 游客-我的钱包
    public static final String EVT_MEMBER_CENTER_WALLET_REG = "my_wallet_teaser_register"; // 注册用户-我的钱包
    public static final String EVT_MEMBER_CENTER_WALLET_FORMAL = "my_wallet_teaser_official"; // 正式会员-我的钱包
    public static final String EVT_MEMBER_CENTER_LEVEL_REG = "member_level_register"; // 注册用户-会员等级
    public static final String EVT_MEMBER_CENTER_LEVEL_FORMAL = "member_level_official"; // 正式会员-会员等级
    public static final String EVT_MEMBER_CENTER_EXP_REG = "growth_points_register"; // 注册用户-成长值
    public static final String EVT_MEMBER_CENTER_EXP_FORMAL = "growth_points_official"; // 正式会员-成长值


    /**
     * 订单详情追踪
     */
    public static final String EVT_ORDER_DETAIL = "evt_order_details";

    /**
     * "status" is a parameter key. The remaining order-detail constants are labels.
     */
    public static final String EVT_ORDER_DETAIL_PARAM_STATUS = "status";
    public static final String EVT_ORDER_DETAIL_LOGISTICS = "logistics_details";
    public static final String EVT_ORDER_DETAIL_VENDOR = "store_name";
    public static final String EVT_ORDER_DETAIL_PRODUCTS = "products";
    public static final String EVT_ORDER_DETAIL_PAY = "to_pay";
    public static final String EVT_ORDER_DETAIL_CANCEL = "cancel_order";
    /**
     * "repurchase" has no suffix, which keeps it different from the order-list "repurchase_"
     * labels.
     */
    public static final String EVT_ORDER_DETAIL_BUYAGAIN = "repurchase";
    public static final String EVT_ORDER_DETAIL_COMMENT = "comment";
    public static final String EVT_ORDER_DETAIL_REFUND = "apply_refund";
    public static final String EVT_ORDER_DETAIL_CONTACT = "contact_service";
    public static final String EVT_ORDER_DETAIL_BACK = "back";


    /**
     * 结算页
     */
    public static final String EVT_SETTLEMENT_PAGE = "settlement_page";

    /**
     * 付款页面
     */
    public static final String EVT_PAYMENT_PAGE = "payment_page";


    /**
     * 滑动追踪
     */
    public static final String EVT_SWIPING = "evt_swiping";

    /**
     * EVT_SWIPING and EVENT_SCROLL below both hold "evt_swiping", so the scroll labels and "map"
     * share one event value.
     */
    public static final String EVT_SWIPING_MAP_BY_SWIPING = "map";

    /**
     * 滑动事件
     */
    public static final String EVENT_SCROLL="evt_swiping";
    /**
     * 首页上下滑动进行追踪
     */
    public static final String EVENT_SCROLL_LABEL_HOME="Home_by_swiping";
    /**
     *商品列表上下滑动进行追踪
     */
    public static final String EVENT_SCROLL_LABEL_PRODUCT_LIST="Commodity_list_by_swiping";
    /**
     *商品详情点击大图进入轮播图左右滑动
     */
    public static final String EVENT_SCROLL_LABEL_PRODUCT_DETAIL_BANNER="The_main_figure_by-swiping";
    /**
     * 评价列表上下滑动进行追踪
     */
    public static final String EVENT_SCROLL_LABEL_COMMENT_LIST="Evaluation_list_by_swiping";
    /**
     *优惠券领取中心上下滑动进行追踪
     */
    public static final String EVENT_SCROLL_LABEL_COUPON_CENTRE_LIST="Coupon_redemption_centre_by-swiping";
    /**
     * 切换商品底部菜单品类
     */
    public static final String EVENT_BOTTOM="evt_bottom";
    /**
     * 底部首页
     */
    public static final String EVENT_BOTTOM_LABEL_HOME="Home";
    /**
     * 底部品类
     */
    public static final String EVENT_BOTTOM_LABEL_CATEGORY="Classify";
    /**
     * 底部我的
     */
    public static final String EVENT_BOTTOM_LABEL_MEMBERCENTER="Member_center";
    /**
     * 商品列表切换目录
     */
    public static final String EVENT_CATEGORY="evt_category";
    /**
     * ads
     */
    public static final String EVENT_CATEGORY_LABEL_ADS="Banner";
    /**
     * "category", "url" and "name" repeat generic values found in the store product-list keys.
     */
    public static final String EVENT_CATEGORY_ADS_PARAM_CATE="category";
    public static final String EVENT_CATEGORY_ADS_PARAM_URL="url";
    public static final String EVENT_CATEGORY_ADS_PARAM_NAME="name";

    /**
     *全局目录
     */
    public static final String EVENT_CATEGORY_LABEL_CATE="Global_category";
    /**
     * The sale-flag, category name and id keys are camelCase.
     */
    public static final String EVENT_CATEGORY_ISSALE="isSale";
    /**
     * This literal contains non-ASCII characters. The source must be compiled with the encoding it
     * was saved in, or the resulting string will differ.
     */
    public static final String EVENT_CATEGORY_SKILL="秒杀";
    public static final String EVENT_CATEGORY_PARAM_NAME="categoryName";
    public static final String EVENT_CATEGORY_PARAM_ID="categoryID";
    /**
     * "swipe" and "global_search" are labels. "global_search" equals
     * EVT_CATEGORY_RESULT_GLOBAL_SEARCH.
     */
    public static final String EVENT_CATEGORY_LABEL_SWIPE="swipe";
    public static final String EVENT_CATEGORY_LABEL_SEARCH="global_search";

    /**
     *返回订单列表
     */
    public static final String EVENT_BACK="Return_order_list";

    /**
     *继续评论
     */
    public static final String EVENT_CONTINUE="Continue_evaluation";

    // 读取 isTcs 开关，未取到时为 false
    public static boolean isTCS() {
        // The second argument, false, is passed as the fallback. The return type is a boxed
        // Boolean, so a null result must be handled before unboxing.
        Boolean flag = AdhocTracker.getFlag("isTcs", false);
        // Unboxing a null Boolean into a boolean would throw NullPointerException, so null is
        // mapped to false. Example: null gives false, Boolean.TRUE gives true.
        boolean value = flag == null ? false : flag;
        // The value is concatenated with "" to form "true" or "false". Each call writes one debug
        // log line.
        DebugLog.d(value + "");
        // Nothing is cached, so later calls reflect whatever AdhocTracker returns at that time.
        return value;
    }
}
