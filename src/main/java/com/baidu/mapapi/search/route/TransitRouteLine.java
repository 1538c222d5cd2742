/*
 * Holds a transit route plan plus the taxi info for that candidate plan, and writes itself to and
 * rebuilds itself from an Android Parcel. Writing sets the parent's type to transit step, writes
 * the parent's fields, then the taxi info, and the Parcel constructor reads them back in that
 * order.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.TaxiInfo;

/**
 * 方案（公交）
 */
public final class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep>
        implements Parcelable{

    public static final Creator<TransitRouteLine> CREATOR
        = new TransitRouteLineCreator();
    private TaxiInfo taxiInfo;    // 查询公交路径时，候选方案中每条结果的打车信息。

    /**
     * 公交方案中的一段路段
     */
    public static class TransitStep {
    }

    public TransitRouteLine() {

    }

    protected TransitRouteLine(Parcel in) {
        super(in);
        // Read after the parent's fields, matching the order used in writeToParcel.
        taxiInfo = in.readParcelable(
                TaxiInfo.class.getClassLoader());
    }

    @Deprecated
    public TaxiInfo getTaxitInfo() {
        return taxiInfo;
    }

    /**
     * 设置方案的打车信息
     */
    public void setTaxitInfo(TaxiInfo taxiInfo) {
        this.taxiInfo = taxiInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Set before the parent writes its fields, so the parcel is written with the transit step
        // type.
        super.setType(TYPE.TRANSITSTEP);
        super.writeToParcel(dest, flags);
        dest.writeParcelable(taxiInfo, PARCELABLE_WRITE_RETURN_VALUE);
    }
}
