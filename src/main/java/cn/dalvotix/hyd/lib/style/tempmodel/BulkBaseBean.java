package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;

/**
 * 商品类 bean 的基类: the floor item's fields (id, imgurl, action, ipoint, restrictpurchasenum ...)
 * and its parcel order, under the name the product beans extend.
 */
public class BulkBaseBean extends FloorsDataBean {

    public BulkBaseBean() {
    }

    protected BulkBaseBean(Parcel in) {
        super(in);
    }
}
