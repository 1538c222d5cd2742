/*
 * Holds one recommended product entry and lets Android pass it between components as a Parcelable.
 * The parcel constructor reads the fields back in the same order that writeToParcel writes them,
 * so the two methods must change together. Different fields cross the parcel in different ways:
 * mainimg, stock and seller as Serializable, price as a nested Parcelable, and spec as a list.
 * isRemarkProduct derives a yes/no flag from the remark string.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.utils.address.model.Seller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendSkuModel implements Parcelable, KeepAttr, Serializable {

    /**
     * Starts as an empty string rather than null; unparceling replaces it with whatever was
     * written, including null.
     */
    public String isrecommend = "";

    /**
     * Starts at -1 until it is set or read from a parcel, where it is the last int written.
     */
    public int rankmodel = -1;

    public String remark;

    private int isdelivery;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String shopid;
    private String title;
    private BaseImgModel mainimg;
    private PriceDataBean price;
    private String pattern;
    private int productType;
    private List<SpecDataBean> spec;
    private StockDataBean stock;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public int getIsDelivery() {
        return isdelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isdelivery = isDelivery;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public Seller seller;

    public RecommendSkuModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes: isdelivery first, rankmodel last. Adding,
     * removing or reordering a field on only one side shifts every later read and corrupts the
     * object.
     */
    protected RecommendSkuModel(Parcel in) {
        this.isdelivery = in.readInt();
        this.shopid = in.readString();
        this.title = in.readString();
        this.mainimg = (BaseImgModel) in.readSerializable();
        this.price = in.readParcelable(PriceDataBean.class.getClassLoader());
        this.pattern = in.readString();
        this.productType = in.readInt();
        // readList adds into the list it is given, so a new list must exist before the call.
        this.spec = new ArrayList<>();
        in.readList(spec, SpecDataBean.class.getClassLoader());
        this.stock = (StockDataBean) in.readSerializable();
        this.seller = (Seller) in.readSerializable();
        this.id = in.readString();
        this.remark = in.readString();
        this.isrecommend = in.readString();
        this.rankmodel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isdelivery);
        dest.writeString(this.shopid);
        dest.writeString(this.title);
        dest.writeSerializable(this.mainimg);
        dest.writeParcelable(this.price, flags);
        dest.writeString(this.pattern);
        dest.writeInt(this.productType);
        dest.writeList(this.spec);
        dest.writeSerializable(this.stock);
        dest.writeSerializable(this.seller);
        dest.writeString(this.id);
        dest.writeString(this.remark);
        dest.writeString(this.isrecommend);
        dest.writeInt(this.rankmodel);
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor, and
     * to allocate typed arrays.
     */
    public static final Creator<RecommendSkuModel> CREATOR = new Creator<RecommendSkuModel>() {
        @Override
        public RecommendSkuModel createFromParcel(Parcel in) {
            return new RecommendSkuModel(in);
        }

        @Override
        public RecommendSkuModel[] newArray(int size) {
            return new RecommendSkuModel[size];
        }
    };

    /**
     * Gives false for null, "" or "0", and true for any other text, such as "1" or "abc".
     */
    public boolean isRemarkProduct(){
        if(TextUtils.isEmpty(remark) || remark.equals("0")){
            return false;
        }
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public BaseImgModel getMainimg() {
        return mainimg;
    }


    public void setMainimg(BaseImgModel mainimg) {
        this.mainimg = mainimg;
    }


    public PriceDataBean getPrice() {
        return price;
    }


    public void setPrice(PriceDataBean price) {
        this.price = price;
    }


    public String getPattern() {
        return pattern;
    }


    public void setPattern(String pattern) {
        this.pattern = pattern;
    }


    public List<SpecDataBean> getSpec() {
        return spec;
    }


    public void setSpec(List<SpecDataBean> spec) {
        this.spec = spec;
    }


    public StockDataBean getStock() {
        return stock;
    }


    public void setStock(StockDataBean stock) {
        this.stock = stock;
    }


    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }
}
