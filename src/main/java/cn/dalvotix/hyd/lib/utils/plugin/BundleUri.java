/*
 * Central table of string constants, most holding fully qualified class names of screens, plus two
 * package names and one service class name. Because each target is named by a plain string, the
 * compiler does not check it. Moving or renaming a target class means editing the matching value
 * here by hand, since nothing in this class will flag a stale name. Some values appear under two
 * constant names, and each copy has to be kept in step separately.
 */
package cn.dalvotix.hyd.lib.utils.plugin;

public class BundleUri {
    /**
     * Values are plain class-name strings, so spelling and package must match the target class
     * exactly.
     */
    public static final String ACTIVITY_HOME = "cn.dalvotix.hyd.main.home.HomeActivity";
    public static final String ACTIVITY_CARTSTORESELECT = "cn.dalvotix.hyd.address.deliver.store.cartstore.ui.CartStoreSelectActivity";
    //分类搜索输入页
    public static final String ACTIVITY_SEARCH_INPUT = "cn.dalvotix.hyd.search.input.SearchInputActivity";
    //分类搜索结果页
    public static final String ACTIVITY_SEARCH_RESULT = "cn.dalvotix.hyd.search.result.SearchResultActivity";
    /**
     * Same package as ACTIVITY_SEARCH_RESULT but under its ui subpackage, so the two constants
     * name different classes.
     */
    public static final String ACTIVITY_CATEGOTY_SEARCH_RESULT = "cn.dalvotix.hyd.search.result.ui.CategorySearchResultActivity";
    /**
     * Holds the same string as ACTIVITY_ORDER_CONFIRM below. Either name reaches the same class,
     * and both must be edited if that class moves.
     */
    public static final String ACTIVITY_ORDERCONFIRM = "cn.dalvotix.hyd.order.confirm.OrderConfirmActivity";
    //预约当天达-大家都在看页
    public static final String ACTIVITY_OVERNIGHT = "cn.dalvotix.hyd.main.home.sub.OverNightActivity";
    //登陆进行跳转
    public static final String ACTIVITY_LOGIN = "cn.dalvotix.hyd.member.account.LoginActivity";
    //前置仓自提和当日达切换页面
    public static final String ACTIVITY_DELIVERSELEC = "cn.dalvotix.hyd.address.deliver.DeliverSelectActivity";
    /**
     * Sits directly in address.activitys, alongside the class named by Activity_ADDRESSDIALOG, not
     * under address.deliver.
     */
    public static final String ACTIVITY_QR_SELECT_SELLER = "cn.dalvotix.hyd.address.activitys.QRselectSellerActivity";
    //自提店铺列表页
    public static final String ACTIVITY_STORE_LIST = "cn.dalvotix.hyd.address.deliver.pick.StoreListActivity";
    //前置仓
    public static final String ACTIVITY_ENTERPRISEDELIVER_LIST = "cn.dalvotix.hyd.address.deliver.ui.EnterpriseDeliverListActivity";


    /**
     * Cart screen in the cart package root, like ACTIVITY_SELLERCART at the end of this class.
     */
    public static final String ACTIVITY_CART_FOR_HOME = "cn.dalvotix.hyd.cart.CartForHomeActivity";
    //主页面
    public static final String ACTIVITY_MAIN = "cn.dalvotix.hyd.MainActvitiy";
    //欢迎页
    public static final String ACTIVITY_SPLASH = "cn.dalvotix.hyd.launch.splash.SplashActivity";
    //分拣页面
    public static final String ACTIVITY_BUSINESS_CATEGOTY = "cn.dalvotix.hyd.category.business.BusinessCategoryActivity";
    /**
     * A separate class in the same category.business package as ACTIVITY_BUSINESS_CATEGOTY.
     */
    public static final String ACTIVITY_CATEGORY_FOR_HOME = "cn.dalvotix.hyd.category.business.BusinessCategoryForHomeActivity";

    //忘记密码
    public static final String ACTIVITY_FORGETPWD = "cn.dalvotix.hyd.member.account.ForgetPasswordActivity";
    //设置密码
    public static final String ACTIVITY_SET_PASSWORD = "cn.dalvotix.hyd.member.account.SetPasswordActivity";
    //修改密码
    public static final String ACTIVITY_MODIFYPWD = "cn.dalvotix.hyd.member.account.ModifyPasswordActivity";
    //会员中心
    public static final String ACTIVITY_MEMBERCENTER = "cn.dalvotix.hyd.member.main.MemberCenterActivity";
    //余额历史
    public static final String ACTIVITY_BALANCEHISTORY = "cn.dalvotix.hyd.member.balance.BalanceHistoryActivity";
    //设置
    public static final String ACTIVITY_SETTING = "cn.dalvotix.hyd.member.settings.SettingsActivity";
    //反馈列表
    public static final String ACTIVITY_FEED_BACK = "cn.dalvotix.hyd.member.feedback.FeedBackActivity";
    //订单列表页
    public static final String ACTIVITY_ORDER_LIST = "cn.dalvotix.hyd.order.list.OrderListActivity";
    //通用Activity Address 前往管理位置页面通用页面统一
    public static final String Activity_ADDRESSDIALOG = "cn.dalvotix.hyd.address.activitys.AddressDialogActivity";
    /**
     * Duplicate value of ACTIVITY_ORDERCONFIRM. Changing only one constant leaves the other
     * pointing at the old class name.
     */
    public static final String ACTIVITY_ORDER_CONFIRM = "cn.dalvotix.hyd.order.confirm.OrderConfirmActivity";
    public static final String ACTIVITY_ORDERDETAIL = "cn.dalvotix.hyd.order.detail.OrderDetailActivity";
    /**
     * Equal to ACTIVITY_MANAGER_ADDRESS on the next line. Both constants must be kept in step if
     * that class is renamed.
     */
    public static final String ACTIVITY_WX = "cn.dalvotix.hyd.address.manageraddress.ManagerAddressActivity";
    public static final String ACTIVITY_MANAGER_ADDRESS = "cn.dalvotix.hyd.address.manageraddress.ManagerAddressActivity";
    public static final String ACTIVITY_NEW_ADDRESS = "cn.dalvotix.hyd.address.newaddress.NewAddressActivity";
    /**
     * These three constants name classes in the comment module: two in its album subpackage and
     * one in view.
     */
    public static final String ACTIVITY_PHOTOVIEW = "cn.dalvotix.hyd.comment.album.PhotoViewActivity";
    public static final String ACTIVITY_PUBLISHCOMMENT = "cn.dalvotix.hyd.comment.view.PublishCommentActivity";
    public static final String ACTIVITY_MULTIPLEALBUM = "cn.dalvotix.hyd.comment.album.MultipleAlbumActivity";
    /**
     * Lives under middleware rather than under a member or pay package.
     */
    public static final String ACTIVITY_SFVERIFY = "cn.dalvotix.hyd.middleware.security.SfVerifyActivity";
    /**
     * Same string as ACTIVITY_COUPON_CENTER, so the two names are interchangeable for callers.
     */
    public static final String ACTIVITY_COUPON = "cn.dalvotix.hyd.coupon.couponfactory.CouponFactoryActivity";
    public static final String ACTIVITY_COUPON_CENTER = "cn.dalvotix.hyd.coupon.couponfactory.CouponFactoryActivity";
    public static final String ACTIVITY_MEMBER_INFO = "cn.dalvotix.hyd.member.othermsg.MemberInfoActivity";
    /**
     * Named in the web package, like Activity_HYBRID further down.
     */
    public static final String ACTIVITY_CAMPAIGNACTIVITY = "cn.dalvotix.hyd.web.CampaignActivity";
    //支付
    public static final String ACTIVITY_PAY_PASSWORD = "cn.dalvotix.hyd.middleware.password.view.activity.PaypasswordActivity";
    /**
     * Charge screen in the pay package. The payment-password screen above sits under middleware,
     * while ACTIVITY_SETPAYPWD sits under pay.paypassword.
     */
    public static final String ACTIVITY_CHARGE = "cn.dalvotix.hyd.pay.charge.ChargeActivity";
    /**
     * 首页banner地址
     */
    public static final String PKG_HOME = "cn.dalvotix.hyd.main";
    /**
     * 推送模块
     */
    public static final String PKG_PUSH = "cn.dalvotix.hyd.push";
    //pay
    public static final String ACTIVITY_PAYACTIVITY = "cn.dalvotix.hyd.pay.PayActivity";
    /**
     * 补丁文件的插件实现
     */
    public static final String SERVICE_PATCH = "cn.dalvotix.hyd.appframe.patch.PatchService";
    /**
     * Mixed-case name, like Activity_ADDRESSDIALOG, Activity_DETAIL and Activity_COMMONDIALOG.
     * References must use this exact spelling.
     */
    public static final String Activity_HYBRID = "cn.dalvotix.hyd.web.CommonHybridActivity";
    public static final String ACTIVITY_PAYCODE = "cn.dalvotix.hyd.pay.membercode.MemberAndPayCodeActivity";
    //详情
    public static final String Activity_DETAIL = "cn.dalvotix.hyd.detail.prddetail.ProductDetailActivity";
    /**
     * Generic pay-success class in the pay package, separate from ACTIVITY_PARTNER_PAY_SUCCESS in
     * the partner package.
     */
    public static final String ACTIVITY_PAY_SUCCESS = "cn.dalvotix.hyd.pay.CommonPaySuccessActivity";
    /**
     * Sits under coupon.mycoupon.mine, while ACTIVITY_ORDER_COUPON sits under coupon.mycoupon and
     * ACTIVITY_COUPON under couponfactory.
     */
    public static final String ACTIVITY_LANDING_COUPON = "cn.dalvotix.hyd.coupon.mycoupon.mine.CouponLandingActivity";
    public static final String ACTIVITY_FACE_DETECT_INFO = "cn.dalvotix.hyd.member.faceRecognize.faceInfo.FaceDetectInfoActivity";
    public static final String Activity_COMMONDIALOG = "cn.dalvotix.hyd.common.dialog.CommonDialogActivity";
    public static final String ACTIVITY_ORDER_COUPON = "cn.dalvotix.hyd.coupon.mycoupon.OrderCouponActivity";
    /**
     * Points into the dweb package, not web.
     */
    public static final String ACTIVITY_AFTERSALES = "cn.dalvotix.hyd.dweb.AfterSalesForWebAcivity";
    //加盟
    public static final String ACTIVITY_PEOPLE_PARTNER = "cn.dalvotix.hyd.partner.accountcenter.PeoplePartnerActivity";
    //加盟
    public static final String ACTIVITY_APPLYPARTNER = "cn.dalvotix.hyd.partner.accountcenter.ApplyPartnerQRCodeActivity";
    //加盟 支付成功
    public static final String ACTIVITY_PARTNER_PAY_SUCCESS = "cn.dalvotix.hyd.partner.accountcenter.PartnerPaySuccessActivity";
    //checkstand
    public static final String ACTIVITY_SETPAYPWD = "cn.dalvotix.hyd.pay.paypassword.view.activity.SettingPaypasswordActivity";
    //秒杀
    public static final String ACTIVITY_SECKILL_ACTIVITIES = "cn.dalvotix.hyd.main.activities.SeckillActivitiesActivity";
    //快速结算
    public static final String ACTIVITY_QRBUY_SETTLE = "cn.dalvotix.hyd.scancode.qrshopping.settlement.QrBuySettleActivity";
    //换购商品
    public static final String ACTIVITY_CHANGE_BUY_LIST = "cn.dalvotix.hyd.cart.changebuy.ChangeBuyListActivity";
    //参与活动
    public static final String ACTIVITY_CHANGE_BUY_ACTIVITIES = "cn.dalvotix.hyd.cart.changebuy.ChangeBuyActivitiesActivity";
    //扫码购首页
    public static final String ACTIVITY_QRSHOPPING = "cn.dalvotix.hyd.scancode.qrshopping.QRshoppingActivity";
    //扫码页面
    public static final String ACTIVITY_QRCODE = "cn.dalvotix.hyd.scancode.qrshopping.QRCodeActivity";
    //购物车分商家
    public static final String ACTIVITY_SELLERCART = "cn.dalvotix.hyd.cart.SellerCartActivity";
}
