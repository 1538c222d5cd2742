/*
 * Describes one promotion attached to cart items and passes it through Parcels. Its equality rules
 * let promotions be matched by flag plus code or message. The Parcel constructor reads the same
 * fields in the same order that writeToParcel writes them. sellerid and storeid are left out of
 * both, and equals and hashCode are kept consistent with each other.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

/**
 * 优惠信息
 */
@Keep
public class PromotionInfo implements Parcelable, KeepAttr {
    public String actionname;//	String	选填	行为名称，需要展示的信息
    public String actionurl;//	String	选填	行为对应的URL
    public String promotioncode;//	String	选填	活动编号
    public long promotionflag;//	Int	必填	是否是特价商品 0：非特价 1：特价商品
    public String promotionmsg;//	String	选填	促销信息
    public String promotiontag;//	String	选填	促销标签，如特价等
    //自己加上来的
    public transient String sellerid;
    public transient String storeid;


    public List<String> skulist;
    public List<PromotionSku> promoskuinfolist;

    public PromotionInfo() {
    }

    protected PromotionInfo(Parcel in) {
        actionname = in.readString();
        actionurl = in.readString();
        promotioncode = in.readString();
        promotionflag = in.readLong();
        promotionmsg = in.readString();
        promotiontag = in.readString();
        skulist = in.createStringArrayList();
        promoskuinfolist = in.createTypedArrayList(PromotionSku.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionname);
        dest.writeString(actionurl);
        dest.writeString(promotioncode);
        dest.writeLong(promotionflag);
        dest.writeString(promotionmsg);
        dest.writeString(promotiontag);
        dest.writeStringList(skulist);
        dest.writeTypedList(promoskuinfolist);
    }

    public static final Creator<PromotionInfo> CREATOR = new Creator<PromotionInfo>() {
        @Override
        public PromotionInfo createFromParcel(Parcel in) {
            return new PromotionInfo(in);
        }

        @Override
        public PromotionInfo[] newArray(int size) {
            return new PromotionInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PromotionInfo that = (PromotionInfo) o;

        // Two distinct instances match only when they have the same promotionflag and then either
        // the same non-empty promotioncode or the same non-empty promotionmsg. For example, flag 1
        // with codes "A" and "A" matches even when the messages differ. Flag 1 with codes and
        // messages all empty does not match.
        if (promotionflag != that.promotionflag) return false;
        // An empty code on either side falls through to the message test rather than counting as a
        // match.
        if (!TextUtils.isEmpty(promotioncode) && !TextUtils.isEmpty(that.promotioncode) && promotioncode.equals(that.promotioncode)) {
            return true;
        }
        if (!TextUtils.isEmpty(promotionmsg) && !TextUtils.isEmpty(that.promotionmsg) && promotionmsg.equals(that.promotionmsg)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal instances may differ in code or msg, so only promotionflag is hashed.
        int result = (int) (promotionflag ^ (promotionflag >>> 32));
        return result;
    }
}
