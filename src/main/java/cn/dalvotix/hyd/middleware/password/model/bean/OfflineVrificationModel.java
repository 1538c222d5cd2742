/*
 * Request that PayPasswordApi.offlineVerification sends to check a payment password offline. It
 * names the device, order and merchant and carries the password and an SMS code. The Parcel
 * constructor and writeToParcel share one order: three strings, an int, a string, an int.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class OfflineVrificationModel implements Parcelable, KeepAttr {

    public String deviceid;//设备ID
    public String orderid;//订单号
    public String paypassword;//支付密码(密码键盘加密)
    public int paypasswordtype;//支付密码类型
    public String smscode;//短信验证码
    public int merchantid;//商家ID

    public OfflineVrificationModel(){}
    /**
     * The int reads for paypasswordtype and merchantid must stay fourth and sixth to line up with
     * writeToParcel.
     */
    protected OfflineVrificationModel(Parcel in) {
        deviceid = in.readString();
        orderid = in.readString();
        paypassword = in.readString();
        paypasswordtype = in.readInt();
        smscode = in.readString();
        merchantid = in.readInt();
    }

    public static final Creator<OfflineVrificationModel> CREATOR = new Creator<OfflineVrificationModel>() {
        @Override
        public OfflineVrificationModel createFromParcel(Parcel in) {
            return new OfflineVrificationModel(in);
        }

        @Override
        public OfflineVrificationModel[] newArray(int size) {
            return new OfflineVrificationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeString(orderid);
        dest.writeString(paypassword);
        dest.writeInt(paypasswordtype);
        dest.writeString(smscode);
        dest.writeInt(merchantid);
    }
}
