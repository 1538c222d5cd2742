/*
 * RecyclerView that falls back to a horizontal LinearLayoutManager when no layout manager is set.
 */
package cn.zenviro.android.coreui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView laid out as one horizontal row unless the layout names another manager. */
public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        // The shorter constructors pass null attrs and style 0 on to the three-argument one, so
        // every path applies the default manager.
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The super constructor may already set a manager from the layout's layoutManager
        // attribute, and that manager is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
