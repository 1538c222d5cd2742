/*
 * Describes one SKU inside a promotion, parcels it field by field, and defines which entries count
 * as the same SKU. The Parcel constructor reads stocknum before selectstate, following
 * writeToParcel rather than the declaration order, so both must change together. equals keys on id
 * plus either relatedcode or goodstagid. hashCode uses id and relatedcode so that equal entries
 * hash alike.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PromotionSku implements Parcelable, KeepAttr {
    public String id;
    public String relatedcode;
    public float num;
    //    0：表示该商品不是之前的已勾选
    //
    //    1：表示该商品是之前的已勾选
    public int selectstate;

    public long stocknum;

    public String bundlepromocode;
    public int goodstagid;
    public String spucode;
    public String title;
    public String subtitle;

    public PromotionSku() {
    }

    protected PromotionSku(Parcel in) {
        id = in.readString();
        relatedcode = in.readString();
        num = in.readFloat();
        stocknum = in.readLong();
        selectstate = in.readInt();
        bundlepromocode = in.readString();
        goodstagid = in.readInt();
        spucode = in.readString();
        title = in.readString();
        subtitle = in.readString();
    }

    /**
     * Builds an entry from a SKU id, quantity, tag and bundle code. The int quantity is widened
     * into the float num field, and the remaining fields keep their defaults.
     */
    public PromotionSku(String skuid, int num, int goodstagid, String bundlepromocode) {
        this.id = skuid;
        this.num = num;
        this.goodstagid = goodstagid;
        this.bundlepromocode = bundlepromocode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(relatedcode);
        dest.writeFloat(num);
        dest.writeLong(stocknum);
        dest.writeInt(selectstate);
        dest.writeString(bundlepromocode);
        dest.writeInt(goodstagid);
        dest.writeString(spucode);
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public static final Creator<PromotionSku> CREATOR = new Creator<PromotionSku>() {
        @Override
        public PromotionSku createFromParcel(Parcel in) {
            return new PromotionSku(in);
        }

        @Override
        public PromotionSku[] newArray(int size) {
            return new PromotionSku[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null || this == null || !(obj instanceof PromotionSku)) {
            return false;
        }
        PromotionSku promotionSku = (PromotionSku) obj;
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(promotionSku.id)) {
            return false;
        }

        // If either side has a relatedcode, both must have one, and then id plus relatedcode
        // decide. For example, ids "1" and "1" with relatedcodes "x" and empty are unequal.
        if (!TextUtils.isEmpty(relatedcode) || !TextUtils.isEmpty(promotionSku.relatedcode)) {
            if (TextUtils.isEmpty(relatedcode) && !TextUtils.isEmpty(promotionSku.relatedcode) || !TextUtils.isEmpty(relatedcode) && TextUtils.isEmpty(promotionSku.relatedcode)) {
                return false;
            }
            if (id.equals(promotionSku.id) && relatedcode.equals(promotionSku.relatedcode)) {
                return true;
            }
            return false;
        }
        // When neither side has a relatedcode, id and goodstagid decide, so the same SKU under two
        // different tags counts as two entries.
        if (id.equals(promotionSku.id) && goodstagid == promotionSku.goodstagid) {
            return true;
        }
        return false;
    }


    @Override
    public int hashCode() {
        // A null id hashes as 0.
        long code = id != null ? id.hashCode() : 0;
        code = 31 * code + (!TextUtils.isEmpty(relatedcode) ? relatedcode.hashCode() : 0);
        return (int) (code);
    }


    public boolean isChangeBuyProduct() {
        // 标签 3 表示换购商品
        return goodstagid == 3;
    }
}
