/*
 * Decides which city and delivery address the app uses after a location fix. The inherited
 * setLocationData calls requestCityInfo, which queries "api/shop/city". If the response says the
 * city is open, it gets the located name, area, district, detail and coordinates copied onto it
 * and is passed to bindCurrentCityData. On a first valid location the city is applied directly, or
 * after a Bluetooth store lookup. Otherwise it is compared with the previously selected city,
 * which either opens a switch-city screen or runs checkLocationChange; that method may store the
 * new address and post GlobalLocationChangedEvent. A successful Bluetooth lookup feeds the store
 * back into setLocationData, so the whole cycle repeats with that position. The isFirstValidLoc
 * flag and the single stored subscription are shared by all of these paths.
 */
package cn.dalvotix.hyd.lib.utils.address;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent;
import cn.dalvotix.hyd.lib.utils.address.event.LocationEvent;
import cn.dalvotix.hyd.lib.utils.address.model.CityChangeRequestModel;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.homedialog.HomeDialogManager;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.HttpResponseParser;
import cn.dalvotix.hyd.lib.utils.http.Publisher;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.location.BTLocationService;
import cn.dalvotix.hyd.lib.utils.location.BtLocationCallback;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import org.jetbrains.annotations.NotNull;

public class AddressService extends AddressServiceManager {


    /**
     * One Bluetooth location helper serves every lookup in this class; each lookup passes its own
     * callback.
     */
    private BTLocationService locationService = new BTLocationService();
    /**
     * Holds the in-flight city request so a newer request or onDetach can detach it.
     */
    private Publisher subscription;

    public AddressService() {
        super();
        // True while location permission is not granted, which puts later results on the first-run
        // path. setLocationData recomputes it on every fix.
        isFirstValidLoc = !AddressUtils.isLocationGranted();
        syncPickAddressToDeliver();
    }

    /**
     * 将门店自提地址同步到Deliver地址
     */
    private void syncPickAddressToDeliver() {
        // If the deliver type is already set, nothing changes. Otherwise the type is switched to
        // deliver before the pick address is read, so it stays deliver even when no pick address
        // is stored.
        if (AddressPreference.getInstance().isDeliver()) {
            return;
        }
        AddressPreference.getInstance().setDeliverType(AddressPreference.DELIVER_TYPE);
        StoreDataBean data = AddressPreference.getInstance().getPickAddress();
        if (data == null) {
            return;
        }
        // Maps the pickup store onto a city bean: city id and name, the store name as area, the
        // store location, and the store address as detail.
        CurrentCityBean currentCityBean = new CurrentCityBean();
        currentCityBean.id = data.cityid;
        currentCityBean.name = data.cityname;
        currentCityBean.area = data.name;
        currentCityBean.location = data.location;
        currentCityBean.detail = data.address;


        AddressUtils.setDeliverAddress(currentCityBean);
    }

    //首次获取到定位后
    private void applyLocatedCity(CurrentCityBean currentCity) {
        // Every stored value is written before STATUS_FINISHED is posted, so listeners reacting to
        // that event read the new city and address.
        AddressUtils.setFirstLocationCity(currentCity);
        AddressPreference.getInstance().setCurrentSelectCity(currentCity);
        //选中地址
        AddressUtils.setDeliverAddress(currentCity);
        AddressPreference.getInstance().setDeliverType(AddressPreference.DELIVER_TYPE);
        EventBusHelper.INSTANCE.post(new LocationEvent(LocationEvent.Status.STATUS_FINISHED));
    }

    /**
     * Branches are tried in order. A shop distance in (0, 600] goes to the Bluetooth check, a
     * distance of exactly 0 goes to the direct switch, then a returned user address, then a plain
     * distance check. For example, a distance of 350 takes the first branch, and a distance of 800
     * with a useraddress takes the third.
     */
    private void checkLocationChange(CurrentCityBean currentCity, CurrentCityBean previousBean) {
        //蓝牙定位还在范围内
        if (currentCity.shop != null && currentCity.shop.distance > 0 && currentCity.shop.distance <= 600) {
            //当前配送地址与蓝牙定位门店位置不同，则重新请求蓝牙定位
            if (AddressUtils.isOverKM(currentCity.shop.location, AddressUtils.getDeliverAddress().location, 0)) {
                // A Bluetooth lookup is made only when isOverKM, with threshold 0, reports that
                // the shop location and the current deliver address location differ.
                locationService.requestBtLocation(new BtLocationCallback() {
                    @Override
                    public void onGetBtLocationSuccessful(@NotNull StoreDataBean storeDataBean) {
                        //蓝牙定位成功，把门店信息转换为当前定位地址（相当于高德地图定位获取地址）
                        CurrentCityBean currentCity = AddressUtils.convertStoreToLocation(storeDataBean);
                        // Success re-enters setLocationData, which may call requestCityInfo again
                        // with the store's position.
                        AddressService.this.setLocationData(currentCity);
                    }

                    @Override
                    public void onGetBtLocationFailed() {
                        //对比当前定位位置和上次位置
                        //蓝牙定位失败，但当前定位位置和上次位置相差500米以上，则切换地址
                        if (AddressUtils.isOverKM(currentCity.location, previousBean.location, 500)) {
                            // When the lookup fails, the fix is still applied if it is over the
                            // 500 threshold from the previously selected city.
                            applyChangedLocation(currentCity, null);
                        }
                    }
                });
            }
        } else if (currentCity.shop != null && currentCity.shop.distance == 0) {
            //输出蓝牙定位
            Log.v("BlueTooth", "蓝牙辅助定位成功：" + currentCity.shop.name);
            // The toast depends on isDifferentAddress, but applyChangedLocation below runs either
            // way and repeats that check itself.
            if (AddressUtils.isDifferentAddress(currentCity)) {
                ToastUtil.Companion.getInstance().showToast(YhStoreApplication.getContext().getString(R.string.location_auto_change_tips, currentCity.shop.name));
            }
            applyChangedLocation(currentCity, null);
        } else if (null != currentCity.useraddress) {
            /* 如果上次的配送地址和当前配送地址距离超过500米 */
            if (AddressUtils.isOverKM(currentCity.location, previousBean.location, 500)) {
                if (AddressUtils.shouldShowSwitchCityDialog()) {
                    /* 且允许提示切换 */
                    ToastUtil.Companion.getInstance().showToast(YhStoreApplication.getContext().getString(R.string.deliver_same_city_location_auto_changed_tip, AddressUtils.getDetailAddress(currentCity.useraddress.address.detail)));
                }
                // Passing useraddress makes the user's saved address the deliver address instead
                // of the raw fix. The toast above is gated, but this switch is not.
                applyChangedLocation(currentCity, currentCity.useraddress);
            }
        } else if (AddressUtils.isOverKM(currentCity.location, previousBean.location, 500)) {
            /* 如果上次的配送地址和当前配送地址距离超过500米 */
            if (AuthManager.getInstance().login()) {
                /* 已登录则提示切换地址 */
                showSwitchCityDialog(currentCity, 4100);
            } else {
                // Logged-out users get the change applied silently. Logged-in users instead get
                // the switch screen with type 4100.
                applyChangedLocation(currentCity, null);
            }
        }
    }

    /**
     * Does nothing when isDifferentAddress is false. Otherwise it stores the city and the deliver
     * address (taken from addressModel when non-null, else from the fix), sets the deliver type,
     * and then notifies all listeners.
     */
    private void applyChangedLocation(CurrentCityBean currentCity, DeliverAddressModel addressModel) {
        if (AddressUtils.isDifferentAddress(currentCity)) {
            AddressUtils.setCurrentSelectCity(currentCity);
            if (null != addressModel) {
                AddressUtils.setDeliverAddress(addressModel);
            } else {
            AddressUtils.setDeliverAddress(currentCity);
            }
            AddressPreference.getInstance().setDeliverType(AddressPreference.DELIVER_TYPE);
            EventBusHelper.INSTANCE.post(new GlobalLocationChangedEvent());
        }
    }

    @Override
    public void requestCityInfo(CurrentCityBean bean) {
        super.requestCityInfo(bean);
        // A final copy is needed so the anonymous subscriber can read the located fields.
        final CurrentCityBean currentCity = bean;
        CityChangeRequestModel model = new CityChangeRequestModel();
        model.cityname = bean.name;
        model.lat = bean.location.lat;
        model.lng = bean.location.lng;
        model.uid = AuthManager.getInstance().getUid();

        if (isFirstValidLoc) {
            // isfirstopen is set only on a first valid location; otherwise the model keeps its
            // default.
            model.isfirstopen = 1;
        }

        // Each call detaches and replaces the stored subscription, so only the most recent request
        // stays attached.
        if (subscription != null) {
            subscription.detach();
        }
        subscription = HttpManager.get("api/shop/city", model).subscribe(new Subscriber<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                if (isFirstValidLoc) {
                    // Only first-run flows get STATUS_FINISHED so their waiting listeners can
                    // proceed; later fixes that fail are dropped without notice.
                    EventBusHelper.INSTANCE.post(new LocationEvent(LocationEvent.Status.STATUS_FINISHED));
                }
            }

            @Override
            public void onNext(String jsonStr) {
                //解析服务端数据为特定模型
                CurrentCityBean currentCityBean = HttpResponseParser.toJsonDataModel(jsonStr, CurrentCityBean.class);
                if (currentCityBean != null) {
                    if (AddressUtils.isCityOpen(currentCityBean)) {
                        // The server response supplies the remaining fields, such as shop and
                        // isopen used later. The located names and coordinates overwrite the
                        // server's values.
                        currentCityBean.name = currentCity.name;
                        currentCityBean.area = currentCity.area;
                        currentCityBean.district = currentCity.district;
                        currentCityBean.detail = currentCity.detail;
                        currentCityBean.location.lat = currentCity.location.lat;
                        currentCityBean.location.lng = currentCity.location.lng;
                        bindCurrentCityData(currentCityBean);
                    } else if (isFirstValidLoc) {
                        // A closed city is reported only on first run. Later fixes for a closed
                        // city are ignored here.
                        EventBusHelper.INSTANCE.post(new LocationEvent(LocationEvent.Status.STATUS_NOT_OPEN));
                    }
                } else {
                    if (isFirstValidLoc) {
                        EventBusHelper.INSTANCE.post(new LocationEvent(LocationEvent.Status.STATUS_FINISHED));
                    }
                }
            }
        });
    }

    @Override
    public void onCityChanged() {
        // Tries a Bluetooth store lookup. Success feeds the store into setLocationData, and
        // failure leaves everything unchanged.
        locationService.requestBtLocation(new BtLocationCallback() {
            @Override
            public void onGetBtLocationSuccessful(@NotNull StoreDataBean storeDataBean) {
                CurrentCityBean locationDataBean = AddressUtils.convertStoreToLocation(storeDataBean);
                AddressService.this.setLocationData(locationDataBean);
            }

            @Override
            public void onGetBtLocationFailed() {

            }
        });
    }

    @Override
    public void onDetach() {
        if (subscription != null) {
            subscription.detach();
        }
    }

    @Override
    public void onLocationFailed() {
        Log.d("onEvent", "setHasLocated(true)");
        Log.d("LocationEvent", "requestBtLocation");
        // Bluetooth is the fallback when the system location fails.
        locationService.requestBtLocation(new BtLocationCallback() {
            @Override
            public void onGetBtLocationSuccessful(@NotNull StoreDataBean locationDataBean) {
                //蓝牙定位成功，将当前定位信息置为蓝牙定位信息
                CurrentCityBean currentCity = AddressUtils.convertStoreToLocation(locationDataBean);
                AddressService.this.setLocationData(currentCity);
            }

            @Override
            public void onGetBtLocationFailed() {
                // On first run, STATUS_FINISHED lets the startup flow continue without a location.
                // Later failures only show a toast.
                if (isFirstValidLoc) {
                    Log.d("LocationEvent", "Send LocationEvent---->STATUS_FINISHED");
                    EventBusHelper.INSTANCE.post(new LocationEvent(LocationEvent.Status.STATUS_FINISHED));
                } else {
                    ToastUtil.Companion.getInstance().showToast(YhStoreApplication.getContext().
                            getString(R.string.deliver_location_fail_toast));
                }
            }
        });
    }

    //首次请求定位开关逻辑
    public void bindCurrentCityData(final CurrentCityBean currentCity) {
        if (isFirstValidLoc) {
            // Example: a distance of 300 tries Bluetooth first and falls back to the server city
            // if it fails. A distance of 0 or 700 applies the server city at once.
            if (currentCity.shop != null && currentCity.shop.distance > 0 && currentCity.shop.distance <= 600) {
                locationService.requestBtLocation(new BtLocationCallback() {
                    @Override
                    public void onGetBtLocationSuccessful(@NotNull StoreDataBean locationDataBean) {
                        //蓝牙定位成功，将位置信息置为蓝牙定位信息
                        CurrentCityBean currentCity = AddressUtils.convertStoreToLocation(locationDataBean);
                        AddressService.this.setLocationData(currentCity);
                    }

                    @Override
                    public void onGetBtLocationFailed() {//定位失败，则用系统定位进行定位
                        applyLocatedCity(currentCity);
                    }
                });
            } else {//如果不是蓝牙定位，则用系统定位进行定位
                applyLocatedCity(currentCity);
            }
        } else {
            //已安装用户逻辑
            CurrentCityBean previousBean = AddressPreference.getInstance().getCurrentSelectCity();
            // requestCityInfo already filters by isCityOpen, but this public method checks isopen
            // itself for other callers.
            if (currentCity.isopen == 1) {

                if (AddressUtils.ifDifferentCity(previousBean, currentCity)) {//判断当前定位城市和上一次使用城市，如果不相同，则进行切换城市选择
                    // Type 4099 marks a city change; checkLocationChange uses 4100 for a move
                    // within the same city.
                    showSwitchCityDialog(currentCity, 4099);
                } else {//如果相同则对地址和距离进行比较 进行切换地址选择
                    checkLocationChange(currentCity, previousBean);
                }
            } else {
                ToastUtil.Companion.getInstance().showToast(YhStoreApplication.getInstance().getString(R.string.tips_city_not_open));
            }
        }
    }

    public void showSwitchCityDialog(CurrentCityBean currentCity, int type) {
        // When shouldShowSwitchCityDialog is false, nothing is shown or stored.
        if (AddressUtils.shouldShowSwitchCityDialog()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/address/change"));
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PARCELABLE_KEY", currentCity);
            intent.putExtra("FROM_TYPE", type);
            // If the home dialog manager cannot update its dialog, the screen starts now and any
            // pending jump intent is cleared. Otherwise the intent is handed to setJumpIntent
            // instead of being started.
            if (!HomeDialogManager.Companion.getInstance().isAbleUpdateDialog()) {
                HomeDialogManager.Companion.getInstance().setJumpIntent(null);
                YhStoreApplication.getInstance().startActivity(intent);
            } else
                HomeDialogManager.Companion.getInstance().setJumpIntent(intent);
        }
    }
}
