/*
 * All three buttons (modify, forget, cancel) share one click handler. The listener gets the
 * clicked view itself and has to tell the buttons apart by it. The sheet closes after every tap.
 */
package cn.dalvotix.hyd.middleware.password;

import android.view.View;

import cn.dalvotix.hyd.middleware.R;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;

/**
 * 修改/忘记支付密码的选项; a tap hands the option to the listener and closes the sheet.
 */
public class ModifyPasswordBottomsheet extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Optional. With no listener set, taps still close the sheet.
     */
    private ModifyOptionListener mListener;

    public interface ModifyOptionListener {
        void onOptionClick(View view);
    }

    /**
     * Should be set before the sheet is shown; a tap made earlier only dismisses the sheet.
     */
    public void setModifyOptionListener(ModifyOptionListener listener) {
        mListener = listener;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.bottomsheet_modifypassword;
    }

    @Override
    protected void initView(View view) {
        // The three ids must exist in bottomsheet_modifypassword, since findViewById is used
        // without a null check.
        view.findViewById(R.id.bt_modify_passwrod).setOnClickListener(this);
        view.findViewById(R.id.bt_forget_passwrod).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onOptionClick(v);
        }
        // Runs even when mListener is null, so every button, cancel included, closes the sheet
        // after any callback.
        dismiss();
    }
}
