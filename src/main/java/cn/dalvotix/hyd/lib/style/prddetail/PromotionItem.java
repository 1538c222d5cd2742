/*
 * Carries one promotion's tag, name and link URL, and can be passed as Parcelable or as
 * Serializable. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * keep the same order: tag, name, promoactionurl. CREATOR rebuilds instances from that stream.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 商品的一条促销: its tag, its text and the page it links to.
 */
public class PromotionItem implements Parcelable, KeepAttr, Serializable {
    public String tag;
    public String name;
    public String promoactionurl;

    /**
     * Reads in the order writeToParcel wrote; swapping two lines would, for example, put the name
     * into tag.
     */
    protected PromotionItem(Parcel in) {
        tag = in.readString();
        name = in.readString();
        promoactionurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeString(promoactionurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionItem> CREATOR = new Creator<PromotionItem>() {
        @Override
        public PromotionItem createFromParcel(Parcel in) {
            return new PromotionItem(in);
        }

        @Override
        public PromotionItem[] newArray(int size) {
            return new PromotionItem[size];
        }
    };
}
