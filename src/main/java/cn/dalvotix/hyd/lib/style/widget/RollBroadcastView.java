/*
 * Plain View with no drawing or state of its own; the one- and two-argument constructors pass null
 * and 0 on to the three-argument one.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RollBroadcastView extends View{

    public RollBroadcastView(Context context) {
        this(context, null);
    }

    public RollBroadcastView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RollBroadcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
