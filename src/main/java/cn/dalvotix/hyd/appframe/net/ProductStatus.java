/*
 * Constants for product price tiers, delivery mode and day, purchase and price display flags,
 * member product types and list sorting. The two instance fields hold a chosen sort as the string
 * codes defined here. They are sent or compared as plain values, with nothing checked against
 * these constants.
 */
package cn.dalvotix.hyd.appframe.net;

public class ProductStatus {

    /**
     * Price tier keys are strings, not numbers, so they are compared with equals.
     */
    public static final String MEMBER1__PRICE = "member1";
    public static final String MEMBER3__PRICE = "member3";
    public static final String MEMBER5__PRICE = "member5";
    public static final String MEMBER7__PRICE = "member7";
    public static final String ONLINE_PREMIUM_PRICE = "online";

    public static final int DELIVER = 0;//配送
    public static final int PICKSELF = 1;//自提

    /**
     * TODAY, TOMORROW and UNINIT share the values 0, 1 and -1 with the BUS_HOME_* constants, so
     * the two sets compare equal.
     */
    public static final int TODAY = 0;//今天
    public static final int TOMORROW = 1;//明天
    public static final int UNINIT = -1;//未初始化状况

    public static final int SHOW_PRICE_REFUND = 1;//1，显示退款金额

    public static final String DELIVERY_TODAY = "t";//当日送达
    public static final String DELIVERY_NEXT_DAY = "n";//次日送达

    public static final int CAN_BUY = 1;//1,可以立即购买
    public static final int NOT_CAN_BUY = 0;//不可以立即购买

    public static final int SHOW_PRODUCT_PRICE = 1;//显示商品价格
    public static final int NOT_SHOW_PRODUCT_PRICE = 0;//不显示商品价格
    public static final int NOT_EXPIRATION_PRODUCT = 0;//未过期商品
    public static final int EXPIRATION_PRODUCT = 1;//过期商品
    public static final int BUS_HOME_UNINIT = -1;//未初始化区域营业状态
    public static final int BUS_HOME_TODAY = 0;//今天
    public static final int BUS_HOME_TOMORROW = 1;//明天
    /**
     * The member product types use the values 1 to 4 in a different order from their declarations.
     */
    public static final int NORMAL_MEMBER_PRODUCT = 1;//普通会员商品
    public static final int LARGE_ENTERPRISE_PRODUCT = 3;//大客户会员商品
    public static final int ENTERPRISE_PRODUCT = 4;
    public static final int NORMAL_ENTERPRISE_PRODUCT = 2;//普通企业会员商品


    /**
     * Only codes 0, 1 and 3 are defined; display names exist for 0 and 1, and price sorting uses
     * the direction names below instead.
     */
    public static final String SORT_OT_MULTI = "0";
    public static final String SORT_OT_HOTEST = "1";
    public static final String SORT_OT_PRICE = "3";

    public static final String SORT_OT_MULTI_NAME = "综合排序";
    public static final String SORT_OT_HOTEST_NAME = "销量排序";


    /**
     * The direction codes are strings, with "0" meaning high to low, matching the order field.
     */
    public static final String SORT_ORDER_PRICE_HIGH_TO_LOW = "0";//按照价格排序的顺序，是从高到低
    public static final String SORT_ORDER_PRICE_LOW_TO_HIGH = "1";//按照价格排序的顺序，是从低到高
    public static final String SORT_PRICE_HIGH_TO_LOW_NAME = "价格从高到低";//按照价格排序的顺序，是从高到低
    public static final String SORT_PRICE_LOW_TO_HIGH_NAME = "价格从低到高";//按照价格排序的顺序，是从低到高


    public String ot;           //排序类型,0综合  1销量  3价格
    public String order;        // 1从低到高  0从高到低
}
