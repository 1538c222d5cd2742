/*
 * Result of an offline payment-password check, returned through
 * PayPasswordApi.offlineVerification. It combines order and amount data with the verification
 * outcome: error code, lock state and wrong-attempt counts. errorcode is compared with the int
 * constants at the end of the class, which cover the 2104xx verification cases, LACK_BALANCE and
 * SUCCESS. Parceling writes and reads the fields in one shared order, and each field keeps its own
 * int or long type.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * Class: 离线支付密码验证
 *
 */
public class OfflineVrificationBean implements Parcelable, KeepAttr {


    /**
     * This is an int, while realpayamount and totalamount are long, so its range stops at
     * Integer.MAX_VALUE.
     */
    public int couponamount;//店铺使用的优惠券金额（分）
    public long createtime;//交易创建时间
    public int errorcode;//0:success,其他失败，参考本类中定义的errorcode常量
    public String errormessage;//错误消息
    public long memberid;//用户ID
    public String orderid;//订单号
    public long realpayamount;//实际付款（分）
    public String shopname;//店铺名称
    public long totalamount;//订单金额（分）
    /**
     * A long here, whereas BilldataBean keeps tradeno as a String.
     */
    public long tradeno;//消费单号
    public String tradestatus;//支付状态描述
    public int tradestatusvalue;//支付状态值
    public int verifystyle;//验证方式

    public String hint;//错误提示
    public int locked;//是否被锁定 0-未锁定，1-锁定
    public int remainwrongcount;//密码锁定剩余次数
    public int success;// 1-success 0-failed
    public int wrongcount;// 密码错误次数


    public OfflineVrificationBean(){}
    /**
     * Each read must match the type used in writeToParcel; reading an int where a long was written
     * misaligns every later field.
     */
    protected OfflineVrificationBean(Parcel in) {
        couponamount = in.readInt();
        createtime = in.readLong();
        errorcode = in.readInt();
        errormessage = in.readString();
        memberid = in.readLong();
        orderid = in.readString();
        realpayamount = in.readLong();
        shopname = in.readString();
        totalamount = in.readLong();
        tradeno = in.readLong();
        tradestatus = in.readString();
        tradestatusvalue = in.readInt();
        verifystyle = in.readInt();

        hint = in.readString();
        locked = in.readInt();
        remainwrongcount = in.readInt();
        success = in.readInt();
        wrongcount = in.readInt();

    }

    /**
     * Creator used to unparcel results; newArray returns an array of nulls.
     */
    public static final Creator<OfflineVrificationBean> CREATOR = new Creator<OfflineVrificationBean>() {
        @Override
        public OfflineVrificationBean createFromParcel(Parcel in) {
            return new OfflineVrificationBean(in);
        }

        @Override
        public OfflineVrificationBean[] newArray(int size) {
            return new OfflineVrificationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(couponamount);
        dest.writeLong(createtime);
        dest.writeInt(errorcode);
        dest.writeString(errormessage);
        dest.writeLong(memberid);
        dest.writeString(orderid);
        dest.writeLong(realpayamount);
        dest.writeString(shopname);
        dest.writeLong(totalamount);
        dest.writeLong(tradeno);
        dest.writeString(tradestatus);
        dest.writeInt(tradestatusvalue);
        dest.writeInt(verifystyle);
        dest.writeString(hint);
        dest.writeInt(locked);
        dest.writeInt(remainwrongcount);
        dest.writeInt(success);
        dest.writeInt(wrongcount);
    }

    //需要验证密码及短信密码
    public static final int NEEDSMSCODEANDPASSWORD = 210406;
    //需要短信验证码
    public static final int NEEDSMSCODE_ERROR = 210405;
    //需要密码
    public static final int NEEDPASSWORD_ERROR = 210404;
    //短信验证码错误
    public static final int SMSCODE_ERROR = 210403;
    //指纹验证失败
    public static final int FINGERPRINT_ERROR = 210402;
    //密码验证错误
    public static final int PASSWORD_ERROR = 210401;
    //余额不足
    public static final int LACK_BALANCE = 210107;
    //验证成功
    public static final int SUCCESS = 0;
}
