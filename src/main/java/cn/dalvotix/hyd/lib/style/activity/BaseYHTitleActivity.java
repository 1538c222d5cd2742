/*
 * Replaces the root layout with activity_base and keeps getMainContentResId abstract for
 * subclasses.
 */
package cn.dalvotix.hyd.lib.style.activity;

import cn.dalvotix.hyd.appframe.R;

public abstract class BaseYHTitleActivity extends BaseYHActivity {

    @Override
    public abstract int getMainContentResId();

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_base);
    }
}
