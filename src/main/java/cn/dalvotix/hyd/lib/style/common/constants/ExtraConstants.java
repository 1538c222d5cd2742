/*
 * Gathers keys, request codes, source flags and URL templates that screens pass to one another,
 * with no logic of its own. Most members are final compile-time constants, but three string fields
 * are plain static and can be reassigned. Several keys share one literal (such as "shopid" or
 * "order_id"), and several int flags share one value. So two names can point at the same map entry
 * or match the same case, and the key that carried a flag decides its meaning.
 */
package cn.dalvotix.hyd.lib.style.common.constants;

/**
 * Function: 数据库、KEY通用常量定义入口
 */
public class ExtraConstants {
    public static final String ORDERCONFIRM_EXTRAT_PRODUCTS = "EXTRAT_PRODUCTS";// 跳转到订单确认

    /**
     * The pay-result source values are 0 here, FROM_ORDER 1 and FROM_SCANORDER 3, so 2 is not
     * taken among these three.
     */
    public static final int FROM_DEFAULT = 0; //默认页面来源
    /**
     * Not final, so it is not a compile-time constant. It cannot be a switch case label, and any
     * assignment at run time changes the key for every reader.
     */
    public static String COUPON_SELLERS = "sellers";//优惠卷中商户信息紧接的key值
    public static final String DESK = "desk";
    /**
     * 优惠券中心 requestCode
     */
    public  static  final  int  COUPON_CENTER_REQUESTCODE  = 2 ;
    /**
     * 优惠券可用标签
     */
    public  static  final int COUPON_AVAILABLE_TAB = 0 ;
    /**
     * 优惠券不可用标签
     */
    public  static  final  int COUPON_UNAVAILABLE_TAB  = 1 ;
    /**
     * 配送方式状态：默认
     */
    public static final String DELIVERY_KEY = "0";

    /**
     * 配送方式状态：自提
     */
    public static final String PICKUP_KEY = "1";
    /**
     * The three search keys use their own names as values, so each is unique among the keys in
     * this class.
     */
    public static final String SEARCH_KEY_CATEGORY_ID = "SEARCH_KEY_CATEGORY_ID";
    public static final String SEARCH_KEY_CATEGORY_NAME = "SEARCH_KEY_CATEGORY_NAME";
    public static final String SEARCH_KEY_WORD = "SEARCH_KEY_WORD";
    /**
     * Order-type codes across this class are 1, 2, 4, 6, 7, 13 and 14. All are distinct, so one
     * switch can branch on any of them.
     */
    public static final int ORDER_TYPE_DELIVER = 4;
    /**
     * 跳转行为
     * **/
    public static final String ACTION_SHOW_WEB= "/show/web";
     /**
      * The two action paths differ only in their last segment. Only ACTION_SHOW_WEB is built into
      * a template below (URL_SHOW_WEB).
      */
     public static final String ACTION_SHOW_NATIVE = "/show/native";


    /**
     * 待收货
     **/
    public static final int ORDER_TYPE_TO_RECEIVE = 14;
    /**
     * 待付款
     **/
    public static final int ORDER_TYPE_TO_PAY = 13;
    /**
     * 全部状态
     **/
    public static final int ORDER_TYPE_ALL = 1;
    /**
     * 待自提
     **/
    public static final int ORDER_TYPE_PICK = 2;
    /**
     * 待评价
     **/
    public static final int ORDER_TYPE_COMMENT = 6;
    /**
     * 已取消
     **/
    public static final int ORDER_TYPE_REFUND = 7;
    public static final String CLEAR_FROM_HOME_CART = "CLEAR_FROM_HOME_CART"; // 从首页跳转到我的购物车的标识
    public static final String EXTRA_FROM_HOME = "EXTRA_FROM_HOME";
    /**
     * fromH5
     */
    public static final String ORDER_FORM_H5 = "ORDER_FORM_H5";
    public static final String EXTRA_CURRENTCITY = "EXTRA_CURRENTCITY";
    /*** 商详跳转到订单确认 **/
    public static final String EXTRA_FROM_WEB = "EXTRA_FROM_WEB";
    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    public static final String COMMON_PAY_SUCCESS_SUB_TITLE = "common_pay_success_sub_title";
    public static final String COMMON_PAY_SUCCESS_SUB_DESC = "common_pay_success_sub_desc";
    // 是否跳转到首页
    public static final String EXTRA_FROM_ORDER = "EXTRA_FROM_ORDER";
    public static final String EXTRA_FOR_RESULT = "EXTRA_FOR_RESULT";
    public static final String EXTRA_HOME = "EXTRA_HOME"; // 从首页跳转到企业订单列表
    public static final String EXTRA_BACK_TO_HOME = "back_to_home";
    /**
     * 从跳转到优惠劵页面
     **/
    public static final int REACH_REQUESTCODE = 22;
    /**
     * Request codes across this class are 2, 22, 292, 45 and 595, all distinct, so a result
     * handler can tell which screen returned. A new code must avoid these values.
     */
    public static final int REQUESTCODE_ADDPIC = 292;
    public static final int BUSINESSHOME_REQUESTCODE = 45;
    public static final int REQUESTCODE_ENTER_PHOTO = 595;
    public static final String EXTRA_NEW_ADDRESS_SAVE_DELIVER = "extra_new_address_save_deliver";
    public static final String EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID";
    public static final String ACTIVITY_URL = "URL";
    public static final String SWITCH_ADDRESS_FORM_SELLERID = "SWITCH_ADDRESS_FORM_SELLERID";
    /**
     * 从demo跳转商户列表页
     **/
    public static final String SEARCH_WORDS = "SEARCH_WORDS";
    /**
     * Not final, unlike its neighbours, so it is read at run time and cannot be a switch label.
     * Reassigning it changes the key everywhere it is used.
     */
    public static String SEARCH_SELLER_ID = "SEARCH_SELLER_ID";
    public static final String SEARCH_PRODUCT_ID = "SEARCH_PRODUCT_ID";//跳转到商品详情的预览的item标签用到
    public static final String QR_ORDER = "QR_ORDER";//桌台跳转
    public static final String TYPE_FORM = "TYPE_FORM";
    public static final String QR_FROM_ORDERLIST = "QR_FROM_ORDERLIST";
    public static final String EXTRAT_ORDERDATA = "EXTRAT_ORDERDATA";
    public static final String ORDER_MODEL = "ORDER_MODEL";
    // 支付成功返回页面跳转标志 跳转回订单中心
    public static final int FROM_ORDER = 1;
    public static final int FROM_SCANORDER = 3;
    public static final String PAYSUCCESS_TYPE = "PAYSUCCESS_TYPE";
    public static final String PAYSUCCESS_TRADE_CHANNEL = "PAYSUCCESS_TRADE_CHANNEL";
    public static final String PAYSUCCESS_OFFLINE_SHOPNAME = "PAYSUCCESS_OFFLINE_SHOPNAME";
    public static final String PAYSUCCESS_OFFLINE_SHOPFAVORABLE = "PAYSUCCESS_OFFLINE_SHOPFAVORABLE";
    public static final String PAYSUCCESS_OFFLINE_SHOPREALPAY = "PAYSUCCESS_OFFLINE_SHOPREALPAY";
    /**
     * This is the third non-final key in the class, and its value is the bare word "code".
     */
    public static String SECKILL_CODE = "code";
    /**
     * Same literal "shopid" as PARAMS_KEY_SHOPID and PARAM_SHOP_ID, so all three names read and
     * write one entry.
     */
    public static final String EXTRA_SHOP_ID = "shopid";
    /**
     * Holds "sellerid", the same literal as PARAMS_KEY_SELLERID, while SELLER_ID is "seller_id".
     * The two spellings are separate keys and are not interchangeable.
     */
    public static final String EXTRA_SELLER_ID = "sellerid";
    public static final String SELLER_ID = "seller_id";
    public static final String SELLER_NAME = "seller_name";
    public static final String EXTRA_MER_ID = "merid";
    public static final String EXTRA_MER_CATEID = "mercatid";
    public static final String EXTRA_ORDER_CONFIRM_PRESALE = "EXTRA_ORDER_CONFIRM_PRESALE";
    public static final String EXTRA_PRESELL_ORDER = "EXTRA_PRESELL_ORDER";
    /**
     * The value is the bare word "id", so any other "id" entry in the same map shares this slot.
     */
    public static final String EXTRA_ACTIVITY_ID = "id";
    /**
     * Same literal as PARAM_SHOW_WEB_NEED_LOGIN, which also matches the needlogin query name
     * inside URL_SHOW_WEB.
     */
    public static final String EXTRA_NEED_LOGIN = "needlogin";
    public static final String EXTRA_STORE_ID = "store_id";
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_KEYWORDS = "keywords";
    /**
     * 微信用户注册 或者 手机号注册
     */
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * 微信注册当前登录用户带进来的电话号码
     */
    public static final String EXTRA_SET_PWD_PHONE_NUM = "phone_num";
    /**
     * 微信用户注册时 授权码 signup_code
     */
    public static final String EXTRA_SET_PWD_SIGNUP_CODE = "signup_code";
    /**
     * 微信用户注册时 带上的验证码
     */
    public static final String EXTRA_SET_PWD_AUTH_STATE = "auth_state";
    /**
     * 微信用户注册时 带上的用户信息
     */
    public static final String EXTRA_SET_PWD_WECHAT_USER = "wechat_user";
    /**
     * 注册成功后是否发放优惠卷
     */
    public static final String EXTRA_RECEIVED_NEW_VIP_COUPON = "extra_received_new_vip_coupon";
    // 手势图案
    public static final String EXTRA_PATTERN = "EXTRA_PATTERN";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_INVITATION_CODE = "invitation_code";
    /**
     * Same literal "url" as PARAM_SHOW_WEB_URL and as the url query name in URL_SHOW_WEB.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_COUPON_INFO = "coupon_info";
    public static final String EXTRA_CART_INFO = "cart_info";
    public static final String EXTRA_CART_COUPONS = "EXTRA_CART_COUPONS";
    public static final String EXTRA_CART_PRODUCTS = "EXTRA_CART_PRODUCTS";
    // 优惠劵进入的内容的类型
    public static final int TYPE_OTHER_PAGE_ACTIVITY = 1;
    public static final int TYPE_COUPON_PAGE_ACTIVITY = 2;
    /**
     * Shares the value 1 with FROM_TYPE_CART, FROM_TYPE_SELECT_ADDRESS, FROM_ORDER and
     * FROM_PAY_RESULT, so an int alone cannot tell these apart without the key that carried it.
     */
    public static final int FROM_TYPE_LOGIN = 1;
    /**
     * 从哪个页面发起的新增地址请求
     */
    public static final String FROM_PAGE = "FROM_PAGE";
    /**
     * 普通新增
     */
    public static final int FROM_TYPE_DIALOG = 2;
    /**
     * FROM_KEY, FROM_TYPE_KEY and FROM_TYPE are distinct keys with their own names as values, and
     * FROM_PAGE is a fourth. The writer and the reader must use the same one.
     */
    public static final String FROM_KEY = "FROM_KEY";
    public static final String FROM_TYPE_KEY = "FROM_TYPE_KEY";
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * Address-source values are CART 1, LIST_ADDRESS 2 (equal to FROM_TYPE_DIALOG and
     * FROM_MEMBERSHIP), CATEGORY 4097 and INPUT 4098. A new value should stay off these.
     */
    public static final int FROM_TYPE_CART = 1;
    public static final int FROM_TYPE_CATEGORY = 4097;
    public static final int FROM_TYPE_INPUT = 4098;
    /**
     * 仅用于包含list列表 也包含了新增按钮的页面
     */
    public static final int FROM_TYPE_LIST_ADDRESS = 2;
    /**
     * 设置支付密码页跳转来源：验证码弹窗界面
     */
    public static final String FROM_SET_PWD_PAGE_DIALOG = "from_page_dialog";
    /**
     * 会员中心更多功能的孔径扫码结果
     */
    public static final int FROM_MEMBERSHIP = 2;
    public static final String FROM_DATA = "FROM_DATA";
    /**
     * 从哪个页面发起的搜索请求,1-代表平台调起;2-代表商家调起
     */
    public static final int FROM_PAGE_PLATFORM_SEARCH = 1;
    public static final int FROM_PAGE_BUSINESS_SEARCH = 2;
    /**
     * The entry-page key takes one of the three lowercase word values below, compared as strings.
     */
    public static final String EXTRA_LOGIN_ENTRY_PAGER = "extra_login_entry_pager";
    public static final String EXTRA_LOGIN_ENTRY_PAGER_HOMEPAGE = "homepage";
    public static final String EXTRA_LOGIN_ENTRY_PAGER_MEMBERCENTER = "membercenter";
    public static final String EXTRA_LOGIN_ENTRY_PAGER_NEWEXCLUSIVE = "newexclusive";
    public static final int FROM_TYPE_SELECT_ADDRESS = 1;
    public static final String EXTRA_PRODUCT_NUM = "EXTRA_PRODUCT_NUM";
    public static final String QRBUY_REQUEST = "QRBUY_REQUEST";
    public static final String CART_ARGS_MODEL = "CART_ARGS_MODEL";
    /**
     * 门店自提支付成功
     **/
    public static final int FROM_PAY_RESULT = 1;
    /**
     * 活动码
     */
    public static final String EXTRA_ACTIVITY_CODE = "activitycode";
    /**
     * 新人专享从哪儿来
     */
    public static final String EXTRA_ACTIVITY_FROM = "EXTRA_ACTIVITY_FROM";
    /**
     * The two assembly-id keys differ only by the _NEW_EXCLUSIVE suffix, so both can be stored
     * side by side.
     */
    public static final String EXTRA_ACTIVITY_ASSEMBLYID = "EXTRA_ACTIVITY_ASSEMBLYID";
    public static final String EXTRA_ACTIVITY_ASSEMBLYID_NEW_EXCLUSIVE = "EXTRA_ACTIVITY_ASSEMBLYID_NEW_EXCLUSIVE";
    public static final String EXTRA_ACTIVITY_ASSEMBLYKEY = "EXTRA_ACTIVITY_ASSEMBLYKEY";

    public static final String EXTRA_SELLER_NAME = "sellername";
    // 点餐
    public static final String EXTRA_TABLENUM = "EXTRA_TABLENUM";
    /**
     * The value "order_info" differs from BUNDLE_ORDER_INFO's "bundle_order_info", so these are
     * two separate entries.
     */
    public static final String PRE_ORDER_INFO = "order_info";
    /**
     * The value omits the _RESPONSE suffix of the field name, so a lookup by literal must use
     * "EXTRA_CUSTOMER_ORDERPLACE".
     */
    public static final String EXTRA_CUSTOMER_ORDERPLACE_RESPONSE = "EXTRA_CUSTOMER_ORDERPLACE";
    public static final String EXTRA_CUSTOMER_ORDERPLACE_MODLE = "EXTRA_CUSTOMER_ORDERPLACE_MODLE";
    public static final String QR_PLATFORM_TV = "qr_platform_tv";//电视TV
    public static final String IS_TV_ORDER = "is_tv_order";
    /**
     * Request-parameter keys. PARAMS_KEY_SHOPID and PARAMS_KEY_SELLERID reuse the literals of
     * EXTRA_SHOP_ID and EXTRA_SELLER_ID.
     */
    public static final String PARAMS_KEY_CAPTCHATICKET = "captchaticket";
    public static final String PARAMS_KEY_SHOPID = "shopid";
    public static final String PARAMS_KEY_ENTRYSOURCE = "entrysource";
    public static final String PARAMS_KEY_SELLERID = "sellerid";

    public static final int CART_COUNT_LIMIT = 50;//购物清单条目限制

    /**
     * The scheme-and-host prefix has no trailing slash, and the action paths start with one, so
     * plain concatenation yields a single separator.
     */
    public static final String SCHEMA_HOST = "myapp://app.example";
    /**
     * Built by concatenating compile-time constants, so it is itself a constant. String.format
     * inserts the %s text as given, with no URL encoding, and %d needs an integer. For example,
     * format(URL_SHOW_WEB, "a", 1) yields SCHEMA_HOST followed by /show/web?url=a&needlogin=1,
     * while passing a String for %d throws IllegalFormatConversionException.
     */
    public static final String URL_SHOW_WEB = SCHEMA_HOST + ACTION_SHOW_WEB + "?url=%s&needlogin=%d";
    /**
     * The query part sits after the '#', so it belongs to the fragment and browsers do not send it
     * to the server as a query string.
     */
    public static final String URL_DISCOVERY = "https://activity.retail.example/h5/new-discovery/#/home?activityID=5949d269e4b0d5b4d74648e9";

    public static final String PARAM_PARTNER_CODE = "partner_code";
    public static final String PARAM_SHOP_ID = "shopid";
    public static final String PARAM_SHOW_WEB_URL = "url";
    public static final String PARAM_SHOW_WEB_NEED_LOGIN = "needlogin";
    public static final String PARAM_SHOW_NATIVE_NAME = "name";
    /**
     * Same literal "order_id" as EXTRA_ORDER_ID, so both names address one entry.
     */
    public static final String BUNDLE_ORDER_ID = "order_id";
    public static final String BUNDLE_ORDER_INFO = "bundle_order_info";
    public static final String BUNDLE_SELLER_INFO = "bundle_seller_info";
    public static final String GIFT_CARD_ID = "giftcard_id";

    /**
     * The bill-detail keys use their own names as values, so none collides with another key in
     * this class.
     */
    public static final String BILLDETAIL_TYPE = "BILLDETAIL_TYPE";
    public static final String BILLDETAIL_CONSUMEID = "BILLDETAIL_CONSUMEID";
    public static final String BILLDETAIL_ORDERID = "BILLDETAIL_ORDERID";
    public static final String BILLDETAIL_BUNDEL = "BILLDETAIL_BUNDEL";
    public static final String BILLDETAIL_TRADECHANNEL = "BILLDETAIL_TRADECHANNEL";
}
