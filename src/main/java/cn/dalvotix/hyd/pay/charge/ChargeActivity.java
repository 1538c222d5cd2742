package cn.dalvotix.hyd.pay.charge;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;

/** 充值: opened from the cashier when the balance does not cover the order. */
public class ChargeActivity extends BaseYHActivity {
    @Override
    public int getMainContentResId() {
        return R.layout.activity_charge;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.charge_title;
    }
}
