/*
 * Tracks whether the app is in the foreground by watching activity resume and pause callbacks, and
 * tells weakly held listeners when that changes. A resume marks the app foreground at once and
 * cancels any pending check. A pause schedules a check 500 ms later, which marks the app
 * background only if the paused activity is still the last one resumed. Configuration changes are
 * skipped on both paths, so a rotation does not toggle the state.
 */
package cn.dalvotix.logger.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifeCycle implements Application.ActivityLifecycleCallbacks {
    private static final long CHECK_DELAY = 500;

    @SuppressLint("StaticFieldLeak")
    private static AppLifeCycle instance;

    private Listeners listeners = new Listeners();
    private boolean   foreground;
    private Runnable check;
    private Handler                 handler;
    private WeakReference<Activity> current;

    public AppLifeCycle() {
        // new Handler() binds to the looper of the thread that calls get(), and the delayed
        // background check runs there, so that thread needs a looper.
        handler = new Handler();
    }

    private static Callback becameForeground = new Callback() {
        @Override
        public void invoke(Listener listener, Activity activity) {
            listener.onBecameForeground(activity);
        }
    };
    private static Callback becameBackground = new Callback() {
        @Override
        public void invoke(Listener listener, Activity activity) {
            listener.onBecameBackground(activity);
        }
    };

    public interface Binding {
        void unbind();
    }

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    /**
     * The first call creates the single instance and registers it with the application. Later
     * calls return it and ignore their argument.
     */
    public static AppLifeCycle get(Application application) {
        if (instance == null) {
            synchronized (AppLifeCycle.class) {
                if (instance == null) {
                    instance = new AppLifeCycle();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    /**
     * Listeners are held weakly, so the caller must keep its own reference or the listener is
     * dropped. The returned Binding removes it.
     */
    public Binding addListener(Listener listener) {
        return listeners.add(listener);
    }

    /**
     * With current cleared, a pending check finds no last resumed activity and leaves foreground
     * unchanged.
     */
    public void destroy() {
        current = null;
    }

    // ActivityLifecycleCallbacks methods

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<Activity>(activity);
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: moving from activity A to B pauses A, then B resumes within 500 ms and cancels
        // A's check, so no background/foreground pair is sent.
        if (!foreground && activity != null && !activity.isChangingConfigurations()) {
            foreground = true;
            listeners.each(becameForeground, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.isChangingConfigurations()) {
            if (check != null) {
                handler.removeCallbacks(check);
            }
            final WeakReference<Activity> ref = new WeakReference<>(activity);
            // check holds only the latest runnable so that a later resume or pause can cancel it.
            // The activity is held weakly so the delay does not keep it alive.
            handler.postDelayed(check = new Runnable() {
                @Override
                public void run() {
                    onActivityCeased(ref.get());
                }
            }, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void onActivityCeased(Activity activity) {
        // Only the last resumed activity can end the foreground state. If it was collected,
        // ref.get() is null and nothing happens.
        if (foreground && current != null && activity == current.get()) {
            if (activity != null) {
                if (!activity.isChangingConfigurations()) {
                    foreground = false;
                    listeners.each(becameBackground, activity);
                }
            }
        }
    }

    private static class Listeners {
        private List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

        public Binding add(Listener listener) {
            final WeakReference<Listener> reference = new WeakReference<>(listener);
            listeners.add(reference);
            return new Binding() {
                @Override
                public void unbind() {
                    listeners.remove(reference);
                }
            };
        }

        void each(Callback callback, Activity activity) {
            // The CopyOnWriteArrayList iterator walks a snapshot, so cleared references can be
            // removed during the loop. An exception from one listener is printed, and the
            // remaining listeners still run.
            for (Iterator<WeakReference<Listener>> i = listeners.iterator(); i.hasNext(); ) {
                try {
                    WeakReference<Listener> reference = i.next();
                    Listener listener = reference.get();
                    if (listener != null) {
                        callback.invoke(listener, activity);
                    } else {
                        listeners.remove(reference);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private interface Callback {
        void invoke(Listener listener, Activity activity);
    }
}
