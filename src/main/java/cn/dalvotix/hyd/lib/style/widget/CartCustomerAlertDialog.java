/*
 * Base dialog that only applies the cart_count_alert_dialog style; CartClickCount extends it.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.app.Dialog;
import android.content.Context;

import cn.dalvotix.hyd.appframe.R;

public class CartCustomerAlertDialog extends Dialog {
    public CartCustomerAlertDialog(Context context) {
        super(context, R.style.cart_count_alert_dialog);
    }
}
