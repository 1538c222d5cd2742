/*
 * Holds the result of a payment confirmation and carries it between Android components in a
 * Parcel. writeToParcel writes the fields in a fixed order. The private Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order, so a field added or moved in one
 * must be added or moved in the other. The payment method list is preceded by a 1/0 flag, so an
 * empty list is written as flag 0 and comes back as null, not as an empty list.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.pay;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

import java.util.ArrayList;

public class ConfirmPayInfoModel implements Parcelable, KeepAttr {
    public String orderid;// 订单号
    public int success;// 是否校验通过
    public int exp;// 支付超时
    public String error;// 错误描述
    public String title;// 确认支付标题
    public String desc;// 确认支付描述
    public String payprice;// 换算后的积分或者元
    public String merchant;// 支付厂商
    public ArrayList<PayMethodModel> paymodes;
    public int totalbalance;
    public int balancepay;
    public String ordersubtype;
    public boolean isPickSelf;

    public ConfirmPayInfoModel() {
        super();
    }

    private ConfirmPayInfoModel(Parcel in) {
        orderid = in.readString();
        success = in.readInt();
        exp = in.readInt();
        error = in.readString();
        title = in.readString();
        desc = in.readString();
        payprice = in.readString();
        merchant = in.readString();
        // The flag is 1 only when the writer had a non-empty list. With 0 no array follows and
        // paymodes stays null.
        int flag = in.readInt();
        if (flag == 1) {
            paymodes = new ArrayList<>();
            // PayMethodModel's class loader lets readArray rebuild the elements, which arrive as
            // Object and are cast back one by one.
            Object[] payArray = in.readArray(PayMethodModel.class.getClassLoader());
            for (Object model : payArray) {
                paymodes.add((PayMethodModel) model);
            }
        }
        totalbalance = in.readInt();
        balancepay = in.readInt();
        ordersubtype = in.readString();
        // The boolean travels as an int: 1 gives true, any other value false.
        isPickSelf = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeInt(success);
        dest.writeInt(exp);
        dest.writeString(error);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(payprice);
        dest.writeString(merchant);
        // A null list and an empty list both take the 0 branch, so neither writes an array.
        if (paymodes != null && !paymodes.isEmpty()) {
            dest.writeInt(1);
            dest.writeArray(paymodes.toArray());
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(totalbalance);
        dest.writeInt(balancepay);
        dest.writeString(ordersubtype);
        dest.writeInt(isPickSelf ? 1 : 0);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object, and
     * createFromParcel hands the Parcel to the private constructor.
     */
    public static final Parcelable.Creator<ConfirmPayInfoModel> CREATOR = new Parcelable.Creator<ConfirmPayInfoModel>() {
        @Override
        public ConfirmPayInfoModel createFromParcel(Parcel in) {
            return new ConfirmPayInfoModel(in);
        }

        @Override
        public ConfirmPayInfoModel[] newArray(int size) {
            return new ConfirmPayInfoModel[size];
        }
    };
}
