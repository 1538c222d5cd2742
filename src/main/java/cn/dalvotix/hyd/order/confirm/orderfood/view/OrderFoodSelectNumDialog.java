/*
 * Dialog that offers diner counts from 1 to 10 as a simple list; picking an entry reports its
 * number to the listener if one is set, and the AlertDialog then closes itself.
 */
package cn.dalvotix.hyd.order.confirm.orderfood.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import cn.dalvotix.hyd.R;

/** 选择就餐人数（1到10人） */
public class OrderFoodSelectNumDialog extends DialogFragment {
    private static final int MAX = 10;
    private OnSelectNumListener mListener;

    public interface OnSelectNumListener {
        void onSelectNum(int num);
    }

    public void setOnSelectNumListener(OnSelectNumListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Entry i shows i + 1, so the tapped index is turned back into a count by adding 1; index
        // 0 reports 1.
        String[] items = new String[MAX];
        for (int i = 0; i < MAX; i++) {
            items[i] = String.valueOf(i + 1);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.order_food_select_num_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onSelectNum(which + 1);
                        }
                    }
                }).create();
    }
}
