package cn.dalvotix.hyd.lib.style.activity;

import android.os.Bundle;

/**
 * 承载 Fragment 的页面基类: after the base layout, setRootView may swap the root layout, then
 * setFragment puts the subclass's fragment in.
 */
public abstract class BaseYHFragmentActivity extends BaseAnalyticsFragmentActivity {

    public abstract void setFragment();

    /** Keeps activity_base_fragment unless a subclass sets another root layout. */
    protected void setRootView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        setFragment();
    }
}
