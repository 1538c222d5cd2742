/*
 * A bottom popup showing a title and an explanation, with a close button. Callers must call
 * initView before show, because the content view, size, focus and background are set only there. A
 * null title or message shows as empty text.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import cn.dalvotix.hyd.R

/** 说明弹窗（购物袋、积分、运费等）：底部弹出标题和说明文字，点“知道了”或外面关闭。 */
class BagMessageDialog(private val context: Context, private val title: String?, private val message: String?) : PopupWindow() {

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bag_message, null)
        view.findViewById<TextView>(R.id.bag_message_title).text = title ?: ""
        view.findViewById<TextView>(R.id.bag_message_content).text = message ?: ""
        view.findViewById<View>(R.id.bag_message_close).setOnClickListener { dismiss() }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focus together with outside touch and the background set below lets a back press or a
        // tap outside close the window, as the close button does.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun show(anchor: View) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}
