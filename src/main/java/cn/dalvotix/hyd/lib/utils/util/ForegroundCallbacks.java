package cn.dalvotix.hyd.lib.utils.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台切换监听: the app is in the foreground while one of its activities is resumed. A pause
 * not followed by a resume within CHECK_DELAY counts as going to the background, so moving from one
 * activity to the next reports nothing.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks sInstance;

    private final List<Listener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private boolean mForeground;
    private boolean mPaused = true;
    private String mCurrentActivity;
    private Runnable mCheck;

    /**
     * Registers with the application once; a new Application (a new process) starts in the
     * background with no current activity.
     */
    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
        }
        if (sInstance.mApplication != application) {
            sInstance.mApplication = application;
            sInstance.mForeground = false;
            sInstance.mPaused = true;
            sInstance.mCurrentActivity = null;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /** Call init first. */
    public static ForegroundCallbacks get() {
        return sInstance;
    }

    /** A listener already added is left as it is. */
    public void addListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** The class name of the resumed activity, or null when none is. */
    public String getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        mCurrentActivity = activity.getClass().getName();
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        if (!mForeground) {
            mForeground = true;
            for (Listener l : new ArrayList<>(mListeners)) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        mHandler.postDelayed(mCheck = new Runnable() {
            @Override
            public void run() {
                if (mForeground && mPaused) {
                    mForeground = false;
                    mCurrentActivity = null;
                    for (Listener l : new ArrayList<>(mListeners)) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
