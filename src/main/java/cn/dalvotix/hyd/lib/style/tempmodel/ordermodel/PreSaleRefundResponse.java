/*
 * Wraps one presale refund prompt (Presalerefund) and one refund detail (PresalerefundDetail) and
 * parcels both in that order through writeParcelable and readParcelable. As an OrderBaseBean it
 * also reports a fixed item type of 29. diffamountdetails is marked transient and is never written
 * to the parcel, so it is absent after unparceling. OrderDetailModel.presaleinfo is rebuilt from
 * this class's class loader.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class PreSaleRefundResponse extends OrderBaseBean implements Parcelable, KeepAttr {
    public Presalerefund presale;
    public PresalerefundDetail presaledetail;

    public PreSaleRefundResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.presale, flags);
        dest.writeParcelable(this.presaledetail, flags);
    }

    protected PreSaleRefundResponse(Parcel in) {
        this.presale = in.readParcelable(Presalerefund.class.getClassLoader());
        this.presaledetail = in.readParcelable(PresalerefundDetail.class.getClassLoader());
    }

    public static final Creator<PreSaleRefundResponse> CREATOR = new Creator<PreSaleRefundResponse>() {
        @Override
        public PreSaleRefundResponse createFromParcel(Parcel source) {
            return new PreSaleRefundResponse(source);
        }

        @Override
        public PreSaleRefundResponse[] newArray(int size) {
            return new PreSaleRefundResponse[size];
        }
    };

    /**
     * Returns the fixed value 29 as this bean's item type.
     */
    @Override
    public int getItemType() {
        return 29;
    }

    /*售后申请中的生鲜*/
    public transient ArrayList<DiffAmountModel> diffamountdetails;
}
