// Stand-in for the Baidu location SDK's LocationClient (no device location here): each fix comes
// from the system property hyd.location, "lat,lng,city,district[,province]" (e.g.
// "31.2304,121.4737,上海市,黄浦区"), read when the fix is made; without it (or malformed) the fix
// is a failure (locType 62). Fixes reach the listeners on the main thread: one per start(), or one
// every scanSpan ms (>= 1000) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation lastLocation;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            lastLocation = makeLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(lastLocation);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    /**
     * The context is ignored here, unlike Baidu's client, which needs it to reach the device's
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private BDLocation makeLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        String[] parts = System.getProperty("hyd.location", "").split(",");
        if (parts.length < 4) return location;
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return location;
        }
        String city = parts[2].trim(), district = parts[3].trim();
        if (option.isNeedAddress()) {
            location.setAddr(new Address.Builder().city(city).district(district)
                    .province(parts.length > 4 ? parts[4].trim() : null).build());
            location.setAddrStr(city + district);
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        return location;
    }
}
