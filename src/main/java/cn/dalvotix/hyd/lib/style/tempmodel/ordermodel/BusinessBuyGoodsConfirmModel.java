/*
 * Holds the confirm-order data for a business purchase and moves it between Android components
 * through a Parcel. CREATOR calls the Parcel constructor, which reads the fields in exactly the
 * order that writeToParcel writes them. Those two methods therefore define one wire format:
 * adding, removing or retyping a field means changing both at the same position, or every later
 * read lands on the wrong bytes. Lists of parcelable beans travel as typed lists, the price detail
 * and products as generic lists, and the seller through Java serialization.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.AppointTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeSelectionModel;
import cn.dalvotix.hyd.lib.utils.address.model.Seller;

import java.util.ArrayList;
import java.util.List;

public class BusinessBuyGoodsConfirmModel implements Parcelable,KeepAttr{
    public List<BusinessCategoryDataBean> categorys;
    public String id;
    public String title;
    public String desc;
    public String subtitle;
    public int showprice;
    public ArrayList<DeliverTimeModel> expecttimes;
    public ArrayList<AppointTimeModel> appointments;
    public DeliverTimeSelectionModel appointmentselect;
    public BusinessConfirmOrderAddressModel recvinfo;
    public Seller seller;
    public ArrayList<PromptModel> pricedetail;
    public long totalPayment;
    public int status;
    public String addressId;
    public List<ProductSimpleModel> products;
    public String storeid;
    public String sellerid;
    public String uid;
    public String companyname;

    public BusinessBuyGoodsConfirmModel(){
        
    }

    protected BusinessBuyGoodsConfirmModel(Parcel in) {
        expecttimes = in.createTypedArrayList(DeliverTimeModel.CREATOR);
        appointments = in.createTypedArrayList(AppointTimeModel.CREATOR);
        appointmentselect = in.readParcelable(DeliverTimeSelectionModel.class.getClassLoader());
        categorys = in.createTypedArrayList(BusinessCategoryDataBean.CREATOR);
        companyname = in.readString();
        desc = in.readString();
        id = in.readString();
        // readList appends into the list it is given, so a fresh list is created first. A list
        // written as null comes back here as an empty list, whereas the typed lists above come
        // back as null.
        pricedetail = new ArrayList<>();
        in.readList(pricedetail, PromptModel.class.getClassLoader());
        recvinfo = in.readParcelable(BusinessConfirmOrderAddressModel.class.getClassLoader());
        // Seller travels by Java serialization, so its whole object graph must be Serializable.
        // The cast throws ClassCastException if the stream held another type.
        seller = (Seller) in.readSerializable();
        status = in.readInt();
        subtitle = in.readString();
        title = in.readString();
        // totalPayment is a long and showprice an int; reading either with the other width shifts
        // every field after it.
        totalPayment = in.readLong();
        showprice = in.readInt();
        addressId= in.readString();
        products = new ArrayList<>();
        in.readList(products, ProductSimpleModel.class.getClassLoader());
        sellerid = in.readString();
        storeid = in.readString();
        uid = in.readString();
    }

    public static final Creator<BusinessBuyGoodsConfirmModel> CREATOR = new Creator<BusinessBuyGoodsConfirmModel>() {
        @Override
        public BusinessBuyGoodsConfirmModel createFromParcel(Parcel in) {
            return new BusinessBuyGoodsConfirmModel(in);
        }

        @Override
        public BusinessBuyGoodsConfirmModel[] newArray(int size) {
            return new BusinessBuyGoodsConfirmModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(expecttimes);
        dest.writeTypedList(appointments);
        dest.writeParcelable(appointmentselect,flags);
        dest.writeTypedList(categorys);
        dest.writeString(companyname);
        dest.writeString(desc);
        dest.writeString(id);
        dest.writeList(pricedetail);
        dest.writeParcelable(recvinfo, flags);
        dest.writeSerializable(seller);
        dest.writeInt(status);
        dest.writeString(subtitle);
        dest.writeString(title);
        dest.writeLong(totalPayment);
        dest.writeInt(showprice);
        dest.writeString(addressId);
        dest.writeList(products);
        dest.writeString(sellerid);
        dest.writeString(storeid);
        dest.writeString(uid);
    }
}
