package cn.dalvotix.hyd.appframe;

import cn.dalvotix.hyd.appframe.net.HttpConfig;
import cn.dalvotix.hyd.appframe.net.http.HttpRestManager;
import cn.dalvotix.hyd.appframe.net.http.WxService;
import cn.dalvotix.hyd.appframe.track.TrackerProxy;
import cn.dalvotix.hyd.lib.style.LoginCheckManager;
import cn.dalvotix.hyd.lib.style.event.BackgroundEvent;
import cn.dalvotix.hyd.lib.style.event.ForegroundEvent;
import cn.dalvotix.hyd.lib.style.service.CategoryService;
import cn.dalvotix.hyd.lib.style.service.CouponCenterService;
import cn.dalvotix.hyd.lib.style.service.MerchantClassificationService;
import cn.dalvotix.hyd.lib.style.service.SearchService;
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestService;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.config.CommonService;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpBaseConfig;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpErrorConfig;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpRequestConfig;
import cn.dalvotix.hyd.lib.utils.location.LocationServiceManager;
import cn.dalvotix.hyd.lib.utils.util.ForegroundCallbacks;
import cn.dalvotix.hyd.push.PushManager;
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager;
import cn.zenviro.android.sutils.BaseApplication;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import android.content.Context;

import cn.dalvotix.hyd.order.service.OrderService;
import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.config.YHLogConfig;

/**
 * The app's Application: the process-wide instance and context that the code reaches through
 * getInstance() and getContext(), and the place where the app's services are started.
 */
public class YhStoreApplication extends BaseApplication {

    private static YhStoreApplication sInstance;

    /** The app's foreground and background, posted for the services that follow them (AB test). */
    private static final ForegroundCallbacks.Listener APP_STATE = new ForegroundCallbacks.Listener() {
        @Override
        public void onBecameForeground() {
            EventBusHelper.post(new ForegroundEvent());
        }

        @Override
        public void onBecameBackground() {
            EventBusHelper.post(new BackgroundEvent());
        }
    };

    public static YhStoreApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // the logger first, so that the services below can log
        YLog.init(this, new YHLogConfig(), AppBuildConfig.isNotRelease());
        // setting: the API host, read before anything builds a URL from it
        String host = System.getProperty("hyd.api.host");
        if (host != null) {
            HttpConfig.DEFAULT_HOST = host;
        }
        // HTTP: CoreHttp's configs (its Retrofit base is DEFAULT_HOST), then the Volley path's service
        CoreHttpServiceManager.INSTANCE.setBaseConfig(HttpBaseConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.setRequestConfig(HttpRequestConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.setErrorConfig(HttpErrorConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.initialized();
        HttpRestManager.getDefault(this).init();
        // tracking (Bugly, SensorsData) before the session, which reports the login id to it
        TrackerProxy.init(this, AppBuildConfig.isNotRelease());
        // the session: the stored login ("yhstore"), its token refreshed through the server
        AuthManager.getInstance().init(this);
        // the login check hears the login screen's result (UserLoginStateEvent, ExitLoginEvent)
        EventBusHelper.register(LoginCheckManager.INSTANCE);
        // the common config (the RSA public key), retried as CommonService says
        CommonService.getInstance().init(this);
        // foreground/background, then the services that follow them: the AB test flags and the
        // location (which starts the address service and locates on each return to the foreground)
        ForegroundCallbacks.init(this).addListener(APP_STATE);
        YHABTestService.Companion.getInstance().init();
        LocationServiceManager.getsInstance();
        // push: JPush and the vendor channels; the alias is bound on each login (PushBean)
        PushManager.getInstance(this);
        // the request services: search (hot words fetched once), category, merchant, coupon center
        SearchService.getsInstance().init(this);
        CategoryService.getsInstance().init(this);
        MerchantClassificationService.getsInstance().init(this);
        CouponCenterService.getInstance().init(this);
        // WeChat's OpenSDK for the shares (WxService's API is null until this has run)
        WxService.getInstance(this).initWXSdk();
        // the order service: sends the checkout's buy-goods and submit requests posted on the bus
        OrderService.getInstance().setContext(this);
    }
}
