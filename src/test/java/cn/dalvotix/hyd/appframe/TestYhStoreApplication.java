package cn.dalvotix.hyd.appframe;

import android.content.pm.ApplicationInfo;

import cn.dalvotix.hyd.host.StubHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import cn.dalvotix.hyd.appframe.net.http.HttpRestService;

import cn.dalvotix.hyd.appframe.net.http.WxService;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CustomerCartDBMgr;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.DBInterface;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * The host's part of the Application under Robolectric (which picks Test + the manifest's
 * Application class): the host has no native library folder, so SoLoader runs in test mode
 * before the app initialises Fresco; the build is a debug build; Fresco's static state of the previous test is shut down,
 * and so is what the app's singletons kept of it (a new process starts with none): AuthManager's login in
 * memory, the address preferences and the cart database bound to the previous Application's files, WeChat's API bound to its context,
 * and the screens (activities, fragments, views, dialogs) and Applications of the previous test that are still on the event bus.
 */
public class TestYhStoreApplication extends YhStoreApplication {
    @Override
    public void onCreate() {
        // the tests run a debug build (what aapt's --debug-mode writes into a debug build's manifest)
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SoLoader.setInTestMode();
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        try {
            clear(AuthManager.getInstance(), AuthManager.class, "authInfo");
            clear(null, YHPreference.class, "instance");
            clear(null, AddressPreference.class, "instance");
            clear(null, DBInterface.class, "daoSession");
            clear(null, CustomerCartDBMgr.class, "instance");
            clear(null, CartDBStateContext.class, "instance");
            clear(null, WxService.class, "instance");
            leaveBus();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the settings point at the server stand-in before the app reads them (RestfulSearchUrl keeps
        // the host it first sees), whichever test starts the first Application
        StubHost.start();
        super.onCreate();
        // the legacy Volley queue, made once per process, gets this Application's cache and threads
        HttpRestService.getInstance().init(this);
    }

    private void leaveBus() throws ReflectiveOperationException {
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object o : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            if (o instanceof android.app.Activity || o instanceof android.support.v4.app.Fragment
                    || o instanceof android.app.Fragment || o instanceof android.view.View
                    || o instanceof android.app.Dialog || (o instanceof android.app.Application && o != this)) {
                EventBus.getDefault().unregister(o);
            }
        }
    }

    private static void clear(Object owner, Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, null);
    }
}
