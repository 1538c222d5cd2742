/*
 * Shows a cancelable dialog with the name and image of one OrderfoodGroup, full width over a fully
 * dimmed screen. It closes from its close icon, a touch outside, or back. All setup happens in
 * onCreate, and a null group shows empty text and an empty image URL.
 */
package cn.dalvotix.hyd.lib.style.multiSpec

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodGroup
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

class LookSpecBigPicDialog(mContext: Context?, groupItem: OrderfoodGroup?): AppCompatDialog(mContext) {
    private var groupItem = groupItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title feature has to be requested before setContentView adds content, or the window
        // rejects the request.
        window.requestFeature(Window.FEATURE_NO_TITLE)

        var view = LayoutInflater.from(context).inflate(R.layout.dialog_look_specbigpic, null)
        setContentView(view)
        // 透明的白色背景
        window.setBackgroundDrawable(ColorDrawable(0x00FFFFFF))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        var lp = window.attributes
        // dimAmount runs from 0 (no dimming) to 1, so 1.0f fully darkens what lies behind the
        // dialog.
        lp.dimAmount = 1.0f
        window.attributes = lp

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        var specName = view.findViewById<TextView>(R.id.spec_name)
        // A null group or a null subname falls back to an empty string, so neither view receives
        // null.
        specName.text = groupItem?.subname ?: ""
        var productImage = view.findViewById<ImageLoaderView>(R.id.product_image)
        productImage.setImageByUrl(groupItem?.image ?: "")

        var close = view.findViewById<IconFont>(R.id.spec_close)
        close.setOnClickListener {
            dismiss()
        }
    }
}
