package cn.dalvotix.hyd.order.detail;

import android.os.Bundle;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;

/** 订单详情 (extra "order_id"): opened by the cashier, the checkout and the pay success page. */
public class OrderDetailActivity extends BaseYHActivity {
    @Override
    public int getMainContentResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.order_detail_id)).setText(getIntent().getStringExtra("order_id"));
    }
}
