/*
 * Holds confirm-order data for a customer, covering delivery times, address, products, price
 * lines, balance, points, coupons, invoice, seller and delivery options, and carries it across a
 * Parcel. writeToParcel and the Parcel constructor handle every field in the same sequence, which
 * differs from the declaration order, so that sequence is the wire format. Collections use typed
 * lists and arrays, the selected coupon ids use a string array, and nested objects use
 * readParcelable with their own class loader. hasAddress turns the integer address flag into a
 * boolean.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.RemarkShortInputBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ShoppingBagBean;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.AppointTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeSelectionModel;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerBuyGoodsConfirmModel implements  Parcelable,KeepAttr{
    public String title;
    public String desc;
    public ArrayList<DeliverTimeModel> texpecttimes;
    public ArrayList<AppointTimeModel> tappointments;
    public DeliverTimeSelectionModel appointmentselect;
    public DeliverAddressModel recvinfo;
    public ArrayList<PromptModel> pricedetail;
    public ArrayList<OrdrePalcepackage> packageresponselist;
    public int totalpayment;
    public int ppromoamt;
    public PickCodeModel pickself;
    public int availablebalance;
    public int totalbalance;
    public int balancepay;
    public int availablepoints;
    public int availablepointsamount;
    public String availablepointsmsg;
    public int freedeliverycount;
    public String freightmsg;
    public String freedeliverymsg;
    public int totalpoints;
    public int maxcouponsnum;
    public CouponMineDataBean[] availablecoupons;
    public CouponMineDataBean[] unavailablecoupons;
    public String[] selectedcoupons;
    public String selectedcouponsmsg;
    public String availablecouponshint;
    public String availablecouponscombinetoast;
    public String availablecouponsswitchtoast;
    public String balancepaymsg;
    public String balancepaymsgurl;
    public VendorModel seller;
    public InvoiceModel invoicenotersp;
    public ArrayList<ProductsDataBean> tproducts;
    public long tsumprice;
    public int promoamount;
    public int ptotalamount;
    public String storeid;
    public String sellerid;
    public String shopaddress;
    public  int ispickself;
    public  String remark;
    /**
     * These defaults hold only for objects built with the no-arg constructor. The Parcel
     * constructor runs the initializers first and then overwrites all three with the values read.
     */
    public int balancepayoption=1;
    public int pointpayoption=0;
    public int freedeliveryoption=1;
    public String placeorderid;
    public List<ShoppingBagBean> shoppingbags;
    public String promomsg;
    public String ordersubtype;
    public int notsupportdelivery;
    public String shopid;
    public int isbalancegiftcardflag;
    public String ntimedesc;
    public ArrayList<RemarkShortInputBean> messages;
    public String overloadmsg;
    public DeliveryAmountInfo deliveryamountinfo;
    public int deliverytype;
    public String discountamountmsg;
    public int hasaddress;
    public long discountamount;
    public String wechatcouponmsg;

    public CustomerBuyGoodsConfirmModel(){

    }

    /**
     * Each read must use the same type as its matching write: tsumprice and discountamount are
     * longs while totalpayment is an int, and mixing the widths misaligns every field after it.
     */
    protected CustomerBuyGoodsConfirmModel(Parcel in) {
        title = in.readString();
        desc = in.readString();
        texpecttimes = in.createTypedArrayList(DeliverTimeModel.CREATOR);
        tappointments = in.createTypedArrayList(AppointTimeModel.CREATOR);
        appointmentselect = in.readParcelable(DeliverTimeSelectionModel.class.getClassLoader());
        recvinfo = in.readParcelable(DeliverAddressModel.class.getClassLoader());
        // These typed lists come back null, not empty, when the written list was null, so callers
        // must handle a null tproducts, pricedetail and the like.
        tproducts = in.createTypedArrayList(ProductsDataBean.CREATOR);
        tsumprice = in.readLong();
        pricedetail = in.createTypedArrayList(PromptModel.CREATOR);
        packageresponselist=in.createTypedArrayList(OrdrePalcepackage.CREATOR);
        totalpayment = in.readInt();
        ppromoamt = in.readInt();
        pickself = in.readParcelable(PickCodeModel.class.getClassLoader());
        availablebalance = in.readInt();
        totalbalance = in.readInt();
        balancepay = in.readInt();
        availablepoints = in.readInt();
        availablepointsamount = in.readInt();
        availablepointsmsg = in.readString();
        freedeliverycount = in.readInt();
        freedeliverymsg = in.readString();
        totalpoints = in.readInt();
        // createTypedArray and createStringArray likewise return null for a null array; a non-null
        // array keeps its length and element order.
        availablecoupons = in.createTypedArray(CouponMineDataBean.CREATOR);
        unavailablecoupons = in.createTypedArray(CouponMineDataBean.CREATOR);
        selectedcoupons= in.createStringArray();
        selectedcouponsmsg=in.readString();
        // maxcouponsnum is declared before the coupon arrays but travels after selectedcouponsmsg.
        // The parcel order, not the declaration order, is what must match writeToParcel.
        maxcouponsnum = in.readInt();
        availablecouponshint = in.readString();
        availablecouponscombinetoast=in.readString();
        availablecouponsswitchtoast=in.readString();
        balancepaymsg = in.readString();
        balancepaymsgurl = in.readString();
        seller = in.readParcelable(VendorModel.class.getClassLoader());
        invoicenotersp = in.readParcelable(InvoiceModel.class.getClassLoader());
        // freightmsg travels here, after the invoice, although it is declared next to the
        // free-delivery fields.
        freightmsg=in.readString();
        promoamount=in.readInt();
        ptotalamount=in.readInt();
        storeid=in.readString();
        sellerid=in.readString();
        shopaddress = in.readString();
        ispickself=in.readInt();
        remark=in.readString();
        // The option fields are carried across, so a parceled copy keeps the values that were set,
        // including the defaults 1, 0 and 1 if they were never changed.
        balancepayoption=in.readInt();
        pointpayoption=in.readInt();
        freedeliveryoption=in.readInt();
        shoppingbags=in.createTypedArrayList(ShoppingBagBean.CREATOR);
        placeorderid= in.readString();
        promomsg=in.readString();
        ordersubtype=in.readString();
        notsupportdelivery=in.readInt();
        shopid=in.readString();
        isbalancegiftcardflag=in.readInt();
        ntimedesc=in.readString();
        messages=in.createTypedArrayList(RemarkShortInputBean.CREATOR);
        overloadmsg=in.readString();
        deliveryamountinfo=in.readParcelable(DeliveryAmountInfo.class.getClassLoader());
        deliverytype=in.readInt();
        discountamountmsg=in.readString();
        hasaddress=in.readInt();
        discountamount=in.readLong();
        wechatcouponmsg=in.readString();
    }

    public static final Creator<CustomerBuyGoodsConfirmModel> CREATOR = new Creator<CustomerBuyGoodsConfirmModel>() {
        @Override
        public CustomerBuyGoodsConfirmModel createFromParcel(Parcel in) {
            return new CustomerBuyGoodsConfirmModel(in);
        }

        @Override
        public CustomerBuyGoodsConfirmModel[] newArray(int size) {
            return new CustomerBuyGoodsConfirmModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeTypedList(texpecttimes);
        dest.writeTypedList(tappointments);
        dest.writeParcelable(appointmentselect, flags);
        dest.writeParcelable(recvinfo, flags);
        dest.writeTypedList(tproducts);
        dest.writeLong(tsumprice);
        dest.writeTypedList(pricedetail);
        dest.writeTypedList(packageresponselist);
        dest.writeInt(totalpayment);
        dest.writeInt(ppromoamt);
        dest.writeParcelable(pickself, flags);
        dest.writeInt(availablebalance);
        dest.writeInt(totalbalance);
        dest.writeInt(balancepay);
        dest.writeInt(availablepoints);
        dest.writeInt(availablepointsamount);
        dest.writeString(availablepointsmsg);
        dest.writeInt(freedeliverycount);
        dest.writeString(freedeliverymsg);
        dest.writeInt(totalpoints);
        // The flags are passed on to each coupon's writeToParcel, and a null array is written as a
        // marker that createTypedArray turns back into null.
        dest.writeTypedArray(availablecoupons, flags);
        dest.writeTypedArray(unavailablecoupons, flags);
        dest.writeStringArray(selectedcoupons);
        dest.writeString(selectedcouponsmsg);
        dest.writeInt(maxcouponsnum);
        dest.writeString(availablecouponshint);
        dest.writeString(availablecouponscombinetoast);
        dest.writeString(availablecouponsswitchtoast);
        dest.writeString(balancepaymsg);
        dest.writeString(balancepaymsgurl);
        // writeParcelable records the class name along with the data, so readParcelable can
        // rebuild the object with the class loader passed on the read side.
        dest.writeParcelable(seller, flags);
        dest.writeParcelable(invoicenotersp, flags);
        dest.writeString(freightmsg);
        dest.writeInt(promoamount);
        dest.writeInt(ptotalamount);
        dest.writeString(storeid);
        dest.writeString(sellerid);
        dest.writeString(shopaddress);
        dest.writeInt(ispickself);
        dest.writeString(remark);
        dest.writeInt(balancepayoption);
        dest.writeInt(pointpayoption);
        dest.writeInt(freedeliveryoption);
        dest.writeTypedList(shoppingbags);
        dest.writeString(placeorderid);
        dest.writeString(promomsg);
        dest.writeString(ordersubtype);
        dest.writeInt(notsupportdelivery);
        dest.writeString(shopid);
        dest.writeInt(isbalancegiftcardflag);
        dest.writeString(ntimedesc);
        dest.writeTypedList(messages);
        dest.writeString(overloadmsg);
        dest.writeParcelable(deliveryamountinfo,flags);
        dest.writeInt(deliverytype);
        dest.writeString(discountamountmsg);
        dest.writeInt(hasaddress);
        dest.writeLong(discountamount);
        dest.writeString(wechatcouponmsg);
    }


    /**
     * Only the exact value 1 counts as having an address; 0, 2 and -1 all give false.
     */
    public boolean hasAddress(){
        return hasaddress==1;
    }
}
