/*
 * Edits the order remark. onCreate fills the input from the remark extra and adds one tappable tag
 * per quick phrase from the messages extra. The confirm button returns the trimmed text under the
 * same remark key with OrderRemarkExtras' result code. The caller and this screen must therefore
 * share the keys and result code from OrderRemarkExtras.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.tempmodel.RemarkShortInputBean;

/**
 * 订单备注：编辑框里是已有的备注，下面是服务端给的常用语（点一下追加到备注）；确定后把备注交回确认页。
 */
public class OrderRemarkActivity extends BaseYHActivity {
    private EditText mRemarkInput;

    @Override
    public int getMainContentResId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.orderconfirm_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRemarkInput = (EditText) findViewById(R.id.remark_input);
        String remark = getIntent().getStringExtra(OrderRemarkExtras.getRemarkKey());
        // A missing extra starts the box empty.
        mRemarkInput.setText(remark == null ? "" : remark);
        ArrayList<RemarkShortInputBean> messages = getIntent().getParcelableArrayListExtra(OrderRemarkExtras.getMessagesKey());
        LinearLayout shortInputs = (LinearLayout) findViewById(R.id.remark_short_inputs);
        // With no messages extra, no tags are shown.
        if (messages != null) {
            for (final RemarkShortInputBean bean : messages) {
                // Inflated against the parent without attaching, so the parent's layout params
                // apply; addView attaches it below.
                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_remark_short_input, shortInputs, false);
                tag.setText(bean.getMessage());
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String now = mRemarkInput.getText().toString();
                        // A phrase is appended after a space, or stands alone in an empty box:
                        // "less spicy" then "no ice" gives "less spicy no ice".
                        mRemarkInput.setText(now.isEmpty() ? bean.getMessage() : now + " " + bean.getMessage());
                    }
                });
                shortInputs.addView(tag);
            }
        }
        findViewById(R.id.remark_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimmed, so a remark of only spaces comes back as an empty string.
                data.putExtra(OrderRemarkExtras.getRemarkKey(), mRemarkInput.getText().toString().trim());
                // Leaving without confirming returns no data and the default RESULT_CANCELED.
                setResult(OrderRemarkExtras.getResultCode(), data);
                finish();
            }
        });
    }
}
