/*
 * Gathers tracking event names and property keys as string literals grouped by screen: app launch,
 * login, push messages, page views and element clicks, home page, cart, order confirmation, order
 * detail, search, scanning, coupons and category pages. The class holds no state and no methods;
 * callers choose an event name and attach properties under these keys. Many constants in different
 * groups share one literal, such as "productID" or "pageView", so equal strings from separate
 * sections cannot be told apart at run time. Each field is a constant expression, so its value is
 * copied into every class that reads it.
 */
package cn.dalvotix.hyd.lib.utils.track;

/**
 * 数据埋点-描述字段
 */

public class BuriedPointConstants {
    /*************** 启动态页面 *********************/

    /**
     * 当用户从一个场景进入APP时或从APP内某些入口跳转到APP其他指定区域时的时间点。
     */
    public static final String APPSTART = "appStart";

    /**
     * 来源
     */
    public static final String SOURCE = "source";


    /**
     * 用户操作
     */
    public static final String OPERATE = "operate";

    /**
     * 启动态H5页面
     */
    public static final String LAUNCH_H5 = "H5\u9875\u9762";

    /**
     * 活动id
     */
    public static final String LAUNCH_ACTIVITYID = "activityId";

    /**
     * 跳转url
     */
    public static final String LAUNCH_ACTIONURL = "actionURL";

    /**
     * 活动名称
     */
    public static final String LAUNCH_ACTIVITYNAME = "activityname";

    /**
     * scheme跳转查询Key：id
     */
    public static final String LAUNCH_SCHEME_ID = "id";

    /**
     * scheme跳转查询Key：name
     */
    public static final String LAUNCH_SCHEME_NAME = "name";

    /**
     * scheme跳转查询Key：sellerid
     */
    public static final String LAUNCH_SCHEME_SELLERID = "sellerid";

    /**
     * scheme跳转查询Key：shopid
     */
    public static final String LAUNCH_SCHEME_SHOPID = "shopid";

    /**
     * scheme跳转查询Key：sellername
     */
    public static final String LAUNCH_SCHEME_SELLERNAME = "sellername";

    /**
     * scheme跳转查询Key：shopname
     */
    public static final String LAUNCH_SCHEME_SHOPNAME = "shopname";


    /*****************************用户****************************/

    /**
     * 注册登入成功时
     */
    public static final String MEMBER_SAFE_REGISTER_NAME="name";

    /**
     * One of five registration keys starting with MEMBER_SAFE_REGISTER_NAME; all five literals
     * differ, so each can label its own property of one event.
     */
    public static final String MEMBER_SAFE_REGISTER_MOBILE="mobile";

    /**
     * Province, city and district are separate keys, one for each level of the address.
     */
    public static final String MEMBER_SAFE_REGISTER_PROVINCE="province";

    public static final String MEMBER_SAFE_REGISTER_CITY="city";

    public static final String MEMBER_SAFE_REGISTER_DISTRICT="district";

    /**
     * 登录注册
     */

    public static final String MEMBER_SAFE_LOGIN_NEW="login_new";

    /**
     * MEMBER_SAFE_LOGIN_NEW, MEMBER_SAFE_REGISTER and MEMBER_SAFE_LOGIN_REGISTER_NEW are three
     * distinct literals, so a switch on the incoming string can give each its own case.
     */
    public static final String MEMBER_SAFE_REGISTER="register";

    public static final String MEMBER_SAFE_LOGIN_REGISTER_NEW="register_new";

    /**
     * 用户实际进入APP停留的时间总和
     */
    public static final String DURATION = "duration";

    /*****************************消息****************************/
    /**
     * 消息触达成功与否
     */
    public static final String PUSH_MSGPUSHSUCCESS = "msgPushSuccess";
    /**
     * Same literal "isClick" as HOME_UPDATE_DIALOG_ISCLICK, so both names yield one key; the
     * update dialog documents its values as yes, no or cancel.
     */
    public static final String IS_CLICK = "isClick";


    /**
     * 消息名称
     */
    public static final String PUSH_MSGNAME = "msgName";

    /**
     * 消息标识ID
     */
    public static final String PUSH_MSGID = "msgID";

    /**
     * 通知栏点击打开消息的渠道
     */
    public static final String PUSH_MSGOPEN = "msgOpen";

    /**
     * 消息
     */
    public static final String PUSH_MSG = "msg";

    /**
     * 弹窗类型
     */
    public static final String POPUP_TYPE = "popupType";

    /**
     * CRM弹窗点击与曝光
     */
    public static final String CRM_POPUP_CLICK = "CrmPopupClick";
    /**
     * Pairs with CRM_POPUP_CLICK, one name for showing the popup and one for clicking it; both
     * start with a capital letter, unlike most event names here, and string comparison is
     * case-sensitive.
     */
    public static final String CRM_POPUP_EXPOS = "CrmPopupExpos";

    /**
     * Same literal as HOME_PAGE_COMPONENTINDEXNUM, whose comment counts the position from 1, top
     * to bottom.
     */
    public static final String COMPONENTINDEXNUM = "componentIndexNum";
    /**
     * Same literal as ELEMENT_INDEX_NUM, so either constant gives the key "elementIndexNum".
     */
    public static final String ELEMENTINDEXNUM = "elementIndexNum";

    /**
     * 屏幕名称
     */
    public static final String SCREEN_NAME = "screenName";
    /**
     * The leading dollar sign is part of the literal, as in EVENT_SCREEN_TITLE, so this key never
     * equals the plain "screenName" held by SCREEN_NAME.
     */
    public static final String EVENT_SCREEN_NAME="$screen_name";

    /**
     * 屏幕标题
     */
    public static final String EVENT_SCREEN_TITLE="$title";


    /**页面浏览**/
    public static final String PAGEVIEW    = "pageView";
    /**
     * 页面名称
     */
    public static final String PAGENAME    = "pageName";
    /**页面离开**/
    public static final String PAGELEAVE   = "pageLeave";
    /**页面元素曝光**/
    public static final String PAGEELEMENTEXPO   = "pageElementExpo";
    /**页面元素点击**/
    public static final String PAGEELEMENTCLICK  = "pageElementClick";


    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "moduleName";
    /**页面浏览**/
    public static final String PAGE_ELEMENT_PAGEVIEW="pageView";
    /**页面离开**/
    public static final String PAGE_ELEMENT_PAGELEAVE="pageLeave";
    /**页面元素点击**/
    public static final String PAGE_ELEMENT_CLICK="pageElementClick";

    /**
     * 页面元素类型
     *
     * button(按钮)
     *
     * image(图片)
     */
    public static final String ELEMENT_TYPE = "elementType";

    /**
     * 页面元素内容
     *
     * 选“页面元素类型”为“button”时，此处上传按钮上的文字，
     *
     * 选“页面元素类型”为“image”时，此处上传图片链接。
     *
     */
    public static final String ELEMENT_CONTENT = "elementContent";
    /**
     * 元素名称
     */
    public static final String ELEMENT_NAME = "elementName";

    /**
     *元素顺序
     */
    public static final String ELEMENT_INDEX_NUM = "elementIndexNum";

    /**
     * Same literal as PAGENAME, so the two names are interchangeable.
     */
    public static final String PAGE_NAME = "pageName";

    /**
     * Shares "componentName" with HOME_PAGE_COMPONENTNAME.
     */
    public static final String COMPONENT_NAME = "componentName";

    /**
     * Unlike most keys in this class, this literal is not repeated under a second name.
     */
    public static final String ACTION = "action";


    /**
     * 应用结束
     */
    public  static final String APPEND="appEnd";

    /**
     * 应用退出
     */
    public static final String APPEXIT="appExit";

    /**
     * 进入APP前或APP内某些入口跳转到APP其他区域前的标识，用于页面间路径跳转的分析。
     */
    public static final String PREPAGENAME = "prePageName";

    /**
     * 跳转的下一个页面名称
     */
    public static final String NEXT_PAGE_NAME = "nextPageName";

    /**
     * 按钮
     */
    public static final String BUTTON = "button";

    /**
     * 应用返回
     */
    public static final String APPBACK = "appBack";

    /*****************************添加到购物车*************************/

    /**
     * 商品标识ID
     */
    public static final String HOME_PAGE_PRODUCTLD = "productID";
    /**
     * 商品名称
     */
    public static final String HOME_PAGE_PRODUCTNAME = "productName";
    /**
     * 商品价格，与前端展示价格一致
     */
    public static final String HOME_PAGE_PRODUCTPRICE = "productPrice";
    /**
     * 标签名称
     */
    public static final String HOME_PAGE_TAGNAME  = "tagName";

    /**
     * 组件ID
     */
    public static final String HOME_PAGE_COMPONENTID="componentID";
    /**
     * 组件名称
     */
    public static final String HOME_PAGE_COMPONENTNAME="componentName";
    /**
     * 组件顺序     componentIndexNum   int  页面元素组件坐标顺序位置     顺序位置（自上而下，顺序从1开始）
     */
    public static final String HOME_PAGE_COMPONENTINDEXNUM="componentIndexNum";

    /**
     *元素ID       elementId   String  页面元素组件标识ID   如频道tab、弹窗、按钮、图片等特定意义的ID
     */
    public static final String HOME_PAGE_ELEMENTID="elementId";
    /**
     *   元素类型     elementType int  页面元素组件类型
     * button：按钮
     * image：图片
     * label：文字
     * keyword：关键词
     * firstTabKey：频道标签
     * popupKey：弹窗名称
     */
    public static final String HOME_PAGE_ELEMENTTYPE="elementType";
    /**
     *元素名称 elementName String  页面元素组件名称   如 频道tab名称：中秋
     *元素顺序 elementIndexNum int 支持多结构组件内元素的排序 顺序从1开始自上而下、自左而右
     *物料ID materialId int 营销ID值
     */
    public static final String HOME_PAGE_ELEMENTNAME="elementName";

    /**
     * Home-page element order; the comment above HOME_PAGE_ELEMENTNAME describes it as ordering
     * elements inside a multi-part component, counted from 1 top to bottom and left to right.
     */
    public static final String HOME_PAGE_ELEMENTINDEXNUM="elementlndexNum";

    /**
     * The comment above HOME_PAGE_ELEMENTNAME lists the material ID as an int value, while the key
     * itself is a string.
     */
    public static final String HOME_PAGE_MATERIALID="materialId";

    /**页面元素点击**/
    public static final String HOME_PAGE_PAGEELEMENTCLICK = "pageElementClick";
    /**页面元素曝光**/
    public static final String HOME_PAGE_PAGEELEMENTEXPO = "pageElementExpo";

    /******************购物车页******************/
    public static final String SHOPPING_CART_PAGE_ELEMENTEXPO = "shoppingCartPageElementExpo";
    /**
     * The cart page has its own exposure and click event names instead of the generic
     * "pageElementExpo" and "pageElementClick", so the two sets never match each other.
     */
    public static final String SHOPPING_CART_PAGE_ELEMENTCLICK = "shoppingCartPageElementClick";

    /*******************************新用户优惠券埋点*****************************/

    public static final String NEW_COUPON_TO_PAGE = "newcoupontopage";
    /**
     * Equal to PRODUCT_ID, PRODUCTID, HOME_PAGE_PRODUCTLD and SEARCH_RESULT_PAGE_PRODUCTLD; all
     * five give "productID".
     */
    public static final String NEW_CUSTOMER_PRODUCT_ID = "productID";

    /*****************************新人优惠券弹窗*********************************/
    public static final String HOME_NEWCOUPONPOPWINCLICK = "newCouponPopWinClick";
    /**
     * Exposure counterpart of HOME_NEWCOUPONPOPWINCLICK; both refer to the new-user coupon popup.
     */
    public static final String HOME_NEWCOUPONPOPWINEXPO = "newCouponPopWinExpo";


    /*****************************首页定位弹窗******************************/
    public static final String HOME_HOMEPAGELOCCLICK = "homePageLocClick";
    /**
     * The location group declares only a click for the location entry, while the seller popup
     * below it has both an exposure and a click event.
     */
    public static final String HOME_HOMEPAGESELLERPOPWINEXPO = "homePageSellerPopWinExpo";
    public static final String HOME_HOMEPAGESELLERPOPWINCLICK = "homePageSellerPopWinClick";

    /******************************首页******************************************/
    public static final String HOME_HOMEPAGEELEMENTEXPO = "homePageElementExpo";
    /**
     * Home-page click under its own name; HOME_PAGE_PAGEELEMENTCLICK holds the generic
     * "pageElementClick", so the two are separate events.
     */
    public static final String HOME_HOMEPAGEELEMENTCLICK = "homePageElementClick";


    /***********************************首页tab点击************************/
    public static final String HOME_HOMETAB_LASTTABORDER = "lastTabOrder";
    /**
     * Property keys for the tab exposure and click events declared after them; lastTabOrder and
     * tabOrder are separate keys, so one event can carry two tab positions.
     */
    public static final String HOME_HOMETAB_TABNUM = "tabNum";
    public static final String HOME_HOMETAB_TABID = "tabID";
    public static final String HOME_HOMETAB_TABNAME = "tabName";
    public static final String HOME_HOMETAB_TABORDER = "tabOrder";
    /**
     * Exposure and click of a home tab use two distinct event names, which share the tab keys
     * above.
     */
    public static final String HOME_HOMETAB_HOMEPAGETABEXPO = "homePageTabExpo";
    public static final String HOME_HOMETAB_HOMEPAGETABCLICK = "homePageTabClick";

    /***************************首页升级弹窗**********************************/

    public static final String HOME_HOMETAB_HOMEUPDATEWINEXPO = "homeUpdateWinExpo";
    /**
     * Click on the update dialog, grouped with the isClick key that follows; the install click is
     * a separate event, HOME_HOMETAB_HOMEUPDATEINSTALLCLICK.
     */
    public static final String HOME_HOMETAB_HOMEUPADATEWINCLICK = "homeUpdateWinClick";
    /**
     * 维度-isClick：是否点击
     * 字典值  yes  no  cancel
     */
    public static final String HOME_UPDATE_DIALOG_ISCLICK = "isClick";
    /**
     * Distinct from the dialog click, so a single update flow can produce both events.
     */
    public static final String HOME_HOMETAB_HOMEUPDATEINSTALLCLICK = "homeUpdateInstallClick";


    /*****************************订单确认页******************************/
    //订单确认页进入时
    public static final String ORDER_CONFIRM_ORDERCONFIRMVIEW = "OrderConfirmView";
    //点击支付
    public static final String ORDER_CONFIRM_ORDERCONFIRMPAYCLICK = "OrderConfirmPayClick";
    //微信支付TOAST
    public static final String ORDER_CONFIRM_WECHATPAYTOAST = "WechatpayToast";
    //付款窗口展现
    public static final String ORDER_CONFIRM_PAYWINEXPO = "payWinExpo";
    //付款窗口点击
    public static final String ORDER_CONFIRM_PAYWINCLICK = "payWinClick";
    //付款窗口关闭
    public static final String ORDER_CONFIRM_PAYWINCLOSE = "payWinClose";
    //可使用微信支付优惠券
    public static final String ORDER_CONFIRM_CANUSEWXCOUPON = "CanUseWXcoupon";

    //PAYWINSTATUS支付窗口订单状态：“提交订单”还是“订单详情”
    public static final String ORDER_CONFIRM_PAYWINSTATUS = "payWinStatus";
    //payWinTimes付款窗口次数
    public static final String ORDER_CONFIRM_PAYWINTIMES = "payWinTimes";
    //payWinType付款窗口类型
    public static final String ORDER_CONFIRM_PAYWINTYPE = "payWinType";
    //payWindowsmentType    付款窗口支付方式
    public static final String ORDER_CONFIRM_PAYWINDOWSMENTTYPE = "payWindowsmentType";
    //(界面出现的时间戳  界面消失的时间戳)
    public static final String ORDER_CONFIRM_PAYWINSTAYTIME = "payWinStayTime";

    /******************************订单详情页******************************************/
    public static final String ORDER_DETAIL_ORDERDETAILVIEW = "OrderDetailView";
    /**
     * Pay click on the order detail page, next to the isPay key; the confirmation page reports its
     * pay click as OrderConfirmPayClick instead.
     */
    public static final String ORDER_DETAIL_ORDERDETAILPAYCLICK = "OrderDetailPayClick";
    public static final String ORDER_DETAIL_ISPAY = "isPay";


    /******************************通用******************************************/
    public static final String PRODUCT_ID = "productID";
    /**
     * Same literal as HOME_PAGE_PRODUCTNAME, CART_PRODUCT_NAME, SEARCH_RESULT_PAGE_PRODUCTNAME and
     * PRODUCTNAME.
     */
    public static final String PRODUCT_NAME = "productName";
    /**
     * Same literal as HOME_PAGE_PRODUCTPRICE, CART_PRODUCT_PRICE, SEARCH_RESULT_PAGE_PRODUCTPRICE
     * and PRODUCTPRICE; the home-page comment asks for the price as displayed.
     */
    public static final String PRODUCT_PRICE = "productPrice";
    public static final String PRODUCT_NUM = "productNum";
    /**
     * Position of a product, a different key from SEARCH_RESULT_PAGE_PRODUCTSORT, whose literal is
     * "productSort".
     */
    public static final String PRODUCT_INDEX_NUM = "productIndexNum";
    public static final String RANK_TYPE = "rankingType";

    /**
     * 购物车优惠券弹窗
     */
    public static final String SHOPPING_CART_COUPON_POPWINCLICK = "shoppingCartCouponPopWinClick";
    /**
     * The cart coupon popup has its own exposure and click pair, separate from the new-user coupon
     * popup events in the home group.
     */
    public static final String SHOPPING_CART_COUPON_POPWINEXPO = "shoppingCartCouponPopWinExpo";


    /*********************************搜索**********************************/
    //搜索结果页面元素曝光
    public static final String SEARCH_RESULT_PAGE_ELEMENT_EXPO = "searchResultPageElementExpo";
    //搜索结果页面点击事件
    public static final String SEARCH_RESULT_PAGE_ELEMENT_CLICK = "searchResultPageElementClick";
    //搜索结果页点击
    public static final String SEARCH_RESULT_PAGE_CLICK = "searchResultPageClick";
    //当用户浏览进入搜索结果页（Search_result）时上报：
    public static final String SEARCH_RESULT_PAGE_PAGEVIEW = "pageView";
    //当用户浏览离开搜索结果页时上报：
    public static final String SEARCH_RESULT_PAGE_PAGELEAVE = "pageLeave";

    //上报页面元素点击事件：
    public static final String SEARCH_RESULT_PAGE_PAGEELEMENTCLICK = "pageElementClick";
    //上报页面元素曝光事件：
    public static final String SEARCH_RESULT_PAGE_PAGEELEMENTEXPO = "pageElementExpo";
    //模块的名称
    public static final String SEARCH_RESULT_PAGE_MODULENAME = "moduleName";
    //元素名称：
    public static final String SEARCH_RESULT_PAGE_ELEMENTNAME = "elementName";
    //元素类型：
    public static final String SEARCH_RESULT_PAGE_ELEMENTTYPE = "elementType";
    //元素在页面的排序
    public static final String SEARCH_RESULT_PAGE_ELEMENTINDEXNUM = "elementlndexNum";

    //关键词
    public static final String SEARCH_RESULT_PAGE_SEARCHCONTENT = "searchContent";

    //搜索内容
    public static final String SEARCH_CONTENT = "searchContent";

    //搜索结果页面商品个数
    public static final String SEARCH_RESULT_CNT = "searchResultCnt";

    //搜索结果页面商品个数
    public static final String SEARCH_RESULT_PAGE_SEARCHRESULTCNT = "searchResultCnt";

    //搜索结果页面推荐列表个数
    public static final String SEARCH_RESULT_PAGE_RECOMMENDRESULTCNT = "recommendResultCnt";

    //搜索结果页面商品标识ID
    public static final String SEARCH_RESULT_PAGE_PRODUCTLD = "productID";

    //搜索结果页面商品名称
    public static final String SEARCH_RESULT_PAGE_PRODUCTNAME = "productName";

    //搜索结果页面商品价格
    public static final String SEARCH_RESULT_PAGE_PRODUCTPRICE = "productPrice";

    //搜索结果页面购物车商品数量
    public static final String SEARCH_RESULT_PAGE_SHOPPINGCARTPRODUCTCNT = "shoppingCartProductCnt";

    //商品在搜索列表中的排序
    public static final String SEARCH_RESULT_PAGE_PRODUCTSORT = "productSort";
    //当前标签
    public static final String SEARCH_RESULT_PAGE_TAGNAME = "tagName";

    //有搜索结果 	有关联商品推荐
    public static final String SEARCH_RESULT_PAGE_RECOMMENDRESULT = "recommendResult";
    //AB版本
    public static final String SEARCH_RESULE_PAGE_ABVERSION = "abVersion";

    //标签类型plainWord	searchWord
    public static final String SEARCH_RESULT_PAGE_TAGTYPE = "tagType";

    //商品标识ID productID
    public static final String PRODUCTID = "productID";

    //商品名称 productName
    public static final String PRODUCTNAME = "productName";

    //商品价格 productPrice
    public static final String PRODUCTPRICE = "productPrice";

    /*****************************搜索页 事件*********************/
    public static final String SEARCH_PAGE_ELEMENT_EXPO = "searchPageElementExpo";
    /**
     * These search-page events differ from the searchResultPage events, so the input page and the
     * results page report under different names.
     */
    public static final String SEARCH_PAGE_ELEMENT_CLICK = "searchPageElementClick";


    /************************ 启动态“宣导页”：**********************/
    //宣导页点击
    public static final String LAUNCH_APPSTARTPAGECLICK = "appStartPageClick";



    /*************************** 领券埋点*******************/
    /**
     * 优惠券标识ID
     */
    public static final String COUPON_ID = "couponID";

    /**
     * 优惠券名称
     */
    public static final String COUPON_NAME = "couponName";

    /**
     * 优惠 类型：
     * （1）立减券
     * （折扣额度）（比如：8折,7折等，砍5元，砍10元等）
     * （2）满减券
     * （满减额度）
     * （3）品类券
     * （品类名称）
     */
    public static final String COUPON_TYPE = "couponType";

    /**
     * 优惠金额：立减券，请填写数字+“元“(例如5元)；如果是其他类型的券，请填写券面文字即可。
     */
    public static final String COUPON_AMOUNT = "couponAmount";

    /**
     * 使用上限，例如：20元、200元、无上限、(不含运费)
     */
    public static final String COUPON_LIMIT_AMOUNT = "couponLimitAmount";

    /**
     * 活动ID
     */
    public static final String COUPON_ACTIVITY_ID = "activityID";

    /**
     *领取结果：
     *
     * （1）成功，字段为success；
     * （2）失败，字段为fail。
     */
    public static final String RECEIVE_STATUS = "receiveStatus";

    /**
     * 商品名称
     */
    public static final String CART_PRODUCT_NAME = "productName";


    /**
     * 商品价格
     */
    public static final String CART_PRODUCT_PRICE = "productPrice";

    /**************************  猜你喜欢商品加入购物车 ***********************/
    public static final String GUESS_YOU_FAVORITE_TO_ADDCART = "addToShoppingcart";

    /**
     *是否为tcs推品
     *  isTCS    String  true，false
     */
    public static final String PROPERTY_CATE_ITEM_TCS = "isTCS";


    /**
     * 扫描模块相关
     */
    //扫码
    public static final String SCAN = "scan";

    //图片链接：
    public static final String PICURL = "picUrl";

    //扫码入口
    public static final String SCANMETHOD = "scanMethod";

    /**
     * The success-related keys below put "Succeed" in their literals, for example ISSCANSUCCESS
     * gives "isScanSucceed" and SCANSUCCESSTIME gives "scanSucceedTime".
     */
    public static final String SCANTYPE = "scanType";
    //是否扫码成功
    public static final String ISSCANSUCCESS = "isScanSucceed";
    //扫码成功耗时
    public static final String SCANSUCCESSTIME = "scanSucceedTime";

    //成功扫码	ScanSucceed
    public static final String SCANSUCCEED = "scanSucceed";

    //扫码时间
    public static final String SCANTIME = "scanTime";




    /*********************************领券中心********************************/
    //我的优惠券页面元素曝光
    public static final String MY_COUPON_CENTER_PAGE_EXPO = "myCouponPageElementExpo";
    //我的优惠券页面元素点击
    public static final String MY_COUPON_CENTER_PAGE_CLICK = "myCouponPageElementClick";
    //领券中心时元素曝光
    public static final String COUPON_CENTER_PAGE_EXPO = "couponCenterPageElementExpo";
    //领券中心时元素点击
    public static final String COUPON_CENTER_PAGE_CLICK = "couponCenterElementPageClick";
    //营销落地页时元素曝光
    public static final String COUPON_LANDING_PAGE_EXPO = "couponLoadingPageElementExpo";
    //营销落地页时元素点击
    public static final String COUPON_LANDING_PAGE_CLICK = "couponLoadingPageElementClick";
    //选择优惠页时元素曝光
    public static final String COUPON_SELECT_PAGE_EXPO = "couponChoosePageElementExpo";
    //选择优惠页时元素点击
    public static final String COUPON_SELECT_PAGE_CLICK = "couponChoosePageElementClick";
    //优惠券的使用状态
    public static final String COUPON_STATUS = "couponStatus";
    //优惠券金额
    public static final String COUPON_AMOUNT_NEW = "couponAmountNew";

    /**
     * 详情页推荐商品点击
     */
    public static final String DETAILSPAGE_RECO_ITEM_CLICK="detailsPageRecoItemClick";

    /*********************************分类页***********************************/
    //分类页一级tab点击事件
    public static final String CATEGORY_TAB_CLICK = "cateTabClick";
    //品类名称
    public static final String PROPERTY_CATE_ITEM_CATEGORY_NAME = "categoryName";
    //品类ID
    public static final String PROPERTY_CATE_ITEM_CATEGORY_ID = "categoryID";
    //品类坐标顺序（按照展示位置，自上而下，从左到右排列，顺序从1开始）
    public static final String PROPERTY_CATE_ITEM_SEAT = "seat";
    //分类页一级tab展示
    public static final String CATEGORY_TAB_EXPO = "cateTabExpo";
    //分类页优惠券tab"优惠券点击"
    public static final String CATEGORY_COUPON_CLICK = "cateCouponClick";
    //分类页优惠券曝光
    public static final String CATEGORY_COUPON_EXPO = "cateCouponExpo";
    //分类页商品二级tab"品类点击"
    public static final String CATEGORY_TYPE_CLICK = "cateTypeClick";
    //分类页二级tab曝光
    public static final String CATEGORY_TYPE_EXPO = "cateTypeExpo";
    //分类页商品点击
    public static final String CAYEGORY_ITEM_CLICK = "cateItemClick";
    //分类页商品展示
    public static final String CAYEGORY_ITEM_SHOW = "cateItemShow";
    //分类页优惠券tab"优惠券领取结果"
    public static final String CATEGORY_COUPON_GET_RESULT = "cateCouponGet";
    //分类页一级tab弹窗打开
    public static final String CATEGORY_TAB_WIN_OPEN = "cateTabWinOpen";
    //分类页一级tab弹窗点击
    public static final String CATEGORY_TAB_WIN_CLICK = "cateTabWinClick";

    /*******************************搜索输入框**************************/
    public static final String TEXT_INPUT_BAR = "textInputBar";

}
