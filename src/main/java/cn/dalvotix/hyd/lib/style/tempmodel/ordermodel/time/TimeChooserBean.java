/*
 * Order list item holding the delivery time chooser's state: whether the order is picked up by the
 * customer, the available delivery dates, the selected date and time indices, a product pattern, a
 * mixed-pattern flag, a count, a name and phone, and an order detail model. TimeChooserWindow
 * reads the dates and indices from it and writes the confirmed indices back before notifying its
 * listener. It can be passed as a Parcelable, with its Parcel constructor reading fields in the
 * same order writeToParcel writes them.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;

import java.util.List;

public class TimeChooserBean extends OrderBaseBean implements Parcelable {

    private boolean pickSelf = false;
    private ProductPattern pattern;
    private List<DeliverTimeModel> deliverTimeList;
    /**
     * -1 means no selection; the window starts from these values and, on confirm, stores 0 for
     * both when either is still negative.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    private int orderfoodDSelectedNum = 1;
    private String orderName;
    private String orderPhone;

    private OrderDetailModel orderDetailModel;
    //订单详情是否混合订单
    private boolean mixPatternOrder = false;

    /**
     * Each constructor fills only one source: this one the delivery dates, leaving
     * orderDetailModel null, and the next one the detail model, leaving deliverTimeList null.
     */
    public TimeChooserBean(List<DeliverTimeModel> list) {
        this.deliverTimeList = list;
    }

    public TimeChooserBean(OrderDetailModel orderDetailModel) {
        this.orderDetailModel = orderDetailModel;
    }

    /**
     * Returns the same item type, 7, for every instance.
     */
    @Override
    public int getItemType() {
        return 7;
    }

    public int getOrderfoodDSelectedNum() {
        return orderfoodDSelectedNum;
    }

    public void setOrderfoodDSelectedNum(int orderfoodDSelectedNum) {
        this.orderfoodDSelectedNum = orderfoodDSelectedNum;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderPhone() {
        return orderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    /**
     * Field order here differs from declaration order but must match writeToParcel; the pattern
     * uses -1 for null, and orderDetailModel travels as a Serializable, so the cast assumes the
     * written value was that type.
     */
    protected TimeChooserBean(Parcel in) {
        pickSelf = in.readByte() != 0;
        deliverTimeList = in.createTypedArrayList(DeliverTimeModel.CREATOR);
        selectedDateIndex = in.readInt();
        selectedTimeIndex = in.readInt();
        int tmpPattern = in.readInt();
        this.pattern = tmpPattern == -1 ? null : ProductPattern.values()[tmpPattern];
        mixPatternOrder = in.readByte() != 0;
        orderDetailModel = (OrderDetailModel) in.readSerializable();
        orderfoodDSelectedNum = in.readInt();
        orderName = in.readString();
        orderPhone = in.readString();
    }

    public static final Creator<TimeChooserBean> CREATOR = new Creator<TimeChooserBean>() {
        @Override
        public TimeChooserBean createFromParcel(Parcel in) {
            return new TimeChooserBean(in);
        }

        @Override
        public TimeChooserBean[] newArray(int size) {
            return new TimeChooserBean[size];
        }
    };

    public boolean getPickSelf() {
        return pickSelf;
    }

    public ProductPattern getPattern() {
        return pattern;
    }

    public List<DeliverTimeModel> getDeliverTimeList() {
        return deliverTimeList;
    }

    public int getSelectedDateIndex() {
        return selectedDateIndex;
    }

    public void setSelectedDateIndex(int index) {
        this.selectedDateIndex = index;
    }

    public int getSelectedTimeIndex() {
        return selectedTimeIndex;
    }

    public void setSelectedTimeIndex(int index) {
        this.selectedTimeIndex = index;
    }

    /**
     * Sets the same pattern field that getPattern returns.
     */
    public void setPatternToday(ProductPattern pattern) {
        this.pattern = pattern;
    }

    public void setPickSelf(boolean pickSelf) {
        this.pickSelf = pickSelf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (pickSelf ? 1 : 0));
        dest.writeTypedList(deliverTimeList);
        dest.writeInt(selectedDateIndex);
        dest.writeInt(selectedTimeIndex);
        dest.writeInt(this.pattern == null ? -1 : this.pattern.ordinal());
        dest.writeByte((byte) (mixPatternOrder ? 1 : 0));
        dest.writeSerializable(orderDetailModel);
        dest.writeInt(orderfoodDSelectedNum);
        dest.writeString(orderName);
        dest.writeString(orderPhone);
    }

    public OrderDetailModel getOrderDetailModel() {
        return orderDetailModel;
    }

    public boolean getMixPatternOrder() {
        return mixPatternOrder;
    }

    public void setMixPatternOrder(boolean mixPatternOrder) {
        this.mixPatternOrder = mixPatternOrder;
    }

}
