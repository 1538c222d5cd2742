/*
 * Base for address services. It holds isFirstValidLoc and routes each location fix through
 * setLocationData into requestCityInfo, which subclasses override. Static helpers record when the
 * app goes to the background, so that returning to the foreground within 30 minutes (with
 * permission granted) skips relocating.
 */
package cn.dalvotix.hyd.lib.utils.address;

import android.util.Log;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.utils.address.event.LocationEvent;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.location.LocationServiceManager;
import cn.dalvotix.hyd.lib.utils.util.ForegroundCallbacks;
import cn.zenviro.android.sutils.bus.EventBusHelper;

public  abstract  class AddressServiceManager implements IAddressManager{

    /**
     * 定位完成后，30分钟内回到前台，不进行定位
     */
    public static final long CITY_CHANGE_TIME = 1800000;

    /**
     * Example: backgrounded at T and foregrounded at T+20 min (1,200,000 ms < 1,800,000) with
     * permission granted gives false. At T+40 min, or without permission, it gives true.
     */
    public static boolean isShouldReLocation() {
        long frontToBackTime = YHPreference.getInstance().getFrontToBackTime();
        long backgroundMillis = System.currentTimeMillis();
        backgroundMillis = backgroundMillis - frontToBackTime;
        Log.i("Location", "LocationEntity time " + backgroundMillis);
        if (backgroundMillis < CITY_CHANGE_TIME && AddressUtils.isLocationGranted()) {//定位完成后，30分钟内回到前台，不进行定位
            return false;
        }
        return true;
    }

    public static void registerAppStateListener() {
        //应用前后台切换监听
        ForegroundCallbacks.init(YhStoreApplication.getInstance()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                if (isShouldReLocation()) {
                    LocationServiceManager.getsInstance().start
                            (LocationServiceManager.getsInstance().getmLocationListener());
                }
            }

            @Override
            public void onBecameBackground() {
                // The stored time is what isShouldReLocation subtracts on the next foreground.
                long backgroundTime = System.currentTimeMillis();
                YHPreference.getInstance().setFrontToBackTime(backgroundTime);
            }
        });
    }

    protected boolean isFirstValidLoc;

    @Override
    public void requestCityInfo(CurrentCityBean currentCity) {

    }

    public abstract void onLocationFailed();

    public abstract void onCityChanged();

    @Override
    public void onDetach() {

    }

    public void setLocationData(CurrentCityBean currentCity) {
        // Recomputed on every fix so that a permission change since construction takes effect.
        isFirstValidLoc = !AddressUtils.isLocationGranted();
        if (null != currentCity) {
            if (isFirstValidLoc) {
                // A sticky in-progress event lets subscribers that register later still see that
                // the city lookup is running.
                EventBusHelper.INSTANCE.postSticky(new LocationEvent(LocationEvent.Status.STATUS_ING));
                requestCityInfo(currentCity);
            } else {
                // For returning users a fix re-queries only when shouldSwitchDeliverAddress allows
                // it. A null fix is ignored on both paths.
                if (AddressUtils.shouldSwitchDeliverAddress()) {
                    requestCityInfo(currentCity);
                }
            }
        }
    }



}
