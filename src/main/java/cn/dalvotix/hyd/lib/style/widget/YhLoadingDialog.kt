/*
 * A Dialog subclass whose factory builds a loading dialog with the loading_dialog style and the
 * dialog_loading layout, centered in its window.
 */
package cn.dalvotix.hyd.lib.style.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import cn.dalvotix.hyd.appframe.R

class YhLoadingDialog : Dialog {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, themeResId: Int) : super(context, themeResId)
    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    internal var context: Context? = null


    companion object {
        fun createDialog(context: Context): YhLoadingDialog {
            val loadingDialog = YhLoadingDialog(context, R.style.loading_dialog)
            loadingDialog.setContentView(View.inflate(context, R.layout.dialog_loading, null))
            // The window's gravity is set after setContentView, so the dialog is centered on
            // screen.
            val window = loadingDialog.window
            window.attributes.gravity = Gravity.CENTER
            return loadingDialog
        }
    }

}
