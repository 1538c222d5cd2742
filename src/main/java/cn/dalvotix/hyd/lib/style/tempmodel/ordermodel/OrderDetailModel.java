/*
 * Holds one order's detail data as public fields and carries it between Android components through
 * a Parcel. writeToParcel writes the fields in one fixed sequence and the Parcel constructor reads
 * them back in exactly that sequence, so where a field is declared plays no part:
 * diffamountdetails, servicephone and shopphonemsg are declared last yet travel in the middle.
 * Nested objects are rebuilt through their own CREATORs or class loaders. childorders nests
 * further instances of this class through its own CREATOR.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;
import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.bean.products.CategoryBean;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements both Parcelable and Serializable; only the Parcelable layout is spelled out here,
 * while Serializable falls back on default Java serialization of every non-transient field, nested
 * types included.
 */
public class OrderDetailModel implements Parcelable,KeepAttr,Serializable {
    public DeliverTimeModel cexpecttime;
    /**
     * 可以再次购买的商品或者套餐
     */
    public ArrayList<ProductsDataBean> cproducts;
    /**
     * Parceled as a long together with cproducts and cexpecttime, just as tsumprice and nsumprice
     * travel with their own product lists and expect times.
     */
    public long csumprice;
    /**
     * 套包裹（不包含套装）
     */
    public ArrayList<PackageModel> packageresponselist;
    public String actionname;
    public String actionurl;
    public int isscancodefood;

    /**
     * 预售
     */
    public PreSaleRefundResponse presaleinfo;

    /**
     * 预售
     */
    public String makesuresale;

    public String ordertypetag;
    public InvoiceModel invoicedetail;
    public String detailaction;
    public ArrayList<CategoryBean> categoryResponseList;

    public PickCodeModel pickself;

    public String ordersubtype;

    /**
     * 差额
     */
    public int diffamount;
    public int canbuyagain;
    public String id;
    public int status;
    public int refundable;
    public String title;
    public String subtitle;
    public String desc;
    public OrderTimeModel timeinfo;
    /**
     * 支付信息
     */
    public ArrayList<PayMethodModel> paychoose;
    public String paytype;
    public String paytypename;
    public ArrayList<PromptModel> pricedetail;
    public ArrayList<PromptModel> balancepaytypes;
    /*配送*/
    public int deliverymode;
    public int ispickself;
    public DeliverAddressModel recvinfo;
    /**
     * 商品信息
     */
    public ArrayList<FoodsModel> foods;
    public String carriername;
    public String carrierphone;
    public OrderContactModel shopphonemessage;
    public OrderActionModel orderactionresponse;
    /**
     * 余额支付
     */
    public int balanceamount;
    public int totalbalance;
    public int balancepay;
    public int totalpayment;
    public int totalamount;
    public String comment;
    public String shopphone;

    public ArrayList<LogisticsDetailModel> trackdetails;

    public String ntimedesc;

    public String reminder;
    public VendorModel seller;
    /*套包裹*/
    public ArrayList<OrderDetailModel> childorders;
    public ArrayList<ProductsDataBean> tproducts;
    public long tsumprice;
    /**
     * 普通商品
     */
    public ArrayList<ProductsDataBean> nproducts;
    public ArrayList<ProductsDataBean> products;
    public long nsumprice;
    public DeliverTimeModel texpecttime;
    public DeliverTimeModel nexpecttime;

    public String table;

    public OrderDetailModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a matching read at the same position in the Parcel constructor; adding,
     * removing or reordering a field on only one side shifts every later read onto the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.refundable);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.desc);
        // writeParcelable records a null marker for a null object, and readParcelable then yields
        // null, so optional nested models survive the round trip.
        dest.writeParcelable(this.timeinfo, flags);
        // writeTypedList writes a -1 length for a null list and createTypedArrayList turns that
        // back into null; an empty list comes back empty.
        dest.writeTypedList(this.paychoose);
        dest.writeString(this.paytype);
        dest.writeString(this.paytypename);
        dest.writeTypedList(this.pricedetail);
        dest.writeTypedList(this.balancepaytypes);
        dest.writeInt(this.deliverymode);
        dest.writeInt(this.ispickself);
        dest.writeParcelable(this.recvinfo, flags);
        dest.writeParcelable(this.pickself, flags);
        dest.writeTypedList(this.foods);
        dest.writeString(this.carriername);
        dest.writeString(this.carrierphone);
        dest.writeParcelable(this.shopphonemessage, flags);
        dest.writeParcelable(this.orderactionresponse, flags);
        dest.writeTypedList(this.packageresponselist);
        dest.writeInt(this.balanceamount);
        dest.writeInt(this.totalbalance);
        dest.writeInt(this.balancepay);
        dest.writeInt(this.totalpayment);
        dest.writeInt(this.totalamount);
        dest.writeString(this.comment);
        dest.writeString(this.shopphone);
        // servicephone, shopphonemsg and diffamountdetails are written here, between shopphone and
        // trackdetails, although they are declared after CREATOR.
        dest.writeString(this.servicephone);
        dest.writeString(this.shopphonemsg);
        dest.writeTypedList(this.diffamountdetails);
        // Unlike the other lists, trackdetails goes through writeList, which tags each element
        // with its type instead of assuming one CREATOR.
        dest.writeList(this.trackdetails);
        dest.writeParcelable(this.seller, flags);
        dest.writeTypedList(this.childorders);
        dest.writeTypedList(this.tproducts);
        dest.writeLong(this.tsumprice);
        dest.writeTypedList(this.nproducts);
        dest.writeTypedList(this.products);
        dest.writeLong(this.nsumprice);
        dest.writeTypedList(this.cproducts);
        dest.writeLong(this.csumprice);
        dest.writeParcelable(this.texpecttime, flags);
        dest.writeParcelable(this.nexpecttime, flags);
        dest.writeParcelable(this.cexpecttime, flags);
        dest.writeInt(this.canbuyagain);
        dest.writeString(this.actionname);
        dest.writeString(this.actionurl);
        dest.writeParcelable(this.invoicedetail, flags);
        dest.writeString(this.detailaction);
        dest.writeString(this.ordertypetag);
        dest.writeString(this.ordersubtype);
        dest.writeParcelable(this.presaleinfo, flags);
        dest.writeString(this.makesuresale);
        dest.writeTypedList(this.categoryResponseList);
        dest.writeInt(this.isscancodefood);
        dest.writeString(this.table);
        dest.writeInt(this.diffamount);
        dest.writeString(this.ntimedesc);
        dest.writeString(this.reminder);
    }

    /**
     * Reached through CREATOR; the read sequence mirrors writeToParcel one call for one call.
     */
    protected OrderDetailModel(Parcel in) {
        this.id = in.readString();
        this.status = in.readInt();
        this.refundable = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.desc = in.readString();
        this.timeinfo = in.readParcelable(OrderTimeModel.class.getClassLoader());
        this.paychoose = in.createTypedArrayList(PayMethodModel.CREATOR);
        this.paytype = in.readString();
        this.paytypename = in.readString();
        this.pricedetail = in.createTypedArrayList(PromptModel.CREATOR);
        this.balancepaytypes = in.createTypedArrayList(PromptModel.CREATOR);
        this.deliverymode = in.readInt();
        this.ispickself = in.readInt();
        this.recvinfo = in.readParcelable(DeliverAddressModel.class.getClassLoader());
        this.pickself = in.readParcelable(PickCodeModel.class.getClassLoader());
        this.foods = in.createTypedArrayList(FoodsModel.CREATOR);
        this.carriername = in.readString();
        this.carrierphone = in.readString();
        this.shopphonemessage = in.readParcelable(OrderContactModel.class.getClassLoader());
        this.orderactionresponse = in.readParcelable(OrderActionModel.class.getClassLoader());
        this.packageresponselist = in.createTypedArrayList(PackageModel.CREATOR);
        this.balanceamount = in.readInt();
        this.totalbalance = in.readInt();
        this.balancepay = in.readInt();
        this.totalpayment = in.readInt();
        this.totalamount = in.readInt();
        this.comment = in.readString();
        this.shopphone = in.readString();
        this.servicephone = in.readString();
        this.shopphonemsg = in.readString();
        this.diffamountdetails = in.createTypedArrayList(DiffAmountModel.CREATOR);
        // readList appends into a list it is handed, so one is created first; a null trackdetails
        // written by writeList therefore comes back as an empty list rather than null.
        this.trackdetails = new ArrayList<>();
        in.readList(this.trackdetails, LogisticsDetailModel.class.getClassLoader());
        this.seller = in.readParcelable(VendorModel.class.getClassLoader());
        // Recurses into this class's own CREATOR for each child order.
        this.childorders = in.createTypedArrayList(OrderDetailModel.CREATOR);
        this.tproducts = in.createTypedArrayList(ProductsDataBean.CREATOR);
        this.tsumprice = in.readLong();
        this.nproducts = in.createTypedArrayList(ProductsDataBean.CREATOR);
        this.products = in.createTypedArrayList(ProductsDataBean.CREATOR);
        this.nsumprice = in.readLong();
        this.cproducts = in.createTypedArrayList(ProductsDataBean.CREATOR);
        this.csumprice = in.readLong();
        this.texpecttime = in.readParcelable(DeliverTimeModel.class.getClassLoader());
        this.nexpecttime = in.readParcelable(DeliverTimeModel.class.getClassLoader());
        this.cexpecttime = in.readParcelable(DeliverTimeModel.class.getClassLoader());
        this.canbuyagain = in.readInt();
        this.actionname = in.readString();
        this.actionurl = in.readString();
        this.invoicedetail = in.readParcelable(InvoiceModel.class.getClassLoader());
        this.detailaction = in.readString();
        this.ordertypetag = in.readString();
        this.ordersubtype = in.readString();
        this.presaleinfo = in.readParcelable(PreSaleRefundResponse.class.getClassLoader());
        this.makesuresale = in.readString();
        this.categoryResponseList = in.createTypedArrayList(CategoryBean.CREATOR);
        this.isscancodefood = in.readInt();
        this.table = in.readString();
        this.diffamount = in.readInt();
        this.ntimedesc = in.readString();
        this.reminder = in.readString();
    }

    /**
     * Used by the Parcel framework and by createTypedArrayList calls, including the one for
     * childorders above.
     */
    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };
    /*售后申请中的生鲜*/
    public ArrayList<DiffAmountModel> diffamountdetails;
    public String servicephone;
    public String shopphonemsg;

}
