/*
 * A first-level category that can be passed either as a Parcelable or as a Serializable. It holds
 * the id, name and imgurl, its groups, nested subcategory entries of the same type, a cart product
 * count and categoryidbuffer. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 1级分类的model
 */

public class MerchantClassificationMainModel implements Parcelable, KeepAttr, Serializable {

    public String categoryid;
    public String categoryname;
    public String imgurl;
    public ArrayList<MerchantClassificationSubModel> groups;
    public ArrayList<MerchantClassificationMainModel> subcategory;
    public int cartProudctNum;
    public String categoryidbuffer;

    public MerchantClassificationMainModel() {
    }

    /**
     * Reads three strings, two lists, an int and a string, matching writeToParcel step by step.
     * Changing the order on either side alone shifts every later field.
     */
    protected MerchantClassificationMainModel(Parcel in) {
        categoryid = in.readString();
        categoryname = in.readString();
        imgurl = in.readString();
        // The lists are created before readList fills them, so after unparcelling they are
        // non-null; a null list written by writeList comes back empty.
        groups = new ArrayList<>();
        in.readList(groups, MerchantClassificationSubModel.class.getClassLoader());
        subcategory = new ArrayList<>();
        in.readList(subcategory, MerchantClassificationMainModel.class.getClassLoader());
        cartProudctNum = in.readInt();
        categoryidbuffer = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<MerchantClassificationMainModel> CREATOR = new Creator<MerchantClassificationMainModel>() {
        @Override
        public MerchantClassificationMainModel createFromParcel(Parcel in) {
            return new MerchantClassificationMainModel(in);
        }

        @Override
        public MerchantClassificationMainModel[] newArray(int size) {
            return new MerchantClassificationMainModel[size];
        }
    };

    @Override
    public String toString() {
        return "MerchantClassificationMainModel{" +
                "categoryid='" + categoryid + '\'' +
                ", categoryname='" + categoryname + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", groups=" + groups +
                ", subcategory=" + subcategory +
                ", cartProudctNum=" + cartProudctNum +
                ", categoryidbuffer='" + categoryidbuffer + '\'' +
                '}';
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * groups holds MerchantClassificationSubModel, which is Serializable, so writeList stores
     * those elements through Java serialization. Keep this order in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryid);
        dest.writeString(categoryname);
        dest.writeString(imgurl);
        dest.writeList(groups);
        dest.writeList(subcategory);
        dest.writeInt(cartProudctNum);
        dest.writeString(categoryidbuffer);
    }
}
