/*
 * A two-button dialog on the dialog_change_table layout. Confirm dismisses first and then runs the
 * listener with the clicked view; with no listener set, it only closes. The listener is kept only
 * in a field, so a dialog recreated by the system comes back without one.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.view.View
import cn.dalvotix.hyd.middleware.R
import cn.zenviro.android.coreui.widget.BaseDialogFragment

/**
 * 扫码点餐换桌确认: 确定交给 setOnConfirmListener 的监听, 取消只关闭.
 */
class ChangeTableDialogfragment : BaseDialogFragment() {
    private var confirmListener: View.OnClickListener? = null

    fun setOnConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

    override fun getDialogResourceId(): Int = R.layout.dialog_change_table

    override fun initView(view: View) {
        view.findViewById<View>(R.id.change_table_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.change_table_confirm).setOnClickListener {
            dismiss()
            confirmListener?.onClick(it)
        }
    }
}
