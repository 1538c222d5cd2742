/*
 * Uses activity_base as the root layout and keeps setFragment abstract for subclasses.
 */
package cn.dalvotix.hyd.lib.style.activity;

import cn.dalvotix.hyd.appframe.R;

public abstract class BaseTitleFragmentActivity extends BaseYHFragmentActivity {

    @Override
    public abstract void setFragment();

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_base);
    }
}
