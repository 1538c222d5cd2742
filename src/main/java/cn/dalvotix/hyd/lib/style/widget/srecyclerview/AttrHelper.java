/*
 * Reads the SRecyclerView styleable attributes once, in the constructor, into fields that the
 * getters return unchanged afterwards.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.dalvotix.hyd.appframe.R;

public class AttrHelper {
    AttributeSet attrs;
    Context context;
    boolean showScrollBar;
    /**
     * The constructor always overwrites this field with the attribute or 1, so -1 is never kept.
     */
    int maxPage = -1;

    int defaultStartIndex = DEFAULT_MIN_PAGEINDEX;
    boolean refreshEnable = true;
    boolean footerEnable = false;

    public AttrHelper(Context context, AttributeSet attrs) {
        this.attrs = attrs;
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView);
        showScrollBar = a.getBoolean(R.styleable.SRecyclerView_srcollbarVisible, false);
        footerEnable = a.getBoolean(R.styleable.SRecyclerView_footerEnable, false);
        // Refresh defaults to enabled; the scroll bar and footer default to disabled.
        refreshEnable = a.getBoolean(R.styleable.SRecyclerView_refreshEnable, true);
        maxPage = a.getInteger(R.styleable.SRecyclerView_maxpage, DEFAULT_MIN_PAGEINDEX);
        defaultStartIndex = a.getInteger(R.styleable.SRecyclerView_startPageIndex, DEFAULT_MIN_PAGEINDEX);
        // Must come after the last read, since a recycled TypedArray can no longer be used.
        a.recycle();
    }


    /**
     * Page numbering starts at 1 unless startPageIndex says otherwise.
     */
    public static final int DEFAULT_MIN_PAGEINDEX = 1;


    public int getDefaultStartIndex() {
        return defaultStartIndex;
    }

    public boolean isFooterEnable() {
        return footerEnable;
    }


    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    public boolean isShowScrollBar() {
        return showScrollBar;
    }


}
