package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.base.CartProductBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean.BalanceBarDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.Seller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模型数据协议
 */
public class CustomerCartDataBean extends BaseOutDataModel implements KeepAttr, Serializable {
    /**
     * This list and cartcoupon start empty, so a fresh bean can be iterated without null checks. A
     * parse or assignment can still replace them.
     */
    public ArrayList<CartProductBean> products = new ArrayList<>();//	array	必填		产品数组
    //目前勾选和非勾选的分隔符
    public String promotionmsg;//	String	选填	购物车下商品促销信息提示
    public String cartheadermsg;//	String	选填 购物车非勾选项中商品大于0 的提示文本
    //门店信息：第一阶段为平台规划的大仓信息，第二阶段可以为大仓对应的城市信息。（目前新建一个未已处理）
    public String addressid;//	String	选填 地址ID
    public List<PromotionInfo> promotionresponselist;//	Array	选填 优惠信息
    public Seller seller;//	array	必填		卖家信息
    public int pickself;//	Int	必填		配送类型：0快递1 自提
    public long carriage;//	Float	选填
    public long ptotalamount;//	Float	必填	商品总价，折扣前的原商品总价 = 优惠金额 + 商品总价(正常购物车触底接口中有该接口)
    /**
     * By the note above, ptotalamount minus discount gives the total after offers, e.g. 1000 - 150
     * = 850.
     */
    public long discount;//  Float	选填	优惠金额 = 促销购买优惠+老爬虫优惠+优惠券  (正常购物车触底接口中有该接口)
    public ArrayList<CartCouponBean> cartcoupon = new ArrayList<>();//	Array	选填	卖家优惠券信息数组
    public LocationDataBean location;//	Object	必填 地址数据模型,
    public String storeid;
    /**
     * Filled locally, not by the response, and null until assigned.
     */
    public BalanceBarDataBean balanceBarDataBean;//自己本地添加的
    public boolean isEditState;//自己本地添加的是否是编辑状态
    public long priceTotal;//自己本地添加的应付金额
    public long totalPayment;//自己本地添加的应付金额
    public boolean isNormalSeller;

    public String deliverydesc;

    public List<CartProductBean> noSupportDeliveryOrPickup;
    public List<CartProductBean> deleteDataList;//删除购物车集合：结算无用
    public List<CartProductBean> normalCartDataList;//正常购物车集合：结算有用的就是
    public List<CartProductBean> outStockCartDataList;//失效购物车集合：结算无用
    public List<CartProductBean> offShelfDataList;//下架商品的车集合：结算无用
    /**
     * The five derived lists start empty so callers can add to them directly. Per the notes, only
     * normalCartDataList counts toward checkout.
     */
    public CustomerCartDataBean() {
        deleteDataList = new ArrayList<>();
        normalCartDataList = new ArrayList<>();
        outStockCartDataList = new ArrayList<>();
        offShelfDataList = new ArrayList<>();
        noSupportDeliveryOrPickup = new ArrayList<>();
    }

}
