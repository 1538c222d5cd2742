/*
 * Small dialog pinned to the top-right of the window that shows a message and closes when its
 * confirm view or the outside area is tapped. The constructor builds the views, so setMessage can
 * be called right after construction.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;

public class CartClickCount extends CartCustomerAlertDialog {
    Context context;
    TextView titleView;
    TextView confirmButton;
    private WindowManager.LayoutParams layoutParams;
    private Window window;

    public CartClickCount(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside or pressing back closes the dialog, as does the confirm view below.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.cart_count_click, null);
        setContentView(contentView);
        window = getWindow();
        layoutParams = window.getAttributes();
        // Pins the window to the top-right corner, pushed down 140 pixels from the top edge.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.y = 140;
        window.setAttributes(layoutParams);
        titleView = (TextView) contentView.findViewById(R.id.cart_click_title);
        confirmButton = (TextView) contentView.findViewById(R.id.cart_click_myknow);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        titleView.setText(message);
    }
}
