/*
 * Coupon record that Android can pass between components as a Parcelable. The no-argument
 * constructor makes a coupon-type item with its flags cleared, while the Parcel constructor
 * rebuilds one field by field. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order with matching methods, because a Parcel carries no field names, and
 * CREATOR links them for the framework. Every field declared here is written and read back, so a
 * new field needs a write and a read at the same position with matching types.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponSellerShopBean;

import java.util.ArrayList;

public class CouponMineDataBean implements Parcelable, KeepAttr {

    /**
     * code : C001
     * catalog : 1
     * orderminamount : 3000
     * amount : 1204
     * date : 2017.02.01 - 2017.02.28
     * realm :
     * reason :
     * status : 1
     * desc :
     */

    public int selected;
    public String code;
    public int catalog;
    public String name;
    public String name2;
    public String desc;
    public String desc2;
    public int orderminamount;
    public int amount;
    public String date;
    public String expireddate;
    public String realm;
    public int realmid;
    public String reason;
    public String bgurl;
    public int status;
    public String realmdesc;
    public String realmdesc2;
    public int combine;
    public String actionurl;
    public String consumeddate;
    public String conditiondesc;
    public int localdisable;
    public String qrcode;
    public String shoprealm;
    public ArrayList<String> descriptions;
//    是否精确匹配
    public Boolean isMore = false;

    /**
     * scope : 0 适用范围0-全局,1-定点,2-分类
     * usescenario : 0 主要使用场景 0-未知,1-空,2-全场景
     */

    public String scope;
    public int usescenario;
    public String markingname;
    public int iscurrentavailable;
    public Boolean isUseful = false;
    public Boolean isFirst;
    public Boolean isCouponShow;
    public String offlinecode;
    public String useprompt;
    public int minmemberlevel;
    public ArrayList<String> sellers;
    public String promotioncode;
    public ArrayList<CouponSellerShopBean> promotionShops;
    public String subtitle;
    public String subdeliverytype;
    /**
     * label : 1
     * catalog : 2
     */

    public int label;


    //type 0 is coupon ;1 is code
    public static final int ITME_TYPE_COUPON = 0;
    /**
     * Values for itmeType. Both constructors start a bean as ITME_TYPE_COUPON, and the Parcel
     * constructor then replaces it with whatever value was written.
     */
    public static final int ITME_TYPE_CODE = 1;
    public int itmeType;

    public int pendingcount;

    public int availableCount;

    /**
     * The boxed Booleans isFirst and isCouponShow would otherwise be null, so they are set to
     * false here; isMore and isUseful already start false from their initializers.
     */
    public CouponMineDataBean() {
        isFirst=false;
        isCouponShow=false;
        itmeType= ITME_TYPE_COUPON;
        pendingcount = 0;
    }

    /**
     * Sets the same defaults as the no-argument constructor, then reads fields in exactly the
     * order writeToParcel wrote them. isFirst, isCouponShow, itmeType and pendingcount are all
     * read again below, so the parcel's values replace those defaults.
     */
    protected CouponMineDataBean(Parcel in) {
        isFirst=false;
        isCouponShow=false;
        itmeType= ITME_TYPE_COUPON;
        pendingcount = 0;
        selected = in.readInt();
        code = in.readString();
        catalog = in.readInt();
        name = in.readString();
        desc = in.readString();
        desc2 = in.readString();
        orderminamount = in.readInt();
        amount = in.readInt();
        date = in.readString();
        expireddate = in.readString();
        realm = in.readString();
        realmid = in.readInt();
        reason = in.readString();
        bgurl = in.readString();
        status = in.readInt();
        realmdesc = in.readString();
        realmdesc2 = in.readString();
        combine = in.readInt();
        actionurl = in.readString();
        consumeddate = in.readString();
        conditiondesc = in.readString();
        localdisable = in.readInt();
        qrcode = in.readString();
        shoprealm = in.readString();
        // createStringArrayList returns null when writeStringList wrote a null list, so
        // descriptions and sellers stay null across a round trip.
        descriptions = in.createStringArrayList();
        // readValue with the Boolean class loader restores exactly what writeValue stored, null
        // included, so these boxed flags can come back null even though the constructors default
        // them to false.
        isMore = (Boolean) in.readValue(Boolean.class.getClassLoader());
        scope = in.readString();
        usescenario = in.readInt();
        markingname = in.readString();
        offlinecode = in.readString();
        isUseful = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCouponShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        useprompt = in.readString();
        sellers = in.createStringArrayList();
        promotioncode = in.readString();
        // Needs CouponSellerShopBean.CREATOR to rebuild each shop, and the list must have been
        // written with writeTypedList.
        promotionShops = in.createTypedArrayList(CouponSellerShopBean.CREATOR);
        name2 = in.readString();
        subdeliverytype = in.readString();
        subtitle = in.readString();
        iscurrentavailable = in.readInt();
        label = in.readInt();
        minmemberlevel = in.readInt();
        itmeType = in.readInt();
        pendingcount = in.readInt();
        availableCount = in.readInt();
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints, strings, string lists, boxed Booleans through writeValue, and the typed shop
     * list in one fixed sequence, ignoring flags. Inserting a write anywhere shifts every later
     * read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selected);
        dest.writeString(code);
        dest.writeInt(catalog);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(desc2);
        dest.writeInt(orderminamount);
        dest.writeInt(amount);
        dest.writeString(date);
        dest.writeString(expireddate);
        dest.writeString(realm);
        dest.writeInt(realmid);
        dest.writeString(reason);
        dest.writeString(bgurl);
        dest.writeInt(status);
        dest.writeString(realmdesc);
        dest.writeString(realmdesc2);
        dest.writeInt(combine);
        dest.writeString(actionurl);
        dest.writeString(consumeddate);
        dest.writeString(conditiondesc);
        dest.writeInt(localdisable);
        dest.writeString(qrcode);
        dest.writeString(shoprealm);
        dest.writeStringList(descriptions);
        dest.writeValue(isMore);
        dest.writeString(scope);
        dest.writeInt(usescenario);
        dest.writeString(markingname);
        dest.writeString(offlinecode);
        dest.writeValue(isUseful);
        dest.writeValue(isFirst);
        dest.writeValue(isCouponShow);
        dest.writeString(useprompt);
        dest.writeStringList(sellers);
        dest.writeString(promotioncode);
        dest.writeTypedList(promotionShops);
        dest.writeString(name2);
        dest.writeString(subdeliverytype);
        dest.writeString(subtitle);
        dest.writeInt(iscurrentavailable);
        dest.writeInt(label);
        dest.writeInt(minmemberlevel);
        dest.writeInt(itmeType);
        dest.writeInt(pendingcount);
        dest.writeInt(availableCount);
    }

    /**
     * Framework entry point for unparcelling single beans and arrays of them.
     */
    public static final Creator<CouponMineDataBean> CREATOR = new Creator<CouponMineDataBean>() {
        @Override
        public CouponMineDataBean createFromParcel(Parcel in) {
            return new CouponMineDataBean(in);
        }

        @Override
        public CouponMineDataBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CouponMineDataBean[size];
        }
    };
}
