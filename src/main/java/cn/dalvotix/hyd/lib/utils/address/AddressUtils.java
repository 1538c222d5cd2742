/*
 * Static helpers that keep the located city, the selected city, the delivery address and the
 * pickup store in the AddressPreference singleton consistent; the class itself holds no state.
 * Converters build CurrentCityBean and DeliverAddressModel values from store, location and
 * suggestion data. Most setters first write a matching selected city, then the delivery or pickup
 * record, and for delivery or pickup they also set the deliver type. Checks compare stored
 * coordinates, city ids and open states. Two foreground-activity filters decide whether a city
 * toast may show or whether the delivery mode may change.
 */
package cn.dalvotix.hyd.lib.utils.address;

import android.text.TextUtils;
import android.util.Log;

import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.SuggestAddressDataModel;
import cn.dalvotix.hyd.lib.utils.location.LocationEntity;
import cn.dalvotix.hyd.lib.utils.util.CurrentFragmentManager;
import cn.dalvotix.hyd.lib.utils.util.ForegroundCallbacks;
import cn.dalvotix.hyd.lib.utils.util.LocationUtil;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;

/**
 * 地址设置utils类
 * <p>
 * 如无特殊情况(如location这种获取时有回调的)都使用这个类的接口去更改地址
 */

public class AddressUtils {

    /**
     * Copies the city, area name, district, trimmed detail, coordinates as decimal strings and
     * province onto the bean, creating the bean when it is null. A null location returns the bean
     * untouched, so null in gives null out. Coordinates are written into currentCityBean.location
     * without creating it, so that field must already be non-null.
     */
    private static CurrentCityBean fillCurrentCity(LocationEntity locationEntity, CurrentCityBean currentCityBean) {
        if (locationEntity != null) {
            if (currentCityBean == null) {
                currentCityBean = new CurrentCityBean();
            }
            currentCityBean.name = locationEntity.getCity();
            currentCityBean.area = locationEntity.getAddrName();
            currentCityBean.district = locationEntity.getDistrict();
            currentCityBean.detail = getDetailAddress(locationEntity.getAddrStr());
            currentCityBean.location.lat = Double.toString(locationEntity.getLatitude());
            currentCityBean.location.lng = Double.toString(locationEntity.getLongitude());
            currentCityBean.province = locationEntity.getProvince();
        }
        return currentCityBean;
    }

    /**
     * Each call builds a new list. shouldShowSwitchCityDialog matches every entry as a substring
     * of the foreground activity name.
     */
    private static ArrayList<String> getSwitchCityExcludedActivities() {
        ArrayList<String> excludeds = new ArrayList<>();
        excludeds.clear();
        excludeds.add("LaunchActivity");
        excludeds.add("DeliverSelectActivity");
        excludeds.add("OrderConfirmActivity");
        excludeds.add("AddressListActivity");
        excludeds.add("InPutActivity");
        excludeds.add("CartStoreSelectActivity");
        excludeds.add("CitySelectActivity");
        excludeds.add("SplashActivity");
        excludeds.add("AddressDialogActivity");
        excludeds.add("QRshoppingActivity");
        return excludeds;
    }

    /**
     * 切换配送方式排除activity
     */
    private static ArrayList<String> getDeliverSwitchExcludedActivities() {
        // Entries are matched by substring in shouldSwitchDeliverAddress; while any of these is in
        // front, the delivery mode is left alone.
        ArrayList<String> excludeds = new ArrayList<>();
        excludeds.clear();
        excludeds.add("OrderConfirmActivity");
        excludeds.add("QrBuySettleActivity");
        excludeds.add("PayActivity");
        excludeds.add("MemberAndPayCodeActivity");
        return excludeds;
    }

    /**
     * The store's location object is shared with the returned model, not copied. The store name
     * becomes the area and the store address becomes the detail.
     */
    public static DeliverAddressModel convertStoreToDeliver(StoreDataBean store) {
        DeliverAddressModel deliverAddressModel = new DeliverAddressModel();
        deliverAddressModel.location = store.location;
        deliverAddressModel.address.cityid = store.cityid;
        deliverAddressModel.address.city = store.cityname;
        deliverAddressModel.address.area = store.name;
        deliverAddressModel.address.detail = store.address;
        return deliverAddressModel;
    }

    /**
     * Same mapping as convertStoreToDeliver but into a CurrentCityBean. isopen, province and
     * district are not set here.
     */
    public static CurrentCityBean convertStoreToLocation(StoreDataBean store) {
        CurrentCityBean currentCityBean = new CurrentCityBean();
        currentCityBean.location = store.location;
        currentCityBean.id = store.cityid;
        currentCityBean.name = store.cityname;
        currentCityBean.area = store.name;
        currentCityBean.detail = store.address;
        return currentCityBean;
    }

    /**
     * Returns a new bean, or null when locationEntity is null.
     */
    public static CurrentCityBean generateCityBeanByLocation(LocationEntity locationEntity) {
        return fillCurrentCity(locationEntity, null);
    }

    /**
     * 获取当前地址数据
     * 返回定位数据；如果定位数据不正常则返回null
     */
    public static CurrentCityBean getCurrentLocationData() {
        // A stored city counts only with a name and both coordinates. Unlike isValidLocation, "0"
        // coordinates are not rejected here.
        CurrentCityBean currentCityBean = AddressPreference.getInstance().getCurrentLocationCity();
        if (currentCityBean == null || TextUtils.isEmpty(currentCityBean.name) || TextUtils.isEmpty(currentCityBean.location.lat) || TextUtils.isEmpty(currentCityBean.location.lng))
            return null;
        return currentCityBean;
    }

    /**
     * 获取配送地址数据
     */
    public static DeliverAddressModel getDeliverAddress() {
        return AddressPreference.getInstance().getDeliverAddress();
    }

    /**
     * Drops everything up to and including the first 区 (or the first 市 if there is no 区), and
     * drops one trailing "0". Example: "广州市天河区体育西路1号" gives "体育西路1号". With neither character,
     * start stays -1, so substring(0, end) keeps the whole string.
     */
    public static String getDetailAddress(String addressStr) {
        if (TextUtils.isEmpty(addressStr))
            return "";
        int start = addressStr.indexOf("区");
        if (start == -1) {
            start = addressStr.indexOf("市");
        }
        int end = addressStr.length();
        if (addressStr.endsWith("0")) {
            end -= 1;
        }
        return addressStr.substring(start + 1, end);
    }

    /**
     * 处理私人地址信息
     */
    public static void handlePrivateAddressInfo() {
        // Blanks the personal fields id, alias, name and phone but keeps the city and coordinates.
        // It then saves the model and posts GlobalLocationChangedEvent so subscribers reload. A
        // missing address does nothing and posts no event.
        DeliverAddressModel deliverAddressModel = AddressPreference.getInstance().getDeliverAddress();
        if (deliverAddressModel != null) {
            deliverAddressModel.id = "";
            deliverAddressModel.alias = "";
            deliverAddressModel.name = "";
            deliverAddressModel.phone = "";
            AddressPreference.getInstance().setDeliverAddress(deliverAddressModel);
            EventBusHelper.EventBusHelper.post(new GlobalLocationChangedEvent());
        }
    }

    /**
     * Decides only by city id, ignoring names and coordinates; curCity.id must be non-null.
     */
    public static boolean ifDifferentCity(CurrentCityBean lastCity, CurrentCityBean curCity) {
        if (!curCity.id.equals(lastCity.id)) {
            return true;
        }
        return false;
    }

    /**
     * isopen 1 returns true. isopen 0 or 2 with a non-empty name builds a "coming soon" or "not
     * open" message, shown as a toast only when shouldShowSwitchCityDialog allows. Any other
     * value, or a missing name, returns false with no toast.
     */
    public static boolean isCityOpen(CurrentCityBean cityInfo) {
        boolean ret = false;
        String message = null;
        if (cityInfo.isopen == 0 && !TextUtils.isEmpty(cityInfo.name)) {
            message = String.format("当前定位城市%1$s将要开通，敬请期待", cityInfo.name);
        } else if (cityInfo.isopen == 2 && !TextUtils.isEmpty(cityInfo.name)) {
            message = String.format("当前定位城市%1$s未开通哦", cityInfo.name);
        } else if (cityInfo.isopen == 1) {
            ret = true;
        }
        if (!TextUtils.isEmpty(message) && shouldShowSwitchCityDialog()) {
            ToastUtil.Companion.getInstance().showToast(message);
        }
        return ret;
    }

    /**
     * A null cityBean returns false. Otherwise it returns true when the stored delivery address
     * has no usable coordinates, or when either coordinate differs as a string. String comparison
     * means "23.1" and "23.10" count as different.
     */
    public static boolean isDifferentAddress(CurrentCityBean cityBean) {
        DeliverAddressModel lastDeliverAddress = getDeliverAddress();
        if (cityBean != null) {
            if (null == lastDeliverAddress || null == lastDeliverAddress.location
                    || TextUtils.isEmpty(lastDeliverAddress.location.lat) || TextUtils.isEmpty(lastDeliverAddress.location.lng)) {
                return true;
            }
            if (null != lastDeliverAddress && null != lastDeliverAddress.location) {
                if (!lastDeliverAddress.location.lat.equals(cityBean.location.lat) || !lastDeliverAddress.location.lng.equals(cityBean.location.lng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads only stored preferences: true when the selected city has an id and the delivery
     * address has both coordinates. cityInfo is dereferenced without a null check.
     */
    public static boolean isLocationGranted() {
        CurrentCityBean cityInfo = AddressPreference.getInstance().getCurrentSelectCity();

        DeliverAddressModel deliverAddress = getDeliverAddress();
        if (!TextUtils.isEmpty(cityInfo.id) && null != deliverAddress && null != deliverAddress.location
                && !TextUtils.isEmpty(deliverAddress.location.lat) && !TextUtils.isEmpty(deliverAddress.location.lng)) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个坐标之间的距离是否超过kmDistance，是的话返回true，否则false
     *
     * @param loc1
     * @param loc2
     * @param kmDistance
     */
    public static boolean isOverKM(LocationDataBean loc1, LocationDataBean loc2, int kmDistance) {
        // The result of getDistance is compared directly with kmDistance. A distance exactly equal
        // to kmDistance returns false.
        double distance = LocationUtil.getDistance(loc2.lat, loc2.lng, loc1.lat, loc1.lng);
        Log.i("Location", "LocationEntity distance " + distance);
        if (distance > kmDistance) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rejects null, empty or the literal "0"; a value such as "0.0" still passes.
     */
    public static boolean isValidLocation(LocationDataBean cityLocation) {
        if (cityLocation == null || TextUtils.isEmpty(cityLocation.lat) || TextUtils.isEmpty(cityLocation.lng) || "0".equals(cityLocation.lat) || "0".equals(cityLocation.lng)) {
            return false;
        }
        return true;
    }

    /**
     * 删除派送地址的选中状态
     */
    public static void removeSelectStatusDeliverAddress() {
        // Only a non-empty id triggers a save. That save goes through
        // setDeliverAddress(DeliverAddressModel), which also rewrites the selected city and sets
        // the deliver type to DELIVER_TYPE.
        DeliverAddressModel deliverAddress = getDeliverAddress();
        if (deliverAddress != null) {
            if (!TextUtils.isEmpty(deliverAddress.id)) {
                deliverAddress.id = "";
                setDeliverAddress(deliverAddress);
            }
        }
    }

    /**
     * 外部调用设置地址
     */
    public static void setCurrentCityAndDeliverAddress(SuggestAddressDataModel suggestAddressDataModel) {
        // Both records are built independently from the same suggestion, the selected city first.
        setCurrentSelectCity(suggestAddressDataModel);
        setDeliverAddress(suggestAddressDataModel);
    }

    public static void setCurrentLocationData(CurrentCityBean currentCity) {
        // Invalid or "0" coordinates are ignored silently, leaving the previously stored located
        // city in place.
        if (currentCity != null && currentCity.location != null && !TextUtils.isEmpty(currentCity.location.lat) && !TextUtils.isEmpty(currentCity.location.lng)
                && !"0".equals(currentCity.location.lat) && !"0".equals(currentCity.location.lng)) {
            AddressPreference.getInstance().setCurrentLocationCity(currentCity);
        }
    }

    /**
     * 设置当前选中城市
     *
     * @param currentCity
     */
    public static void setCurrentSelectCity(final CurrentCityBean currentCity) {
        // Copies six fields into a fresh bean, so province and district are not stored and the
        // location object is shared. currentCity must be non-null.
        CurrentCityBean city = new CurrentCityBean();
        city.id = currentCity.id;
        city.name = currentCity.name;
        city.area = currentCity.area;
        city.detail = currentCity.detail;
        city.location = currentCity.location;
        city.isopen = currentCity.isopen;
        AddressPreference.getInstance().setCurrentSelectCity(city);
    }

    /**
     * 设置当前城市
     *
     * @param deliverAddressModel
     */
    public static void setCurrentSelectCity(DeliverAddressModel deliverAddressModel) {
        // The city is always marked open (isopen 1), whatever the address's real city state.
        if (deliverAddressModel != null) {
            CurrentCityBean city = new CurrentCityBean();
            city.id = deliverAddressModel.address.cityid;
            city.name = deliverAddressModel.address.city;
            city.area = deliverAddressModel.address.area;
            city.detail = deliverAddressModel.address.detail;
            city.location = deliverAddressModel.location;
            city.isopen = 1;
            AddressPreference.getInstance().setCurrentSelectCity(city);
        }
    }

    /**
     * 根据门店设置当前选中城市
     */
    public static void setCurrentSelectCity(StoreDataBean store) {
        if (store != null) {
            CurrentCityBean city = new CurrentCityBean();
            city.id = store.cityid;
            city.name = store.cityname;
            city.area = store.name;
            city.detail = store.address;
            city.location = store.location;
            city.isopen = 1;
            AddressPreference.getInstance().setCurrentSelectCity(city);
        }
    }

    /**
     * Unlike the other overloads, this writes the coordinates into the new bean's own location
     * object instead of sharing one.
     */
    public static void setCurrentSelectCity(SuggestAddressDataModel suggestAddressDataModel) {
        if (suggestAddressDataModel != null) {
            CurrentCityBean city = new CurrentCityBean();
            city.id = suggestAddressDataModel.cityId;
            city.name = suggestAddressDataModel.city;
            city.area = suggestAddressDataModel.name;
            city.detail = suggestAddressDataModel.detail;
            city.location.lat = suggestAddressDataModel.lat;
            city.location.lng = suggestAddressDataModel.lng;
            city.isopen = 1;
            AddressPreference.getInstance().setCurrentSelectCity(city);
        }
    }

    /**
     * 设置配送地址，其他字段为空
     */

    public static void setDeliverAddress(CurrentCityBean currentCity) {
        // There is no null check. The selected city is updated from the same bean before the
        // delivery address is saved. The deliver type is not changed here, unlike the
        // DeliverAddressModel overload.
        DeliverAddressModel deliverAddressModel = new DeliverAddressModel();
        deliverAddressModel.address.city = currentCity.name;
        deliverAddressModel.address.area = currentCity.area;
        deliverAddressModel.address.detail = currentCity.detail;
        deliverAddressModel.location = currentCity.location;
        deliverAddressModel.address.cityid = currentCity.id;
        setCurrentSelectCity(currentCity);
        AddressPreference.getInstance().setDeliverAddress(deliverAddressModel);
    }

    /**
     * 设置配送地址
     */
    public static void setDeliverAddress(DeliverAddressModel deliverAddressModel) {
        // Order of writes: the selected city, then the deliver type DELIVER_TYPE, then the address
        // itself.
        if (deliverAddressModel != null) {
            setCurrentSelectCity(deliverAddressModel);
            AddressPreference.getInstance().setDeliverType(AddressPreference.DELIVER_TYPE);
            AddressPreference.getInstance().setDeliverAddress(deliverAddressModel);
        }
    }

    /**
     * Leaves the selected city and the deliver type untouched; setCurrentCityAndDeliverAddress
     * pairs this with setCurrentSelectCity.
     */
    public static void setDeliverAddress(SuggestAddressDataModel suggestAddressDataModel) {
        if (suggestAddressDataModel != null) {
            DeliverAddressModel deliverAddressModel = new DeliverAddressModel();
            deliverAddressModel.address.cityid = suggestAddressDataModel.cityId;
            deliverAddressModel.address.city = suggestAddressDataModel.city;
            deliverAddressModel.address.area = suggestAddressDataModel.name;
            deliverAddressModel.address.detail = suggestAddressDataModel.detail;
            deliverAddressModel.location.lat = suggestAddressDataModel.lat;
            deliverAddressModel.location.lng = suggestAddressDataModel.lng;
            AddressPreference.getInstance().setDeliverAddress(deliverAddressModel);
        }
    }

    public static void setFirstLocationCity(CurrentCityBean city) {
        AddressPreference.getInstance().setFirstLocationCity(city);
    }

    /**
     * 设置当前门店
     */
    public static void setPickAddress(StoreDataBean store) {
        // Pickup counterpart of setDeliverAddress: the selected city comes from the store, then
        // PICK_TYPE is set, then the store is saved.
        if (store != null) {
            setCurrentSelectCity(store);
            AddressPreference.getInstance().setDeliverType(AddressPreference.PICK_TYPE);
            AddressPreference.getInstance().setPickAddress(store);
        }
    }


    /**
     * 判断是否应该显示切换全局门店提示
     */
    public static boolean shouldShowSwitchCityDialog() {

        // Returns false for an empty activity name or for any excluded substring. The HomeActivity
        // check does not depend on i, so every pass decides it the same way. Example: a
        // "HomeActivity" name with fragment index 2 current returns false on the first pass.
        ArrayList<String> exludeds = getSwitchCityExcludedActivities();
        int size = exludeds.size();
        String currentActivity = ForegroundCallbacks.get().getCurrentActivity();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(currentActivity) || currentActivity.contains(exludeds.get(i))) {
                return false;
            }

            // 首页当前为购物车页时不提示
            if (currentActivity.contains("HomeActivity") && CurrentFragmentManager.getsInstance().isCurrentFragment(2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 切换配送方式时-根据未完成操作排除-中间任务不切换（eg订单确认页排除 - 在线支付 -线下支付）
     */
    public static boolean shouldSwitchDeliverAddress() {

        // Same filter as shouldShowSwitchCityDialog without the home-page case. An unknown
        // foreground activity also blocks the switch.
        ArrayList<String> exludeds = getDeliverSwitchExcludedActivities();
        int size = exludeds.size();
        String currentActivity = ForegroundCallbacks.get().getCurrentActivity();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(currentActivity) || currentActivity.contains(exludeds.get(i))) {
                return false;
            }
        }

        return true;
    }
}
