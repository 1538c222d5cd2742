/*
 * Plain dialog whose only change is applying the alert_dialog theme style.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.app.Dialog;
import android.content.Context;

import cn.dalvotix.hyd.appframe.R;

public class CustomerAlertDialog extends Dialog {
    public CustomerAlertDialog(Context context) {
        super(context, R.style.alert_dialog);
    }
}
