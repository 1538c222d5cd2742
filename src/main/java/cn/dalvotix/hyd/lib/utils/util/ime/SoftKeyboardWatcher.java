package cn.dalvotix.hyd.lib.utils.util.ime;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Desc: SoftKeyboardWatcher notifies when the soft keyboard is opened or closed.
 *
 */
public class SoftKeyboardWatcher {
    private Activity activity;
    private View decorView;
    private OnKeyBoardVisibilityListener layoutListener;
    private OnSoftKeyboardChangeListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing if watch never registered a listener. The two removal calls cover API levels
     * below 16 and from 16 on.
     */
    public void release() {
        if (decorView != null && layoutListener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Each call registers a new layout listener, and only the latest one is kept for release, so
     * call release before watching again.
     */
    public void watch(OnSoftKeyboardChangeListener listener) {
        this.listener = listener;
        decorView = activity.getWindow().getDecorView();
        if (decorView == null || decorView.getViewTreeObserver() == null) {
            return;
        }
        layoutListener = new OnKeyBoardVisibilityListener(decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    /**
     * Detect if the keyboard is visible or hidden
     */
    private class OnKeyBoardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View rootView;
        private boolean keyboardVisible = false;

        public OnKeyBoardVisibilityListener(View rootView) {
            this.rootView = rootView;
        }

        /**
         * Returns true if the soft keyboard is open, otherwise false.
         */
        private boolean isKeyboardOpen(View rootView) {
            //r will be populated with the coordinates of your view that area still visible.
            Rect r = new Rect();
            // The gap between the root view's bottom and the visible frame's bottom is taken as
            // keyboard height. For example, at density 2.75 it must exceed 275 px.
            rootView.getWindowVisibleDisplayFrame(r);
            DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
            //if more than 100 dp, its probably a keyboard...
            return rootView.getBottom() - r.bottom > 100 * metrics.density;
        }

        @Override
        public void onGlobalLayout() {
            // This runs on every layout pass. The cached state starts as hidden, so the callback
            // fires only on a change, and there is none while the keyboard stays closed.
            boolean keyboardVisible = isKeyboardOpen(rootView);

            if (this.keyboardVisible != keyboardVisible) {
                this.keyboardVisible = keyboardVisible;
                // The outer listener field is read at callback time, so the one most recently
                // passed to watch is notified.
                if (listener != null) {
                    listener.onVisibilityChanged(keyboardVisible);
                }
            }
        }
    }
}
