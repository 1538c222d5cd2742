/*
 * Carries a customer order draft between Android components through a Parcel: delivery choice, two
 * address models, cart products, seller, store, table number and order-type flags. Each of the
 * four booleans is written as one byte (1 or 0) and read back as byte != 0. These bytes are
 * interleaved with the other fields in a fixed order shared by the Parcel constructor and
 * writeToParcel. toString gives a multi-line debug dump of part of the state.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.PickAddressModel;

import java.util.List;

public class CustomerOrderModel implements Parcelable,KeepAttr {


    public boolean deliver;
    /**
     * Both address models start non-null only for objects made with the no-arg constructor. The
     * Parcel constructor replaces them with what was read, and readParcelable gives null if null
     * was written.
     */
    public DeliverAddressModel deliverAddress = new DeliverAddressModel();
    public PickAddressModel pickAddress =new PickAddressModel();
    public List<ProductsDataBean> cartList;

    public String sellerId;
    public String storeId;
    public String tableNumber;
    public boolean isOrderFood = false;
    public boolean isPresale = false;
    public boolean isOnlyToday;

    public CustomerOrderModel() {
    }

    protected CustomerOrderModel(Parcel in) {
        deliver = in.readByte() != 0;
        isOnlyToday = in.readByte() != 0;
        deliverAddress = in.readParcelable(DeliverAddressModel.class.getClassLoader());
        // The pickup address uses Java serialization rather than Parcelable, so its object graph
        // must be Serializable.
        pickAddress = (PickAddressModel) in.readSerializable();
        cartList = in.createTypedArrayList(ProductsDataBean.CREATOR);
        sellerId = in.readString();
        storeId = in.readString();
        isOrderFood = in.readByte() != 0;
        tableNumber = in.readString();
        isPresale = in.readByte()!=0;
    }

    public static final Creator<CustomerOrderModel> CREATOR = new Creator<CustomerOrderModel>() {
        @Override
        public CustomerOrderModel createFromParcel(Parcel in) {
            return new CustomerOrderModel(in);
        }

        @Override
        public CustomerOrderModel[] newArray(int size) {
            return new CustomerOrderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (deliver ? 1 : 0));
        dest.writeByte((byte) (isOnlyToday ? 1 : 0));
        dest.writeParcelable(deliverAddress, flags);
        dest.writeSerializable(pickAddress);
        dest.writeTypedList(cartList);
        dest.writeString(sellerId);
        dest.writeString(storeId);
        dest.writeByte((byte) (isOrderFood ? 1 : 0));
        dest.writeString(tableNumber);
        dest.writeByte((byte)(isPresale ? 1 : 0));
    }


    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        sb.append(" deliver: "+deliver).append("\n");
        if(deliverAddress!=null)
            sb.append(" deliverAddress: "+deliverAddress.toString()).append("\n");
        if(pickAddress!=null)
            sb.append(" pickAddress: "+pickAddress.toString()).append("\n");

        if(cartList!=null) {
            for (ProductsDataBean product : cartList) {
                sb.append(" product: "+product.toString()).append("\n");
            }
        }
        return sb.toString();
    }

}
