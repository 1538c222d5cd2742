package cn.dalvotix.hyd.appframe;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the Application under Robolectric (which picks Test + the manifest's
 * Application class): the host has no native library folder, so SoLoader runs in test mode
 * before the app initialises Fresco; Fresco's static state of the previous test is shut down.
 */
public class TestYhStoreApplication extends YhStoreApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        super.onCreate();
    }
}
