package cn.dalvotix.hyd.appframe;

import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the Application under Robolectric (which picks Test + the manifest's
 * Application class): the host has no native library folder, so SoLoader runs in test mode
 * before the app initialises Fresco; the build is a debug build; Fresco's static state of the previous test is shut down.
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
        super.onCreate();
    }
}
