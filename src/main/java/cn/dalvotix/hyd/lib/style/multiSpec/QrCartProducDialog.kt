/*
 * Shows the dialog_loading layout as a loading dialog that the user cannot cancel.
 */
package cn.dalvotix.hyd.lib.style.multiSpec

import android.view.View
import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.coreui.widget.BaseDialogFragment

/**
 * 多规格/备注请求期间的加载框
 */
class QrCartProducDialog : BaseDialogFragment() {
    override fun getDialogResourceId(): Int = R.layout.dialog_loading

    override fun initView(view: View) {
        isCancelable = false
    }

    // 未 show 过(没有 FragmentManager)时无需关闭
    override fun dismiss() {
        // Uses the dismiss that allows state loss, so closing the dialog after the host has saved
        // its state does not throw.
        if (fragmentManager != null) super.dismissAllowingStateLoss()
    }
}
