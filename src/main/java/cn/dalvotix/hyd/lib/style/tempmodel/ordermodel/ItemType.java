/*
 * Integer view-type codes for list rows on order screens, with ITEM_TYPE_MAX_COUNT sized to cover
 * them. Two numbering schemes live here: ITEM_VIEW_* codes run from 0 to 35, while the
 * ITEM_ORDERDETAIL_* codes reuse 1 through 9, so a bare number does not say which constant it came
 * from.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

/**
 * 项目类型
 */

public class ItemType {
    /**
     * One more than the highest ITEM_VIEW_* code: codes 0 to 35 make 36 distinct values, so adding
     * a code of 36 or above breaks that relation unless this count grows with it.
     */
    public final static int ITEM_TYPE_MAX_COUNT=36;
    //最前面一项个人信息展示
    public static final int ITEM_VIEW_TYPE_DELIVER_ADDRESS=0;
    //无地址--提示内容
    public static final int ITEM_VIEW_TYPE_DELIVER_EMPTY_ADDRESS=1;
    //"提货人"-- and --提货人手机号（背景色）
    public static final int ITEM_VIEW_TYPE_PICK_CODE=2;

    //送货上门项目样式(时间和方式)
    public static final int ITEM_VIEW_TYPE_DELIVERING_INFO=3;
    //---到店自提项目样式(时间和地址)
    //选择地址(电话和详细地址)(on click item先选择门店)
    public static final int ITEM_VIEW_TYPE_PICK_ADDRESS=4;
    //无地址
    public static final int ITEM_VIEW_TYPE_PICK_EMPTY_ADDRESS=5;
    //下单时间（这个时间是下单时间）
    public static final int ITEM_VIEW_TYPE_CREATE_ORDER_TIME=27;
    //支付方式选择
    public static final int ITEM_VIEW_TYPE_PAY_CHOOSER=6;
    //选择时间
    public static final int ITEM_VIEW_TYPE_TIME_CHOOSER=7;
    //价格明细
    public static final int ITEM_VIEW_TYPE_PRICE_DETAIL=8;
    //商品项
    public static final int ITEM_VIEW_TYPE_PRODUCT=9;

    //订单详情的item类型：
    // 1:订单状态的view
    public static final int ITEM_ORDERDETAIL_STATUS_VIEW=1;
    //2:服务商家的view
    public static final int ITEM_ORDERDETAIL_SHOP_VIEW=2;
    //3:商品信息Item类型
    public static final int ITEM_ORDERDETAIL_PRODUCT_VIEW=3;
    //4.支付方式状况小项
    public static final int ITEM_ORDERDETAIL_PAYINFO_VIEW=4;
    //5:配送的view---包括配送方式，配送时间,取货人
    public static final int ITEM_ORDERDETAIL_DELIVERY_VIEW=5;
    //6.订单信息项(订单编号等时间)
    public static final int ITEM_ORDERDETAIL_ORDERINFO_VIEW=6;
    //7.订单价格信息
    public static final int ITEM_ORDERDETAIL_PRICEDINFO_VIEW=7;
    //8.自提，提货码 , 用户的手机号
    public static final int ITEM_ORDERDETAIL_CODE_VIEW=8;
    //9.价格明细
    public static final int ITEM_ORDERDETAIL_PRICEDETAIL_VIEW=9;

    /**
     * Continues the ITEM_VIEW_* sequence at 10, just past the 1 to 9 range of the
     * ITEM_ORDERDETAIL_* codes, so it does not equal any of them.
     */
    public static final int ITEM_VIEW_ORDER_DETAIL_STATUS =10;

    /**
     * 此item用作订单详情页面的上方状态栏提示信息
     */
    public static final int ITEM_VIEW_ORDER_DETAIL_SUMMARY=11;
    /**
     * 分隔线，通用的5dp高的白色背景，从左到右无padding
     */
    public static final int ITEM_VIEW_TYPE_DIVIDER=12;

    public static final int ITEM_VIEW_TYPE_COLOR_DIVIDER=13;
    /**
     * 优惠抵扣的view
     */
    public static final int ITEM_VIEW_TYPE_USE_COUPON=14;

    public static final int ITEM_VIEW_TYPE_USE_POST_FREE=15;
    /**
     * 使用积分的view
     */
    public static final int ITEM_VIEW_TYPE_USE_CREDIT=16;
    /**
     * 使用余额的view
     */
    public static final int ITEM_VIEW_TYPE_USE_BALANCE=17;
    /**
     * 填写评价
     */
    public static final int ITEM_VIEW_TYPE_COMMENT_EDITOR=18;

    public static final int ITEM_VIEW_TYPE_COMMENT=19;
    /**
     * 薄的分隔线，通用的cell_spacing高度的背景色
     */
    public static final int ITEM_VIEW_TYPE_THIN_DIVIDER=20;
    /**
     * 商家信息带商家图标
     */
    public static final int ITEM_VIEW_TYPE_VENDOR_INFO=21;
    /**
     * 平台自营 的信息栏
     */
    public static final int ITEM_VIEW_TYPE_CATEGORY_INFO=22;
    /**
     * 商家信息的bar
     */
    public static final int ITEM_VIEW_TYPE_SELLER_INFO=23;
    /**
     * 温馨提示
     */
    public static final int ITEM_VIEW_TYPE_TIP=24;

    /**
     * Codes 25, 26, 28 and 29 surround 27, which is declared earlier beside the order-creation
     * rows; declaration order here is not numeric, so check the whole class for a free value
     * before adding one.
     */
    public static final int ITEM_VIEW_TYPE_FAT_DIVIDER=25;

    public static final int ITEM_VIEW_TYPE_INVOICE=26;

    public static final int ITEM_VIEW_TYPE_DIVIDER_LONG=28;

    public static final int ITEM_VIEW_TYPE_PRESALEREFUND=29;
    public static final int ITEM_VIEW_TYPE_NEWPRODUCT=30;
    //订单详情 响应了支付方式
    public static final int ITEM_VIEW_TYPE_PAYTYPE=31;
    //客服电话和商家电话
    public static final int ITEM_VIEW_TYPE_CONTACT=32;
    //配送员电话,如果当前状态是配送中的时候，会有配送员电话，打到第三方。
    public static final int ITEM_VIEW_TYPE_CONTACT_DELIVERY_MAN=33;
    //赠品信息
    public static final int ITEM_VIEW_TYPE_GIFTS=34;
    /**
     * 35 is the highest code in the class, which is why ITEM_TYPE_MAX_COUNT is 36.
     */
    public static final int ITEM_VIEW_TYPE_WEIGHT_GIVEBACK=35;


}
