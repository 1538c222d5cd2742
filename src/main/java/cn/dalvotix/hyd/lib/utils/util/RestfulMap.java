/*
 * Collects the endpoint strings the app requests, one static field per call, grouped by feature
 * such as login, member security, coupons, payment, orders and cart. Most values are bare paths
 * beginning with /api/ and carry no host. API_CURRENT_CITY prefixes HttpConfig.DEFAULT_HOST, the
 * WX entries are complete addresses, and the last group is built by HttpConfig.by. Static fields
 * are set in the order written when the class first loads, so a field derived from another must
 * stay below it. Only the first two paths and the WX addresses are final; every other field is
 * public, static and reassignable by any code.
 */
package cn.dalvotix.hyd.lib.utils.util;

import cn.dalvotix.hyd.appframe.net.HttpConfig;

/**
 * Has only static fields and the implicit public constructor, so values are read as
 * RestfulMap.NAME. The values taken from HttpConfig are computed once at class load and do not
 * follow later changes there.
 */
public class RestfulMap {
    /**
     * This and the next field are static final Strings set from literals, so they are copied into
     * calling classes at compile time; changing either means rebuilding those callers too.
     */
    public static final String API_QR_ORDERFOOD_CATEGORY = "/api/v4/search/sellercategory";
    /**
     * Sits under /api/v444/search, while the category path above is under /api/v4/search.
     */
    public static final String API_QR_ORDERFOOD_PRODUCTS = "/api/v444/search/sellersku";
    /**
     * Unlike the two constants above, this field and most below are not final, so any code may
     * overwrite them and every later reader sees the new path.
     */
    public static String API_YHCARD_BINDING = "/api/v4/yhcardcenter/admissionmember";//API 会员卡绑定
    public static String API_CARD_BUYCARDINFO = "/api/v4/yhcardcenter/getcardbuyinfo";//API 会员卡购买信息
    public static String API_CARD_BUYCARD = "/api/v4/yhcardcenter/buycard";//API 会员卡购买

    public static String API_DOWNLOAD_START_DAIGRAM = "/api/v4/appcontrol/getstartpagepic";//API start diagram

    public static String API_SCAN_EXPERIENCE = "/api/v4/scanorderpay/orderlink";  //API access the qr code page
    public static String API_QR_DETAIL_COMMON = "/api/v4/qr/content";  //API access the qr code detail common page

    public static String API_PRODUCT_DETAIL_SHARE = "/api/v4/product/productpicturequery";//分享获取商品详情图片

    /**
     * This pair, like the debug pay and invoice paths, has v444 as its second segment rather than
     * v4, so that segment cannot be assumed when editing.
     */
    public static String API_POST_COUPON_CENTER = "/api/v444/coupon/center/receivemembercoupons";// 优惠券  : 领取符合条件的优惠券
    public static String API_COUPON_CENTER_LIST = "/api/v444/coupon/center/availablemembercoupons";// 优惠券  : 获取优惠券列表

    public static String API_SEND_SMS_VC = "/api/v4/authcenter/sendsmsvalidatecode";// 发送短信验证码
    public static String API_USER_REGISTER = "/api/v4/authcenter/customerregist";// 注册新用户
    public static String API_USER_LOGIN = "/api/v4/authcenter/customerlogonvc";// 验证码登陆
    public static String API_USER_LOGIN_WITH_PWD = "/api/v4/authcenter/customerlogon";// 帐号、密码登陆
    public static String API_FORGET_PASSWORD = "/api/v4/authcenter/customersupporthis";// 忘记密码，找回密码

    public static String API_ENTERPRISE_LOGIN_WITH_PWD = "/api/v4/enterprise/logon";//企业员工订购平台登录
    public static String API_ENTERPRISE_FORGET_PASSWORD = "/api/v4/enterprise/customersupporthis";// 企业员工忘记密码/设置密码
    public static String API_ENTERPRISE_ORDER_DETAIL = "/api/v4/enterpriseorder/orderdetail";// 企业员工获取订单详情
    public static String API_ENTERPRISE_ORDER_CANCEL = "/api/v4/enterpriseorder/cancelorder";// 企业员工取消订单
    public static String API_SUBMIT_FEEDBACK = "/api/v4/authcenter/customerfeedback";// 用户反馈

    public static String API_VALID_TOKEN = "/api/v4/authcenter/validcustomertoken";
    public static String API_REFRESH_ACCESS_TOKEN = "/api/v4/authcenter/customerrefreshtoken";// 通过客户ID刷新令牌

    /**
     * The annotation makes the compiler warn wherever API_USER_INFO is used, but the field still
     * holds its path, so existing callers keep working.
     */
    @Deprecated
    public static String API_USER_INFO = "/api/v4/customercenter/getcustomerinfo";// 通过Token获取会员中心用户信息
    public static String API_USER_LOGOUT = "/api/v4/authcenter/customerlogout";// 会员登出，清除refreshToken
    public static String API_MEMBER_GET_INFO = "/api/v4/customercenter/getbasicinfo";//会员中心,获取个人信息

    public static String API_FAKE_PAY = "/api/v444/debug/pay";//支持环境虚假支付
    public static String API_GETSELFSECURITYISSUES ="/api/v4/customercenter/selfsecurityissues";  // getSelfSecurityIssues 自定义问题
    public static String API_MODIFICATIONPASSWORDBYOLD = "/api/v4/customercenter/modificationpasswordbyold";  //  modificationPasswordByOld 验证原密码修改密码

    /**
     * The sms-identifying entries share one prefix, but only the verify URL is derived from
     * another field; the ticket and block paths are written out in full.
     */
    public static String API_MEMBER_SECURITY_CHECK_GATEWAY = "/api/v4/sms-identifying/dock";  // MEMBER_SECURITY  Check My Security
    public static String API_MEMBER_SECURITY_TICKET_SIGNIN = "/api/v4/sms-identifying/ticket";  // 获取短信验证码结果
    /**
     * Joined once at class load from the gateway path above, giving
     * /api/v4/sms-identifying/dock/action?. The trailing '?' lets the caller's query text follow
     * directly, and reassigning the gateway later does not change this value.
     */
    public static String API_MEMBER_SECURITY_VERIFY_URL = API_MEMBER_SECURITY_CHECK_GATEWAY + "/action?";  // 获取短信验证码URL
    public static String API_MEMBER_SECURITY_WECHAT = "/api/v4/customercenter/bindingwechat";  // 解绑微信新接口提供的接口

    public static String API_MEMBER_SECURITY_MOBILE = "/api/v4/sms-identifying/block";  // MEMBER_SECURITY mobile
    public static String API_CREATPAYPASSWORD = "/api/v4/customercenter/creatpaypassword";  // MEMBER_SECURITY generate  paypassword
    public static String API_VERIFICATIONPASSWORD = "/api/v4/customercenter/verificationpassword";  // MEMBER_SECURITY check password available
    public static String API_PAYSEUCRITYISSEUQESTION = "/api/v4/customercenter/payselesecurityissues";  // MEMBER_SECURITY generate  paypassword question
    public static String API_UPDATEPAYPASSWORDBYISSUES = "/api/v4/customercenter/updatepaypasswordbyissues";  // MEMBER_SECURITY update password available by the question
    public static String API_UPDATEPAYPASSWORDSETTING = "/api/v4/customercenter/updatepaypasswordsetting";  // MEMBER_SECURITY update password available by the Setting
    public static String API_FAKE_OPEN_INVOICE = "/api/v444/debug/openinvoice";//支持环境虚假开票
    public static String API_OFFLINEVRIFIVATION = "/api/v4/offlinepay/verification";//线下 票据验证码

    public static String API_CHECK_UPGRADE = "/api/v4/appcontrol/version";//app控制通用接口,获取版本信息

    public static String API_USER_NEW_PWD = "/api/v4/authcenter/intervenecustomerpassword";// 客户干预

    public static String API_ACTIVITES = "/api/v4/activity/getactivityinfomation";// 获取活动信息
    public static String API_ACTIVITES_TAB = "/api/v4/activity/getapparea";// 首页Tab获取活动信息
    public static String API_HOME = "/api/v4/appareacontrol/gethomepageinfo";// 首页 门店信息，Tab信息，推荐商品等等
    public static String API_HOME_SEARCH = "/api/v4/search/hotkeywords";// 首页 搜索推荐
    public static String API_HOME_COUPON_GET = "/api/v4/activity/getcoupon";// 首页 领取优惠券
    public static String API_HOME_COUPON_FLOAT = "/api/v4/activity/membercoupon";// 首页 领取优惠券

    public static String API_ENTERPRISTLIST = "/api/v4/enterprise/blocklist";//企业迁入维护列表
    public static String API_ENTERPRISE_DELIVER_LIST = "/api/v4/enterprise/enterprisestoresnameorcodequery";// 根据店铺名称、店铺编码或地址关键字查询服务门店

    /**
     * Sits under /api/v444/order, while the other order paths use /api/v4/order.
     */
    public static String API_PATCH_INVOICE = "/api/v444/order/orderinvoice";//补开发票

    public static String API_BARCODE = "/api/v4/business/confirmbarcode";// 支付流程 第一步 贝码转换订单号
    public static String API_PREPAY = "/api/v4/payment/preparepayment";// 支付流程 第二部  获取支付方式

    public static String API_PAY_STATUS = "/api/v4/payment/wxpaystatus";//查询支付状态 线下支付用于检测微信支付结果

    public static String API_BILLDETAIL = "/api/v4/kmb/billdetails";//支付结果 账单明细
    public static String API_PRECISION_RECEIVE = "/api/v4/payment/openmemberprivilege";//支付结果 开通会员
    public static String API_ASSET_INFO = "/api/v4/wallet/assetinfo";//支付结果 可支配资产汇总查询

    public static String API_COUPON_MINE = "/api/v4/coupon/mine";//优惠券列表
    public static String API_COUPON_NEW_CUSTOMER = "/api/v4/coupon/newcustomercoups";//优惠券列表新用户折扣券
    /**
     * Holds the same path as API_CURRENT_COUPON further down. They are separate fields, so
     * changing one leaves the other on the old path.
     */
    public static String API_COUPON_MINE2_CURRENT = "/api/v4/coupon/currentcoupon";//立减金-
    public static String API_COUPON_MINE2_HISTORICAL = "/api/v4/coupon/recentcoupons";//立减金-

    public static String API_PUBLISH_COMMENT = "/api/v4/comment/publishcomment";//发布评论 充值评论 mini
    public static String API_COMMMENT_ORDERINFO = "/api/v4/comment/order_info";//评论订单信息
    /**
     * Declared without a value, so it reads null until some code assigns it.
     */
    public static String API_COMMENT_PUBLISH;

    public static String API_COMMENT_PRODUCT_TAG = "/api/v4/comment/product_tags";//商品评论默认tag
    public static String API_COMMENT_PRODUCT_HISTORY = "/api/v4/comment/product_history";//商品评论列表
    public static String API_COMMENT_PRODUCT_GALLERY = "/api/v4/comment/product_gallery";//商品相册
    public static String API_COMMENT_LIST = "/api/v4/comment/merge_replied_comment";//评论列表

    public static String API_ACTIVITES_TAB_FROM_MINI = "/api/v4/proclaim/deductioninfomation";//小程序获取立减金
    public static String API_RECOMMEND = "/api/v4/search/manual/categories";// K API 获取首页推荐

    public static String API_CHARGE_RECHARGEINFO = "/api/v4/recharge/rechargeinformation";//充值项目
    public static String API_CHARGE_RECHARGE = "/api/v4/recharge/recharge";//充值

    public static String API_COMMON_CONFIG = "/api/v4/common/configure";//公告页面

    public static String API_EXACT_MARKETING = "/api/v4/kmb/targetedmarketing";//活动广告首页弹窗

    public static String API_CURRENT_COUPON = "/api/v4/coupon/currentcoupon";//优惠券红点获取
    public static String API_CURRENT_COUPON_NEW = "/api/v4/coupon/currentcouponcount";//优惠券红点获取


    public static String API_PAYVERIFICATIONMESSAGE = "/api/v4/customercenter/payverificationmessage";//切线 接口

    public static String API_COMMON_HTML = "/api/v4/common/h5configure";//H5加载URL getConfig

    public static String API_FUND_HISTORY = "/api/v4/balance/platform/middle/transaction";//赏金页查询赏金记录

    public static String API_BALANCE_PAY = "/api/v4/payment/baladverpayment";//实物卡支付 用户申购

    public static String API_EXCHANGECOUPON = "/api/v4/coupon/couponexchange";//赏金兑换优惠券

    public static String API_PLATFORM_CATEGORY = "/api/v4/platform/sellerpickselection";//首页业务模式tab查询

    public static String API_CHECK_WX_BINDING = "/api/v4/customercenter/checkwxbinding";//校验微信是否有绑定 getWechatBinding

    public static String API_PAY_SUCCESS = "/api/v4/payment/ajaxresult";//支付成功接口

    public static String API_TV_FAST_LOGIN = "/api/v4/tv/login_qr_code";//新接口电视登录接口,二维码
    public static String API_TV_USER_VERIFY = "/api/v4/tv/login_confirmation";//电视扫码确定接口verifyTV

    /**
     * Same path as API_CHECK_WX_BINDING. The two fields are independent strings, so an edit to one
     * does not reach the other.
     */
    public static String API_CHECK_PHONE_BIND = "/api/v4/customercenter/checkwxbinding";//checkPhoneBinding 微信绑定设置

    public static String API_STORE_ID = "/api/v4/activity/getstoreid";//获取门店ID
    public static String API_QRSHOP_GETSHOPBYLOCATION = "/api/v4/qrshop/getshopbylocation"; //导购二维码 根据位置获取门店
    public static String API_QRSHOP_ORDERSTATUS = "/api/v4/payment/qrshoporderstatus"; //导购二维码绑定后，查询订单状态
    /**
     * Differs from the next path only by the plural products; the two name different calls.
     */
    public static String API_QRSHOP_GETPRODUCTBYCODE = "/api/v4/qrshop/getproductbycode"; //二维码详情获取
    public static String API_QRSHOP_GETPRODUCTSBYCODE = "/api/v4/qrshop/getproductsbycode"; //二维码详情获取


    public static String API_APPPUSH_BIND = "/api/v4/customerpush/bindappcustomer";//商城 针对app的推送 绑定

    public static String API_STORE_IINFO = "/api/v4/exacttargetpush/getstoreinfo";//获取门店信息 getStoreInfo

    public static String API_SELLERS = "/api/v4/shop/sellers";//多品类 多链路

    public static String API_PAYMESSAGEVERIFICATION = "/api/v4/customercenter/paymessageverification";//二维码支付

    public static String API_CATEGORYS = "/api/v4/shop/categorys";//获取品类

    public static String API_ORDERDETAIL = "/api/v4/order/orderdetail";//订单详情
    public static String API_ORDERDETAIL_MAP = "/api/v4/order/orderdeliverymap";//订单配送地图

    public static String API_ORDER_COMMONDESC = "/api/v4/order/commondesc";//取消订单的理由

    /**
     * Same path as API_ORDER_LIST in the order group below, just as API_ORDERDETAIL matches
     * API_ORDER_DETAIL; each pair is two separate fields.
     */
    public static String API_ORDER_LIST_NEW = "/api/v4/order/orderlist";// 订单列表
    public static String API_BUY_GOODS = "/api/v4/catmall/buygoods4jy";// 粮油商城立即购买商品详情
    /**
     * Has no initializer, so it stays null until some code sets it.
     */
    public static String API_BUY_QR_GOODS;
    public static String API_ORDER_ACTIVITY_ADDITIONALBUY = "/api/v4/order/activityadditionalbuy";// 购物车加一件
    public static String API_ORDER_ACTIVITY_PRODUCTS = "/api/v4/order/activityproducts";// 购物车活动商品
    /**
     * Contains upper-case letters, as do a few other paths here. URL paths are case-sensitive, so
     * keep the case exactly as written.
     */
    public static String API_CONFIRM_ORDER = "/api/v4/order/confirmbuy4LY";// 购物车结算confirmOrder
    public static String API_BUY_GOODS_BUSINESS = "/api/v4/business/buygoods";// 立即购买商品详情
    /**
     * Carries both v4 and v444 segments, so it is a different path from API_PRODUCT_DETAIL_RECOM
     * at /api/v4/search/productrecommend.
     */
    public static String API_V444_SEARCH_PRODUCTRECOMMEND = "/api/v4/v444/search/productrecommend";//立即购买

    //船票抽奖
    public static String API_GET_GIFTCART_DETAIL = "/api/v4/giftcart/getgiftcartdetail";

    //首页快杀7天
    public static  String API_GET_SECKILL_ROUNDS = "/api/v4/seckill/getseckillrounds";
    //快杀首页商品列表
    public static String API_GET_SECKILL_GOODS = "/api/v4/seckill/getseckillgoodsinfos";
    //快杀首页提醒
    public static String API_POST_SECKILL_HINT = "/api/v4/seckill/seckillhint";

    // 获取合作企业信息
    public static String API_GET_PARTNER = "/api/v4/partner/seckillgetlogo";

    //BUSINESS 首页
    public static String API_BUSINESS_HOME = "/api/v4/business/businesshome4jy";  //首页
    public static String API_CART_MINI = "/api/v4/catmall/minicart";   //商城购物车
    public static String API_CART_CUSTOMER = "/api/v4/cart/customercart";   //购物车
    public static String API_CART_BUSINESS = "/api/v4/business/cartqty";  //购物车数量
    public static String API_BUSINESS_CATEGORY = "/api/v4/catmall/categorys4jy";  //获取品类
    public static String API_PRODUCTS_BY_STORE = "/api/v4/catmall/storeproducts4jy";  //根据门店获取商品信息

    public static String API_GET_CREDITDETAIL = "/api/v4/newSign/getcreditdetail";

    //获取二维码多列表
    public static String API_QRSHOP_QRCART = "/api/v4/qrshop/qrcart"; //导购二维码 获取


    //商品详情页
    public static String API_PRODUCT_DETAIL = "/api/v4/product/productdetailquery";//商品详情 新版比老版多一个库存
    /**
     * Sits under /api/v444/product, while API_PRODUCT_DETAIL above it is under /api/v4/product;
     * the two are different calls.
     */
    public static String API_PRODUCT_DETAIL_SIMPLE = "/api/v444/product/getproductinfos";//商品详情 新版比老版多一个库存
    /**
     * The annotated field below has no initializer. Besides drawing a compiler warning on each
     * use, it reads null unless some code assigns it.
     */
    @Deprecated
    public static String API_PRODUCT_PIC_DETAIL;

    public static String API_PRODUCT_DETAIL_RECOM = "/api/v4/search/productrecommend";//搜索 获取商品详情推荐

    public static String API_ORDER_RED_ENVELOPE = "/api/v4/order/foreignexchange";// 获取可领取红包信息
    public static String API_ORDER_RED_ENVELOPE_SUCCESS = "/api/v4/order/getforeignexchange";// 领取红包


    //订单列表
    public static String API_ORDER_LIST = "/api/v4/order/orderlist";// 订单列表
    public static String API_ORDER_DETAIL = "/api/v4/order/orderdetail";// 订单详情
    public static String API_ORDER_REMIND = "/api/v4/order/remindshippingNew";// 提醒商家发货
    public static String API_ORDER_STATUS = "/api/v4/order/orderstatusquery";// 通过订单ID获取订单详细列表状态
    public static String API_ORDER_CANCEL = "/api/v4/order/cancelorderNew";// 通过订单ID作废订单
    public static String API_ORDER_REFUND = "/api/v4/order/restockorder";// 订单查询重新下单
    public static String API_PAYPASSWORD_SETTING = "/api/v4/customercenter/paypasswordsetting";

    // 会员信息
    public static String API_MEMBER_DELIVERY_ADDRESS = "/api/v4/customercenter/getdeliveryaddress";// 获取会员收货地址
    public static String API_MEMBER_SAVE_INFO = "/api/v4/customercenter/saveeditinfo";// 保存会员信息
    public static String API_MEMBER_DELETE_ADDRESS = "/api/v4/customercenter/deletedeliveryaddress";// 删除收货地址
    public static String API_SET_DEFAULT_ADDRESS = "/api/v4/customercenter/setdefaultaddress";// 设置默认地址

    //BUY conf order
    public static String API_GET_FEEDBACK_MSG = "/api/v4/common/getfeedbackmsg";// 获取反馈选项
    public static String API_CONFIRM_ORDER_BUSINESS = "/api/v4/business/confirmorder";// 支付流程：调接口后下单
    public static String API_GETMEMBER_MESSAGE = "/api/v4/customercenter/getmember";//获取用户账户信息
    public static String API_VERIFICATIONISSUES = "/api/v4/customercenter/verificationissues";//获取自定义支付密码问题

    //优惠券转换
    public static String API_CONVERT_COUPON = "/api/v4/activity/integralconvert";//优惠券fallback

    /**
     * Has a numeric 01 segment where the other paths name a module; it is a literal part of the
     * path.
     */
    public static String API_GET_COUPON_LANDING = "/api/v4/01/getcoupon";//新人获取优惠券

    // 小程序获取openID
    public static String API_POST_WECHATCODE = "/api/v4/apptowx/api/wxaccount/code";//小程序获取openID

    public static String API_FACE_REGISTER = "/api/v4/smartsales/face/register";  //人脸图片注册
    public static String API_FACE_INFO = "/api/v4/smartsales/face/info";  //人脸信息

    public static String API_ABTEST_CONFIG = "/api/v4/abtest/config";//AB测试配置

    /*当前城市*/
    public static String API_CURRENT_CITY = HttpConfig.DEFAULT_HOST + "/api/v4/platform/usercity";


    /*微信配置接口*/

    public static final String API_WX_GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET";
    /**
     * This and the next value are complete addresses rather than paths. Each ends in '?', so the
     * caller's first query parameter follows with no separator.
     */
    public static final String API_WX_GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo?";
    public static final String API_WX_CHECK_TOKEN = "https://api.weixin.qq.com/sns/auth?";

    /**
     * Already holds the appid and grant_type parameters, so any further query parameter must be
     * joined with '&'.
     */
    public static final String API_WX_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token";

    /*设置配送地址*/
    public static String API_DELIVER_CITY = HttpConfig.by("basicservice","baiduaddressquery/v1");
  /*最后一张小票*/
    public static String API_LAST_INVOICE = HttpConfig.by("fulfillment","kdt/delivery/v1");

    /**
     * Computed by HttpConfig.by from a service name and a sub-path when the class loads; the
     * string is kept as it was then.
     */
    public static String API_GET_GIFTCART_LIST=HttpConfig.by("eventservice","cruise/v1/providecartlist");//船票

    /**
     * Appends /v2/stores/nearby/city?1=1 to the base HttpConfig.by returns for basicservice and
     * app. Because a parameter is already in the query, extra ones are added after '&'.
     */
    public static String API_DELIVER_STORES =HttpConfig.by("basicservice","app") +"/v2/stores/nearby/city?1=1";

    /**
     * Uses the same base as the line above but ends in a path with no query, so a query added here
     * begins with '?'.
     */
    public static String API_DELIVER_ADDRESS = HttpConfig.by("basicservice","app") +"/v2/stores/nearby/search";
/*收货门店查询API*/
    public static String API_DELIVER_CITYS =HttpConfig.by("basicservice","dispatch/v2/storeinfo_sfc");

    public static String API_ITEM_FOOD_GETITEMS=HttpConfig.by("accessory","pos/order/v1");  //商品详情的商品dock地址
    /**
     * Declared with no value, so it reads null until some code assigns it.
     */
    public static String API_ITEM_FOOD_ITEMS;


    /**
     * Computed at class load like the other HttpConfig-built entries, so it keeps the value
     * HttpConfig.by gave at that time.
     */
    public static String  UPLOAD_PIC=HttpConfig.by("basicservice","upload/customer/v1");
}
