/*
 * Product grid cell bean on top of BulkBaseBean, adding title, price and spec tags, a corner
 * image, sale tags, remark, SPU flag, subtitle, tags, SKU code, discount and highlight. Parcelling
 * hands the BulkBaseBean part to super first, in both the Parcel constructor and writeToParcel.
 * This class's fields then follow in one shared order that differs from their declaration order.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class GridProductDataBean extends BulkBaseBean {

    public String producturl;
    public String title;
    public String priceTag;
    public String specTag;
    public String originalPriceTag;
    public String priceKind;
    public String cornerImgurl;
    public String saleKind;
    public ArrayList<SellTagBean> selltag;

    public String remark;
    public int isspu;
    public String subtitle;
    public String[] tags;
    public String skuCode;

    public String discountpercent;
    public String highlight;

    /**
     * True only when remark is non-empty and not "0": null gives false, "0" gives false, "2" gives
     * true.
     */
    public boolean isRemarkProduct(){
        return !TextUtils.isEmpty(remark) && !remark.equals("0");
    }

    /**
     * Only the value 1 counts as SPU; 0 or any other int gives false.
     */
    public boolean isSpu(){
        return isspu == 1;
    }

    public GridProductDataBean() {
    }


    /**
     * super(in) must consume the parent's data first because writeToParcel writes it first; the
     * rest follows writeToParcel's order, for example isspu after tags and before remark.
     */
    protected GridProductDataBean(Parcel in) {
        super(in);
        producturl = in.readString();
        title = in.readString();
        priceTag = in.readString();
        specTag = in.readString();
        originalPriceTag = in.readString();
        priceKind = in.readString();
        cornerImgurl = in.readString();
        saleKind = in.readString();
        // Rebuilt with SellTagBean.CREATOR to pair with writeTypedList on the write side.
        selltag = in.createTypedArrayList(SellTagBean.CREATOR);
        subtitle = in.readString();
        tags = in.createStringArray();
        isspu = in.readInt();
        remark = in.readString();
        skuCode = in.readString();
        discountpercent = in.readString();
        highlight = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GridProductDataBean> CREATOR = new Parcelable.Creator<GridProductDataBean>() {
        @Override
        public GridProductDataBean createFromParcel(Parcel in) {
            return new GridProductDataBean(in);
        }

        @Override
        public GridProductDataBean[] newArray(int size) {
            return new GridProductDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(producturl);
        dest.writeString(title);
        dest.writeString(priceTag);
        dest.writeString(specTag);
        dest.writeString(originalPriceTag);
        dest.writeString(priceKind);
        dest.writeString(cornerImgurl);
        dest.writeString(saleKind);
        dest.writeTypedList(selltag);
        dest.writeString(subtitle);
        dest.writeStringArray(tags);
        dest.writeInt(isspu);
        dest.writeString(remark);
        dest.writeString(skuCode);
        dest.writeString(discountpercent);
        dest.writeString(highlight);
    }
}
