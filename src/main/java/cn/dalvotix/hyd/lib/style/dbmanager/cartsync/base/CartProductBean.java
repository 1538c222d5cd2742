/*
 * Cart-side product model that extends the shared product bean with cart display state, a
 * promotion link and a link back to its owning cart. It also defines constant codes for day
 * filters, delivery and shelf status. Parceling goes wholly to the parent: the Parcel constructor
 * and writeToParcel only call super and add nothing of their own.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionInfo;

/**
 * 产品基类
 */
public class CartProductBean extends ProductsDataBean implements Parcelable {

    @Override
    public CartProductBean clone() {
        // The cast assumes the parent's clone returns an instance of the runtime class; otherwise
        // it throws ClassCastException.
        return (CartProductBean) super.clone();
    }

    //产品筛选的key 和是否小计用一个，因为是一样的
    public static final String PATTERN_TODAY = "t";
    public static final String PATTERN_TOMMORROW = "n";
    public static final String PATTERN_STAFFBUY = "c";

    public int clickNum;//购物车产品的点击数，主要应用于滑动到顶部
    /**
     * Transient, so default Java serialization skips it, as it does customerParentBean and
     * isMultiProduct.
     */
    public transient PromotionInfo promotion;
    public String promotionmsg;//	String	选填	促销信息，需要展示的信息
    public String stockdesc;//	String	选填	库存描述，如仅剩余10件

    //标识 有关的属性 标识不属于协议返回置于 begin
    public transient boolean isMultiProduct = false;//是否是多个商品放在一起
    //标识 有关的属性 标识不属于协议返回置于 end
    public transient CustomerCartDataBean customerParentBean;//将Product和家庭装绑定在一起

    //如果是协议中这个应该是非法后台数据
    public static final int NO_DELIVERY = 0; //不可配送
    public static final int CAN_DELIVERY = 1;//可配送

    public CartProductBean() {
    }

    public static final int OFF_SHELF_STATUS = 0;//下架
    public static final int NOT_OFF_SHELF_STATUS = 1;//未下架 非法

    protected CartProductBean(Parcel in) {
        super(in);
    }

    public static final Creator<CartProductBean> CREATOR = new Creator<CartProductBean>() {
        @Override
        public CartProductBean createFromParcel(Parcel in) {
            return new CartProductBean(in);
        }

        @Override
        public CartProductBean[] newArray(int size) {
            return new CartProductBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
