/*
 * Carries one bill's details (amounts, parties, status, barcode display), which
 * PayPasswordApi.getBillDetail fetches, and moves them between Android components through a
 * Parcel. The Parcel constructor and writeToParcel must handle the same fields in the same order
 * with the same types. That order is not the declaration order: balanceamount is declared first
 * but is transferred seventeenth.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class BilldataBean implements Parcelable, KeepAttr {

    public long balanceamount;
    public String action;//{"pay"：消费"refund"：退款;"recharge"：充值}
    public long couponamount;//店铺使用的优惠券金额
    public long createtime;//交易创建时间

    public long memberid;   //用户ID
    public String orderid;  //订单号
    public long realpayamount; //实际付款
    public long sellerid;//商家id

    public String shopname;
    public String sellericon;//商家logo
    public long totalamount;//商品总额

    public String tradeno;//消费单子号
    public String tradestatus;//支付状态描述
    public long tradestatusvalue;//支付状态值
    public long tradechannel;//支付渠道

    public long showbarcode;//是否展示条形码
    public String barcodecopywrite; //条形码描述
    public long giftcardamount;  //礼品卡支付金额

    public BilldataBean(){}

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A new field needs its
     * read and its write at the same position in both methods, or every later value shifts into
     * the wrong field.
     */
    protected BilldataBean(Parcel in) {
        action = in.readString();
        couponamount = in.readLong();
        createtime = in.readLong();
        memberid = in.readLong();
        orderid = in.readString();
        realpayamount = in.readLong();
        sellerid = in.readLong();
        shopname = in.readString();
        totalamount = in.readLong();
        tradechannel = in.readLong();
        tradeno = in.readString();
        tradestatus = in.readString();
        tradestatusvalue = in.readLong();
        showbarcode = in.readLong();
        sellericon = in.readString();
        barcodecopywrite = in.readString();
        balanceamount = in.readLong();
        giftcardamount = in.readLong();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<BilldataBean> CREATOR = new Creator<BilldataBean>() {
        @Override
        public BilldataBean createFromParcel(Parcel in) {
            return new BilldataBean(in);
        }

        @Override
        public BilldataBean[] newArray(int size) {
            return new BilldataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeLong(couponamount);
        dest.writeLong(createtime);
        dest.writeLong(memberid);
        dest.writeString(orderid);
        dest.writeLong(realpayamount);
        dest.writeLong(sellerid);
        dest.writeString(shopname);
        dest.writeLong(totalamount);
        dest.writeLong(tradechannel);
        dest.writeString(tradeno);
        dest.writeString(tradestatus);
        dest.writeLong(tradestatusvalue);
        dest.writeLong(showbarcode);
        dest.writeString(sellericon);
        dest.writeString(barcodecopywrite);
        dest.writeLong(balanceamount);
        dest.writeLong(giftcardamount);
    }
}
