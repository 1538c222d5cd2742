package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import cn.dalvotix.hyd.appframe.R;

public class AttrHelper {
    AttributeSet attrs;
    Context context;
    boolean showScrollBar;
    int maxPage = -1;

    int defaultStartIndex = DEFAULT_MIN_PAGEINDEX;
    boolean refreshEnable = true;
    boolean footerEnable = false;

    /**
     * Each attribute has its own default when missing: scroll bar hidden, footer off, refresh on,
     * and max page and start index both 1. These replace the field initializers, including
     * maxPage's -1.
     */
    public AttrHelper(Context context, AttributeSet attrs) {
        this.attrs = attrs;
        this.context = context;
        showScrollBar = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView).getBoolean(R.styleable.SRecyclerView_srcollbarVisible, false);
        footerEnable = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView).getBoolean(R.styleable.SRecyclerView_footerEnable, false);
        refreshEnable = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView).getBoolean(R.styleable.SRecyclerView_refreshEnable, true);
        maxPage = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView).getInteger(R.styleable.SRecyclerView_maxpage, DEFAULT_MIN_PAGEINDEX);
        defaultStartIndex = context.obtainStyledAttributes(attrs, R.styleable.SRecyclerView).getInteger(R.styleable.SRecyclerView_startPageIndex, DEFAULT_MIN_PAGEINDEX);
    }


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
