/*
 * A plain RelativeLayout subtype whose role shown here is to be a type marker.
 * ScrollViewOutBehavior picks its dependency with an instanceof check against this class.
 */
package cn.dalvotix.hyd.lib.style.widget.scrolloutbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @describe: 提供给CoordinatorLayout的behavior,用于ScrollingOutBehaviorLayout的ScrollView滑出
 */
public class ScrollingOutBehaviorLayout extends RelativeLayout {
    public ScrollingOutBehaviorLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    public ScrollingOutBehaviorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingOutBehaviorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
