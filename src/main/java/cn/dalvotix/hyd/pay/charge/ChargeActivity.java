package cn.dalvotix.hyd.pay.charge;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;

/**
 * Placeholder for the charge screen (充值) of another part of the app, which the cashier and the pay
 * code open when the balance does not cover the order: a titled screen with a hint.
 */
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
