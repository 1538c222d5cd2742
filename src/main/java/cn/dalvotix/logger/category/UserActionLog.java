/*
 * Detects taps on clickable views and logs them as button behavior events. On touch-down it
 * searches the view tree under the raw coordinates for the deepest visible clickable view and
 * keeps a weak reference to it. On touch-up it searches again, and if the same view is hit it
 * builds a BehaviorInfo from that view's text, toString output and parsed bounds, then passes it
 * to YLog.collectBehavior. One enum-held instance keeps this down/up state for every caller.
 */
package cn.dalvotix.logger.category;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.entity.BehaviorInfo;

import java.lang.ref.WeakReference;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserActionLog {
    /**
     * View hit by the last ACTION_DOWN, held weakly; cleared when a later UP hits a different
     * view.
     */
    private WeakReference<View> mViewDownWr;
    /**
     * Rebuilt on each down and up; findViewAtPosition pushes at most one view, so the top is the
     * hit.
     */
    private Stack<WeakReference<View>> mViewStack;

    /**
     * Finds the first run shaped like "10,20-110,80" in a view's toString; getViewPos returns it
     * as group 1.
     */
    private static Pattern S_VIEW_POS_PATTERN = Pattern.compile(".*?(\\d+,\\d+-\\d+,\\d+).*");

    /**
     * The JVM creates INSTANCE, and with it the single UserActionLog, once, on first access.
     */
    private enum MyEnumSingleton {
        INSTANCE;
        private UserActionLog instance;

        private MyEnumSingleton() {
            instance = new UserActionLog();
        }

        public UserActionLog getResource() {
            return instance;
        }
    }

    public static UserActionLog getInstance() {
        return MyEnumSingleton.INSTANCE.getResource();
    }

    public void dispatchTouchEvent(MotionEvent ev, View root) {
        // Events other than DOWN and UP fall to default and leave the remembered view untouched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Failures in the down search are printed and swallowed; an empty result leaves
                // mViewDownWr as it was.
                try {
                    mViewStack = new Stack<>();
                    findViewAtPosition(root, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!mViewStack.isEmpty()) {
                        mViewDownWr = mViewStack.peek();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                // This search has no try/catch, so an exception here reaches the caller.
                mViewStack = new Stack<>();
                findViewAtPosition(root, (int) ev.getRawX(), (int) ev.getRawY());
                if (!mViewStack.isEmpty()) {
                    WeakReference<View> wr = mViewStack.pop();
                    // Compares referents by identity, so the up hit must be the very view from the
                    // down hit.
                    if (wr != null && mViewDownWr != null && wr.get() == mViewDownWr.get()) {
                        View view = wr.get();
                        if (view != null) {
                            //click here
                            collectClickInfo(view);
                        }
                    } else {
                        // A mismatch clears the remembered view; an up search that finds nothing
                        // leaves it set.
                        mViewDownWr = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void collectClickInfo(View view) {
        try {
            BehaviorInfo info = new BehaviorInfo();
            CharSequence title;
            // CheckBox and Button both extend TextView, so all three branches read getText; other
            // views get an empty title.
            if (view instanceof CheckBox) {
                title = ((CheckBox) view).getText();
            } else if (view instanceof Button) {
                title = ((Button) view).getText();
            } else if (view instanceof TextView) {
                title = ((TextView) view).getText();
            } else {
                title = "";
            }
            info.title = title.toString();
            info.tag_info = view.toString();
            // Example: "10,20-110,80" gives x=10, y=20, width=100, height=60; with no match the
            // size fields stay unset.
            String pos = getViewPos(view.toString());
            String[] corners = pos.split("-");
            if (corners.length == 2) {
                String[] startPos = corners[0].split(",");
                String[] endPos = corners[1].split(",");
                if (startPos.length == 2 && endPos.length == 2) {
                    info.x = Integer.parseInt(startPos[0]);
                    info.y = Integer.parseInt(startPos[1]);
                    info.height = Integer.parseInt(endPos[1]) - info.y;
                    info.width = Integer.parseInt(endPos[0]) - info.x;
                }
            }

            info.class_name = view.getClass().getName();
            info.sender_name = view.getClass().getName();
            info.behavior_type = BehaviorInfo.BEHAVIOR_TYPE_BUTTON;
            YLog.collectBehavior(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search in which children, highest index first, are tried before their parent, so
     * the deepest clickable hit wins. Returns true once a view is pushed.
     */
    private boolean findViewAtPosition(View view, int x, int y) {
        // Global visible bounds are compared against the event's raw x, y.
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int cnt = group.getChildCount();
            for (int i = cnt - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // This checks the parent's visibility, not the child's, so an invisible group
                // skips all its children.
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (findViewAtPosition(child, x, y)) {
                    return true;
                }
            }
        }
        // Non-clickable views are never pushed, although a clickable descendant may already have
        // been.
        if (!view.isClickable()) {
            return false;
        }
        if (bounds.contains(x, y)) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            mViewStack.push(new WeakReference<>(view));
            return true;
        }
        return false;
    }

    /**
     * Returns the matched bounds text, or an empty string when the toString output has none.
     */
    private String getViewPos(String viewstr) {
        Matcher m = S_VIEW_POS_PATTERN.matcher(viewstr);
        if (m.find()) {
            try {
                return m.group(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
