/*
 * Request body for PayPasswordApi.updatePaypasswordSetting. key names the payment setting to
 * change, value switches it on or off, and the device, password and password type are sent with
 * them. It is parcelable, with fields in declaration order.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PaypasswordSettingModel implements Parcelable, KeepAttr {


    public String deviceid;//本地生成的设备ID
    public String key;//更新支付的类型
    public String paypassword;//支付密码
    /**
     * An int, while value is a String, so the on/off flag is text and not a number.
     */
    public int paypasswordtype;// 1数字键盘输入密码，2手势密码
    public String value;//value=1 表示开启，value=0 表示关闭

    public PaypasswordSettingModel() {

    }

    /**
     * Reads in declaration order, the same order writeToParcel uses.
     */
    protected PaypasswordSettingModel(Parcel in) {
        deviceid = in.readString();
        key = in.readString();
        paypassword = in.readString();
        paypasswordtype = in.readInt();
        value = in.readString();
    }

    public static final Creator<PaypasswordSettingModel> CREATOR = new Creator<PaypasswordSettingModel>() {
        @Override
        public PaypasswordSettingModel createFromParcel(Parcel in) {
            return new PaypasswordSettingModel(in);
        }

        @Override
        public PaypasswordSettingModel[] newArray(int size) {
            return new PaypasswordSettingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeString(key);
        dest.writeString(paypassword);
        dest.writeInt(paypasswordtype);
        dest.writeString(value);
    }

}
