// Stand-in for SensorsData's SensorsDataAPI (analytics, not served): keeps the set-up and every
// tracked event (name and properties, super properties merged in) in public static fields for
// tests; clear() forgets them. Nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK }

    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY }

    /** One tracked event. */
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static SensorsDataAPI instance;
    public static String serverUrl;
    public static String configureUrl;
    public static DebugMode debugMode;
    public static boolean logEnabled;
    public static boolean fragmentViewScreen;
    public static List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    public static JSONObject superProperties = new JSONObject();
    public static final List<Event> events = new ArrayList<>();
    public static String loginId;
    private static String anonymousId;

    public static synchronized SensorsDataAPI sharedInstance(Context context, String server, String configure, DebugMode mode) {
        serverUrl = server;
        configureUrl = configure;
        debugMode = mode;
        return sharedInstance(context);
    }

    /** Before the 4-argument call this is an instance that was given no server. */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) instance = new SensorsDataAPI();
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes = new ArrayList<>(types);
    }

    public void trackFragmentAppViewScreen() {
        fragmentViewScreen = true;
    }

    public void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    /**
     * Only super properties are merged in here; the real SDK also adds its preset properties, such
     * as $os and $app_version.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        copy(properties, all);
        events.add(new Event(eventName, all));
    }

    public void trackViewScreen(Fragment fragment) {
        JSONObject p = new JSONObject();
        try {
            p.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException ignored) {
        }
        track("$AppViewScreen", p);
    }

    public void login(String id) {
        loginId = id;
    }

    /**
     * Kept only in memory, so each process gets a new id, unlike the real SDK, which stores it on
     * the device.
     */
    public synchronized String getAnonymousId() {
        if (anonymousId == null) anonymousId = UUID.randomUUID().toString();
        return anonymousId;
    }

    public static synchronized void clear() {
        instance = null;
        serverUrl = configureUrl = loginId = anonymousId = null;
        debugMode = null;
        logEnabled = fragmentViewScreen = false;
        autoTrackTypes = new ArrayList<>();
        superProperties = new JSONObject();
        events.clear();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            try {
                to.put(k, from.opt(k));
            } catch (JSONException ignored) {
            }
        }
    }
}
