/*
 * Holds one page of available-coupon results together with the user's claim counts, and carries it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel form a pair
 * that must stay in lockstep. The companion CREATOR rebuilds instances from a Parcel and holds the
 * request-mode and received-all constants used with these fields.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

class CouponAvailableBean() : Parcelable, KeepAttr {

    var count: Int = 0
        get

    var page: Int = 0
        get

    var pagecount: Int = 0
        get

    var couponkinds: java.util.ArrayList<CouponCenterModel>? = null
        get

    var userappliedcount: Long = 0 // 用户已领取优惠券的数量：
        get

    var usercanapplycount: Long = 0 //用户还可领取优惠券数量，不能领取说明已经全部领完；返回用户可领取的优惠券数量，如果用户已领取过不能再领返回0；如果用户还未领取过返回 kind在个人限购优惠券数量和optionallycounts中小的值。
        get

    var receivedall: Int = 0 //1表示全部领取完，0表示没有领完（默认值）
        get


    /**
     * Reads must match writeToParcel in order and width: three Ints, two Longs, an Int, then the coupon list. Any
     * mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        count = parcel.readInt()
        page = parcel.readInt()
        pagecount = parcel.readInt()
        userappliedcount = parcel.readLong()
        usercanapplycount = parcel.readLong()
        receivedall = parcel.readInt()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        couponkinds = parcel.readArrayList(CouponCenterModel::class.java.classLoader) as java.util.ArrayList<CouponCenterModel>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(page)
        parcel.writeInt(pagecount)
        parcel.writeLong(userappliedcount)
        parcel.writeLong(usercanapplycount)
        parcel.writeInt(receivedall)
        @Suppress("UNCHECKED_CAST")
        parcel.writeList(couponkinds as MutableList<Any?>?)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
     * Android needs in order to recreate instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CouponAvailableBean> {

        val HOME_COUPON_PARAM_GET_LIST = 0;      //获取优惠券列表
        val HOME_COUPON_PARAM_RECEIVE = 1;      //领取优惠券


        /**
         * These are the expected values of receivedall.
         */
        val HOME_COUPON_RECEIVED_ALL_YES = 1;  //已经领完
        val HOME_COUPON_RECEIVED_ALL_NO = 0;  //未领完


        override fun createFromParcel(parcel: Parcel): CouponAvailableBean {
            return CouponAvailableBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponAvailableBean?> {
            return arrayOfNulls(size)
        }

    }

}
