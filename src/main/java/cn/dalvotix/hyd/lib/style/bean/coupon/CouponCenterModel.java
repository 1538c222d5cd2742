package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One coupon center entry. Serializable, so its lists and nested beans travel with it.
 */
public class CouponCenterModel implements KeepAttr,Serializable {
    public String promotioncode;
    public int realmid;
    public String scope;                        // 领取优惠券使用的商圈范围
    public String subtitle;                     // 券类型副标题
    public String name;                         // 券名称
    public String realm;                        // 使用范围(如: 出生仟米)
    public int catalog;                         // 标签类型-----优惠券类型
    public int amount;                          // 券面额
    public int orderminamount;                  // 订单最低金额
    public String shoprealm;                    // 限定门店
    public int label;                          // 颜色标记(1:现金类, 2:折扣类, 3:免运费, 4:赠品类)
    public String markingname;                  // 标记文本(如: 免邮)
    public String useprompt;                    // 使用提示(如: 8.5—8.20日当日下单有效)
    public String sendperioddesc;               // "2" :"领取截止: 常年有效", "3" : "领取截止: #{领券截止时间}"
    public int sentcount;                       // 已领去数量
    /**
     * Defaults to -1, so an unset value differs from both 1 and 0.
     */
    public int isavailable = -1;                // 是否可领取(1/0)
    public int iscurrentavailable;              // 用户是否可领取(1/0)
    /**
     * Boxed Boolean that starts as false rather than null.
     */
    public Boolean isUseful = false;            // 有效期是否可以使用(1/0)
    public String conditiondesc;                // 不可领取原因描述
    /**
     * Defaults to -1, the same value as COUPON_CENTER_UNAPPLY_FOREVER in CouponCenterStatus.
     */
    public int canapply = -1;                   // 是否显示申请按钮(0/1/-1), 0:不显示按钮, 1:显示按钮, -1: 10000次
    public int currentmemberlevel;
    public int minmemberlevel;
    public int receivedbefore;                  //是否已领取(1/0)
    public int usescenario;
    public String desc;
    public String realmdesc;
    public Boolean isFirst = false;// 首次显示title
    public Boolean isMore = false;// 大区最后一张券
    public String realmdesc2;//使用范围大区名称
    public boolean isLoading = false;// 是否是加载更多
    public ArrayList<String> descriptions;// 显示的使用范围
    public ArrayList<CouponSellerShopBean> promotionShops;// 点击显示使用范围弹窗
    public ArrayList<String> sellers;// 全部门店（品牌），优惠券在哪些门

    public String actionurl;
    public int isrecommended;
}
