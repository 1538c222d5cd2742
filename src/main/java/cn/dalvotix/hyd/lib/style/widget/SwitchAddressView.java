package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 商品详情的配送地址栏 (switch_address_view); its content is bound by the page's address presenter.
 */
public class SwitchAddressView extends LinearLayout {

    public SwitchAddressView(Context context) {
        super(context);
    }

    public SwitchAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
