/*
 * Carries the price data of one product: long amounts such as value, market and unitprice, which
 * the field notes give in cents, plus text labels and int flags. It can be sent through an Android
 * Parcel, through Java serialization, or copied with clone. The Parcel constructor reads every
 * field in exactly the order writeToParcel writes it, ending with marketflag, so a new field must
 * be added at the same position in both.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PriceDataBean implements Parcelable, KeepAttr, Serializable, Cloneable {

    public long value; //售价（分）
    public long market; //市场价（分）
    public float total;
    public String valuedescription;
    public String discounttag;
    public String flag; //商品标签：“”：没有，“cnxz”：促销新鲜
    public String flagdesc;
    public int showprice; // 0:unit_marketprice 市场价 1:unit_price 主售价
    public int canBuy;
    /**
     * Starts as an empty string only for beans built with the no-arg constructor; the Parcel
     * constructor replaces it with whatever was written, which can be null.
     */
    public String unitdesc = ""; //单位标签
    public long unitprice; //单价(分)
    public String unitspec = ""; // 单位规格
    public long unitmarketprice;// 单位市场价
    public String marketflag;//用于判断市场标签，为expensive表示高价、为discount表示折扣、为其他或当前字段取不到值时，取market
    public String spec;
    public String salePrice;
    public String actual;
    public int scanprice;


    /**
     * Each read must match the write at the same position and of the same type, for example
     * readLong for value and readFloat for total; a mismatch shifts every later field.
     */
    protected PriceDataBean(Parcel in) {
        value = in.readLong();
        market = in.readLong();
        total = in.readFloat();
        valuedescription = in.readString();
        discounttag = in.readString();
        flag = in.readString();
        flagdesc = in.readString();
        showprice = in.readInt();
        canBuy = in.readInt();
        unitdesc = in.readString();
        unitprice = in.readLong();
        unitspec = in.readString();
        unitmarketprice = in.readLong();
        spec = in.readString();
        salePrice = in.readString();
        actual = in.readString();
        scanprice = in.readInt();
        marketflag=in.readString();
    }

    /**
     * Used when ProductsDataBean reads its nested price with readParcelable.
     */
    public static final Creator<PriceDataBean> CREATOR = new Creator<PriceDataBean>() {
        @Override
        public PriceDataBean createFromParcel(Parcel in) {
            return new PriceDataBean(in);
        }

        @Override
        public PriceDataBean[] newArray(int size) {
            return new PriceDataBean[size];
        }
    };

    public PriceDataBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; marketflag is written last, after scanprice, to match the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(value);
        dest.writeLong(market);
        dest.writeFloat(this.total);
        dest.writeString(this.valuedescription);
        dest.writeString(this.discounttag);
        dest.writeString(this.flag);
        dest.writeString(this.flagdesc);
        dest.writeInt(this.showprice);
        dest.writeInt(this.canBuy);
        dest.writeString(this.unitdesc);
        dest.writeLong(this.unitprice);
        dest.writeString(this.unitspec);
        dest.writeLong(this.unitmarketprice);
        dest.writeString(this.spec);
        dest.writeString(this.salePrice);
        dest.writeString(this.actual);
        dest.writeInt(this.scanprice);
        dest.writeString(this.marketflag);
    }

    /**
     * The class implements Cloneable and its superclass is Object, so super.clone copies every
     * field; all fields are primitives or immutable Strings, so the copy shares nothing that can
     * be changed in place.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Prints a subset of the fields; discounttag, spec, salePrice, actual and scanprice are left
     * out.
     */
    @Override
    public String toString() {
        return "PriceDataBean{" +
                "value=" + value +
                ", market=" + market +
                ", total=" + total +
                ", valuedescription='" + valuedescription + '\'' +
                ", flag='" + flag + '\'' +
                ", flagdesc='" + flagdesc + '\'' +
                ", showprice=" + showprice +
                ", canBuy=" + canBuy +
                ", unitdesc='" + unitdesc + '\'' +
                ", unitprice=" + unitprice +
                ", unitspec='" + unitspec + '\'' +
                ", unitmarketprice='" + unitmarketprice + '\'' +
                ", marketflag='" + marketflag + '\'' +
                '}';
    }
}
