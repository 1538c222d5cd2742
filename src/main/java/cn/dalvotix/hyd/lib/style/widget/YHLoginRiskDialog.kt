/*
 * A non-cancelable dialog fragment that shows a risk description and a countdown, then closes
 * itself. show() queues the first tick one second later. Each tick in MyHandler lowers mTime and
 * either updates the countdown text or dismisses the dialog when the count reaches zero. The
 * handler holds the dialog only through a WeakReference, and onDestroy removes all pending
 * messages. Tapping the countdown text dismisses the dialog early.
 */
package cn.dalvotix.hyd.lib.style.widget

import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.coreui.widget.BaseDialogFragment
import cn.zenviro.android.sutils.extensions.bindClicks
import java.lang.ref.WeakReference

class YHLoginRiskDialog : BaseDialogFragment() {
    val MSG_TIME_INDEX = 3
    /**
     * Starts at 3 and is reset in initView. With the 1000 ms delay the ticks go 3 to 2 to 1 to 0,
     * so the dialog dismisses about three seconds after show().
     */
    var mTime = MSG_TIME_INDEX
    val MSG_CODE = 0
    val MSG_DELAY = 1000L
    val mHandler = MyHandler(this)
    var rootView: View? = null
    var mRiskDesText = ""
    /**
     * Formats login_risk_dialog_tips with the current mTime. It does nothing before initView has
     * stored rootView.
     */
    private fun updateTimeTip() {
        rootView?.run {
            (findViewById<TextView?>(R.id.mRiskTime))?.text = this@YHLoginRiskDialog.context?.getString(R.string.login_risk_dialog_tips, mTime)
        }


    }

    override fun afterView() {
        super.afterView()
        rootView?.run {
            (findViewById<TextView?>(R.id.mRiskDes))?.text = mRiskDesText
        }
        updateTimeTip()
    }

    override fun getDialogResourceId(): Int = R.layout.view_layout_riskdialog

    override fun initView(view: View) {
        isCancelable = false
        mTime = MSG_TIME_INDEX
        rootView = view
        rootView?.run {
            (findViewById<TextView?>(R.id.mRiskTime))?.run {
                bindClicks {
                    dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The text only appears if set before afterView runs, since afterView is the only place that
     * copies it into the view.
     */
    fun setRiskDes(des: String): YHLoginRiskDialog {
        mRiskDesText = des
        return this
    }

    class MyHandler(mFragment: YHLoginRiskDialog) : Handler() {
        private val dialogRef: WeakReference<YHLoginRiskDialog> = WeakReference(mFragment)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Stops quietly if the dialog has already been garbage-collected.
            val dialog = dialogRef.get() ?: return
            if (dialogRef.get() != null) {
                dialog.mTime--
                if (dialog.mTime <= 0) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss would throw if
                    // the tick arrives after the host's state has been saved.
                    dialog.dismissAllowingStateLoss()
                } else {
                    dialog.updateTimeTip()
                    sendEmptyMessageDelayed(dialog.MSG_CODE, dialog.MSG_DELAY)
                }
            }
        }

    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
        mHandler.sendEmptyMessageDelayed(MSG_CODE, MSG_DELAY)
    }
}
