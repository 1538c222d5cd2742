package cn.dalvotix.hyd.lib.style.bean.coupon;

/**
 * Status values for coupon center fields. The same number means different things across groups (1
 * is apply, available, received and recommended), so compare each field only with constants from
 * its own group.
 */
public class CouponCenterStatus {
    //可申请
    public static final int COUPON_CENTER_APPLY=1;
    //不可申请
    public static final int COUPON_CENTER_UNAPPLY=0;
    //不可申请-永久有效（显示灰色的）
    public static final int COUPON_CENTER_UNAPPLY_FOREVER=-1;

    //可领取
    public static final int COUPON_CENTER_AVAILABLE=1;
    //不可领取
    public static final int COUPON_CENTER_UNAVAILABLE=0;

    //用户未领取
    public static final int COUPON_CENTER_UNRECEIVED_BEFORE=0;
    //用户已经领取过
    public static final int COUPON_CENTER_RECEIVED_BEFORE=1;
    //不推荐
    public static final int COUPON_CENTER_UNRECOMMEND=0;
    //推荐
    public static final int COUPON_CENTER_RECOMMEND=1;


    //req 未知
    public static final int COUPON_CENTER_OTHER=0;
    //req 线上现金
    public static final int COUPON_CENTER_CASH=1;
    //req 免邮
    public static final int COUPON_CENTER_FREIGHTFREE=2;
    //req 线上现金满减
    public static final int COUPON_CENTER_CASHREDUCTION=3;
    //req 赠品
    public static final int COUPON_CENTER_GIFT=4;
    //req 权益
    public static final int COUPON_CENTER_MEMBERPRIVILEGE=5;
    //req 折扣
    public static final int COUPON_CENTER_DISCOUNT=6;
    //req 兑换卷
    public static final int COUPON_CENTER_EXCHANGE=7;
    //req 优惠券(线下现金)
    public static final int COUPON_CENTER_CASH_OFFLINE=8;
    //req 优惠券(线下现金满减)
    public static final int COUPON_CENTER_RULE_OFFLINE=9;
    //req 优惠券(线下印花)
    public static final int COUPON_CENTER_STAMP_OFFLINE=10;

//    catalog范围枚举
//    0 全品类
//    1 指定品类
//    2 指定品牌

    //    realm范围枚举
//    0 平台。
//    1 多地域。
//    2 大区。
//    3 城市。
//    4 品牌。
//    5 门店。

//req 普通会员
    public static final int COUPON_CENTER_GENERAL_LEVEL=0;
    //req 付费会员
    public static final int COUPON_CENTER_MEMBER_LEVEL=1;

}
