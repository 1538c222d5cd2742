/*
 * Wraps a location SDK service in an app-wide singleton that hands one location fix, or one error,
 * to each listener waiting for it. start either serves a fix cached within the last 3000 ms or
 * registers the listener and starts a request, guarded by a 6 s timeout. The SDK callback and the
 * timeout both funnel into one dispatch that updates the cache, notifies and clears every pending
 * listener, then stops the service. On an emulator no request is made; a device GPS fix or fixed
 * fallback address goes straight to the address service. A lazily built city listener forwards
 * results and failures to that address service.
 */
package cn.dalvotix.hyd.lib.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.utils.address.AddressService;
import cn.dalvotix.hyd.lib.utils.address.AddressUtils;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.AuthStateType;
import cn.dalvotix.hyd.lib.utils.util.EmulatorDetector;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationServiceManager {

    /**
     * Both markers are Double.MIN_VALUE, the smallest positive double, not the most negative one;
     * isELocation treats a fix whose latitude and longitude both equal it exactly as invalid.
     */
    public static final double LAT = Double.MIN_VALUE;
    public static final double LNG = Double.MIN_VALUE;

    /**
     * Built by initCityLocation but not registered here; callers fetch it with
     * getmLocationListener and pass it to start.
     */
    private LocationListener cityLocationListener; // 过来地址信息的定位监听

    private boolean isEmulator; // 是否模拟器

    private BDLocationService locationService;

    /**
     * Pending one-shot listeners: each dispatch notifies all of them and then clears the list, so
     * a registration gets at most one callback.
     */
    private ArrayList<LocationListener> listeners = new ArrayList<>();
    private BDLocationListener bdLocationListener;
    /**
     * Cached fix and its wall-clock time, read by needsRefresh and by the cache branch of start.
     */
    private LocationEntity lastLocation;
    private long lastLocationTime;
    /**
     * Set when locationService.start() is called and cleared on the next callback or timeout, so a
     * second request is not started meanwhile.
     */
    private boolean requesting = false;

    private AddressService addressService;

    /**
     * The delegate assigns locationService before init runs, which setupBdLocationListener needs
     * to register its callback.
     */
    private LocationServiceManager(Context context) {
        this(new Builder(context));
        Log.i("Location", "初始化... Location");
        init(context);
    }

    /**
     * Copies only the service and runs no init, so a manager from Builder.build() has no SDK
     * callback, address service or city listener.
     */
    private LocationServiceManager(Builder builder) {
        this.locationService = builder.locationService;
    }

    private void setupBdLocationListener() {
        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Cancelling first keeps the 6 s timer from dispatching a second, error result
                // after a real one.
                cancelTimeout();
                requesting = false; // 表示不在定位

                if (bdLocation != null) {
                    String description = null;

                    // 以下只列举部分错误根据错误码提示用户定位失败的原因、解决方法的建议等。详细内容可参考BDLocation类中的说明
                    if (bdLocation.getLocType() == 167) {
                        description = "服务端网络定位失败";
                    } else if (bdLocation.getLocType() == 63) {
                        description = "网络不通导致定位失败，" + "请检查网络是否通畅";
                    } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                        description = "无法获取有效定位依据导致定位失败，" + "一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机";
                    } else if (isELocation(bdLocation)) {
                        description = "Latitude " + bdLocation.getLatitude() + " Longitude " + bdLocation.getLongitude();
                    } else if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == 65 || bdLocation.getLocType() == 66) {
                        // 正常定位
                    } else {
                        description = "未知错误";
                    }

                    if (!TextUtils.isEmpty(description)) {
                        onError(new Throwable(description));
                    } else {
                        onReceiveLocation(new LocationEntity(bdLocation));
                    }
                } else {
                    // The timeout handler also lands here, since it passes null.
                    onError(new Throwable("百度定位失败! " + "无法获取定位信息"));
                }
            }

            protected void onReceiveLocation(LocationEntity locationEntity) {
                Log.i("Location", "百度定位成功！");
                Log.i("Location", "LocationEntity " + locationEntity);
                // The cache is filled before listeners run, so a listener calling start again
                // within 3000 ms is served from it.
                lastLocation = locationEntity;
                lastLocationTime = System.currentTimeMillis();

                // 同步定位成功的位置信息
                AddressUtils.setCurrentLocationData(AddressUtils.generateCityBeanByLocation(locationEntity));

                for (LocationListener l : listeners) {
                    l.onReceiveLocation(locationEntity);
                }
                listeners.clear();
                // Stopping after every dispatch makes each request a single fix.
                onComplete();
            }

            protected void onError(Throwable throwable) {
                Log.i("Location", "百度定位失败！");
                Log.i("Location", "LocationEntity onError " + throwable.getMessage());
                for (LocationListener l : listeners) {
                    l.onError(throwable);
                }
                listeners.clear();
                onComplete();
            }

            protected void onComplete() {
                stop();
            }
        };
        locationService.registerLocationListener(bdLocationListener);
    }

    private void init(Context context) {
        addressService = new AddressService();
        AddressService.registerAppStateListener();

        // 检测是否是虚拟机
        isEmulator = EmulatorDetector.Companion.with(context.getApplicationContext()).syncDetect();
        Log.i("Location", "isEmulator------>" + isEmulator);
        initCityLocation();
        setupBdLocationListener();
    }

    /**
     * Example: a fix taken 2500 ms ago returns false and is reused; one 3500 ms old, or no fix
     * yet, returns true.
     */
    private boolean needsRefresh() {
        return (System.currentTimeMillis() - lastLocationTime > 3000) || (lastLocation == null);
    }

    /** 定位超时定时器 */
    private TimerTask timeoutTask;

    private Timer timer;

    /**
     * At most one timeout is pending: the previous task is cancelled and the timer thread reused.
     * After 6000 ms the task posts what=1 to timeoutHandler.
     */
    private void startTimeout() {
        cancelTimeout();
        if (timer == null) {
            timer = new Timer();
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeoutHandler.sendMessage(message);
            }
        };
        timer.schedule(timeoutTask, 6 * 1000);
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
    }

    /**
     * The emulator path sets no requesting flag or timeout and does not notify pending listeners.
     */
    private void requestLocation() {
        if (isEmulator) {
            sendEmulatorLocation();
            return;
        }

        // Only these two user states start a request; in any other state the listener added by
        // start stays pending until a later request dispatches.
        switch (AuthManager.getInstance().getUserState()) {
            case AuthStateType.USER_STATE_MEMBER_LOGIN:
            case AuthStateType.USER_STATE_NOT_LOGIN:
                if (locationService != null && !requesting) {
                    Log.i("Location", "请求定位！");
                    startTimeout();
                    requesting = true;
                    locationService.start();
                }
                break;
        }

    }


    public static final class Builder {


        BDLocationService locationService;
        LocationClientOption clientOption;

        public Builder(Context context) {
            locationService = BDLocationService.getSingleton(context);
            clientOption = locationService.getDefaultLocationClientOption();
        }

        /**
         * Changes the Builder's option object; build() does not pass clientOption to the manager.
         */
        public Builder setScanSpan(int scanSpan) {
            clientOption.setScanSpan(scanSpan);
            return this;
        }

        public LocationServiceManager build() {
            return new LocationServiceManager(this);
        }

    }

    /**
     * Holder idiom: the instance is created on the first getsInstance call, and class
     * initialisation guarantees a single construction.
     */
    private static class LocationServiceManagerInstance {
        public static final LocationServiceManager sInstance = new LocationServiceManager(YhStoreApplication.getInstance());
    }

    public LocationServiceManager registerLocationListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            Log.i("Location", "registerLocationListener=" + listener);
            listeners.add(listener);
        }
        return this;
    }

    public void unRegisterLocationListener(LocationListener listener) {
        if (listener != null && listeners.contains(listener)) {
            Log.i("Location", "unRegisterLocationListener=" + listener);
            listeners.remove(listener);
        }
    }

    public static LocationServiceManager getsInstance() {
        return LocationServiceManagerInstance.sInstance;
    }

    public static boolean isELocation(BDLocation bdLocation) {
        // True only when both coordinates equal the markers; for example (Double.MIN_VALUE, 121.4)
        // gives false.
        return !((LAT != bdLocation.getLatitude()) || (LNG != bdLocation.getLongitude()));
    }


    public static boolean isELocation(String lat, String lon) {
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null.
        return !(LAT != Double.valueOf(lat).doubleValue() || LNG != Double.valueOf(lon).doubleValue());
    }

    public LocationEntity getLastKnownLocation() {
        // Wraps the service's last known fix in a new entity each call; the cached lastLocation is
        // not read or changed.
        return new LocationEntity(locationService.getLastKnownLocation());
    }


    /**
     * Default callbacks only log, so subclasses override what they need; nothing in this class
     * calls onComplete on a listener.
     */
    public abstract static class LocationListener {
        protected void onError(Throwable throwable) {
            Log.i("Location", "定位失败！");
        }

        protected void onReceiveLocation(LocationEntity locationEntity) {
            Log.i("Location", "定位成功！");
        }

        protected void onComplete() {
        }
    }

    public void start(LocationListener l) {
        // Three cases: stale or no cache registers and requests; a request in flight only
        // registers; otherwise the fresh cached fix is delivered at once, synchronously.
        if (needsRefresh()) {
            registerLocationListener(l);
            requestLocation();
        } else if (requesting) {
            registerLocationListener(l);
        } else {
            Log.i("Location", "使用本地定位数据！");
            // lastLocation is non-null here because needsRefresh returned false.
            l.onReceiveLocation(lastLocation);
        }
    }

    /**
     * Only the service is stopped; pending listeners and any running timeout are left as they are.
     */
    public void stop() {
        if (locationService != null) {
            locationService.stop();
        }
    }

    /**
     * Runs on the main looper. A timeout fakes a null location, which onReceiveLocation turns into
     * an error for every pending listener, clears requesting and stops the service.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("Location", "定位超时！");
                    if (bdLocationListener == null) {
                        setupBdLocationListener();
                    }
                    bdLocationListener.onReceiveLocation(null);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 模拟定位
     */
    public void sendEmulatorLocation() {
        Location loc = null;
        // loc stays null when the lookup throws, for example a SecurityException without location
        // permission, or when the GPS provider has no fix; the finally block still builds a
        // location.
        try {
            loc = ((LocationManager) YhStoreApplication.getInstance().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BDLocation location = new BDLocation();
            // Without a device fix, a fixed fallback coordinate pair is used.
            location.setLatitude(loc == null ? 31.175536 : loc.getLatitude());
            location.setLongitude(loc == null ? 121.413506 : loc.getLongitude());

            Address.Builder builder = new Address.Builder();
            builder.city(YhStoreApplication.getContext().getString(R.string.emulator_location_city))
                    .district(YhStoreApplication.getContext().getString(R.string.emulator_location_district)).build();

            location.setAddr(builder.build());
           location.setAddrStr(YhStoreApplication.getContext().getString(R.string.emulator_location_address));

            LocationEntity locationEntity = new LocationEntity(location);
            locationEntity.setAddrName(YhStoreApplication.getContext().getString(R.string.emulator_location_name));
            // Only the address service receives this; lastLocation, pending listeners and
            // AddressUtils.setCurrentLocationData are untouched.
            setLocationData(AddressUtils.generateCityBeanByLocation(locationEntity));
        }
    }


    /**
     * 初始化城市定位监听
     */
    public void initCityLocation() {
        // Built once; later calls keep the existing listener, so registration and unregistration
        // see the same object.
        if (cityLocationListener == null)
            cityLocationListener = new LocationListener() {
                @Override
                protected void onError(Throwable throwable) {
                    super.onError(throwable);
                    // A failed fix is reported to the address service in addition to the default
                    // log.
                    addressService.onLocationFailed();
                }

                @Override
                public void onReceiveLocation(LocationEntity locationEntity) {
                    super.onReceiveLocation(locationEntity);
                    setLocationData(AddressUtils.generateCityBeanByLocation(locationEntity));

                }


            };
    }

    /**
     * 保存定位信息
     *
     * @param locationInfo 定位获取的信息
     */
    public void setLocationData(CurrentCityBean locationInfo) {
        // addressService is created in init, so this works only on a manager built through the
        // Context constructor.
        addressService.setLocationData(locationInfo);

    }

    /**
     * 取消定位监听
     */
    public void unRegisterCityLocation() {
        // Removes it only while still pending; after any dispatch the list is already cleared.
        if(cityLocationListener != null) {
            unRegisterLocationListener(cityLocationListener);
        }
    }
    public LocationListener getmLocationListener() {
        return cityLocationListener;
    }
    public void onCityChanged() {
        addressService.onCityChanged();
    }


}
