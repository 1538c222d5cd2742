/*
 * Shared Volley setup. The single instance is built when the class loads, and it at once creates
 * and starts a RequestQueue backed by a disk cache in the app cache directory's volley folder and
 * an OkHttp-based network stack. request and both cancelAll overloads forward to that queue, and
 * they become silent no-ops once onDestroy has stopped and cleared it. The static getters expose
 * channel, device, package, version, platform and synced-time values.
 */
package cn.dalvotix.hyd.appframe.net.http;

import android.content.Context;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.net.okhttp.OkHttpStack;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;
import cn.zenviro.android.sutils.info.AppInfoUtil;
import cn.zenviro.android.sutils.util.DeviceInfoUtil;

import java.io.File;

public class HttpRestService {

    /**
     * Because construction is eager, the first use of this class runs init, so
     * YhStoreApplication.getInstance() must already return a context by then.
     */
    private static HttpRestService instance = new HttpRestService();
    private RequestQueue requestQueue;
    private Cache cache;

    private HttpRestService() {
        init(YhStoreApplication.getInstance());
    }

    public static HttpRestService getInstance() {
        return instance;
    }

    public <T> void request(Request<T> req) {
        if (requestQueue != null) {
            requestQueue.add(req);
        }
    }

    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelAll(RequestQueue.RequestFilter filter) {
        if (requestQueue != null) {
            requestQueue.cancelAll(filter);
        }
    }

    public Cache getCache() {
        return cache;
    }

    /**
     * Calling init after onDestroy resumes request handling with a fresh queue and cache over the
     * same directory.
     */
    public void init(Context context) {
        OkHttpStack stack = new OkHttpStack(context);
        cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"));
        requestQueue = new RequestQueue(cache, new BasicNetwork(stack));
        requestQueue.start();
    }

    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Setting the queue to null is what makes later request calls get dropped rather than
        // added to a stopped queue.
        requestQueue = null;
    }

    public static String getChannelName() {
        return AppInfoUtil.getMetaData(YhStoreApplication.getInstance(), "channel");
    }

    public static String getDeviceId() {
        return DeviceInfoUtil.getDeviceId(YhStoreApplication.getInstance());
    }

    public static String getPackageName() {
        return AppInfoUtil.getPackageName(YhStoreApplication.getInstance());
    }

    public static int getVersionCode() {
        return AppInfoUtil.getVersionCode(YhStoreApplication.getInstance());
    }

    public static String getVersionName() {
        return AppInfoUtil.getVersionName(YhStoreApplication.getInstance());
    }

    public static String getPlatform() {
        return "Android";
    }

    public static long getTimestamp() {
        return TimeSyncUtil.getDefault().getTimeStamp();
    }
}
