/*
 * Bottom sheet shown after an order is placed. bindOrder must supply the order and activity before
 * the view is built, because initView reads them to show the amount and one row per pay choice. A
 * countdown that ticks once a second on the main looper updates the remaining time until
 * payendtime passes, then stops and reports a timeout; onDestroyView cancels it. Pay choices, the
 * close button and the timeout all report through the listener, which may be unset.
 */
package cn.dalvotix.hyd.order.confirm.customer.paybottomdialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerConfirmedOrderModel
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment

/**
 * 下单后的支付弹窗：应付金额、剩余支付时间和服务端给的支付方式（paychoose）；选一种方式去支付，
 * 关闭则不付（去订单详情）；到了支付截止时间（payendtime）就告诉页面订单已超时。
 */
class OrderConfirmPayBottomDialog : BaseBottomSheetDialogFragment() {

    interface PayBottomDialogListener {
        /** 用mode（如pay.weixin.app）支付订单payResult */
        fun onPayResult(payResult: String?, mode: String?)

        /** 订单已提交，用户没有付款就关闭了弹窗 */
        fun onSubmitSuccess(model: CustomerConfirmedOrderModel?)

        fun onPayTimeOut(model: CustomerConfirmedOrderModel?, time: String)
    }

    private var listener: PayBottomDialogListener? = null
    private var order: CustomerConfirmedOrderModel? = null
    private var activity: Activity? = null
    private var timeText: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() = updateTime()
    }

    fun setListener(listener: PayBottomDialogListener) {
        this.listener = listener
    }

    fun bindOrder(model: CustomerConfirmedOrderModel?, activity: Activity?) {
        this.order = model
        this.activity = activity
    }

    override fun getContentLayout(): Int = R.layout.dialog_order_confirm_pay

    override fun initView(view: View) {
        val model = order
        // A missing order or total shows zero.
        view.findViewById<TextView>(R.id.pay_dialog_amount).text = UiUtil.centToYuanString(activity, model?.totalpayment ?: 0.0)
        timeText = view.findViewById(R.id.pay_dialog_time)
        val choices = view.findViewById<LinearLayout>(R.id.pay_dialog_choices)
        model?.paychoose?.forEach { choice ->
            val row = LayoutInflater.from(view.context).inflate(R.layout.item_order_confirm_pay_choice, choices, false) as TextView
            row.text = choice.prompt
            // Reports the order id and the chosen choice's value; the dialog stays open here.
            row.setOnClickListener { listener?.onPayResult(model.orderid, choice.value) }
            choices.addView(row)
        }
        view.findViewById<View>(R.id.pay_dialog_close).setOnClickListener {
            // Dismisses the dialog first, then reports the order as placed but unpaid.
            dismiss()
            listener?.onSubmitSuccess(model)
        }
        // Starts the countdown; with no payendtime nothing is scheduled and the time text stays as
        // laid out.
        updateTime()
    }

    private fun updateTime() {
        val end = order?.payendtime ?: return
        // payendtime is compared with the clock in milliseconds and cut to whole seconds; for
        // example, 125000 ms left gives 125, shown as 2 minutes and 5 seconds.
        val left = (end - System.currentTimeMillis()) / 1000
        if (left <= 0) {
            // No tick is posted after this, so the timeout is reported once per countdown.
            handler.removeCallbacks(tick)
            listener?.onPayTimeOut(order, getString(R.string.order_confirm_pay_time_limit))
            return
        }
        timeText?.text = getString(R.string.order_confirm_pay_time_left, left / 60, left % 60)
        // Each tick schedules the next one, one second later.
        handler.postDelayed(tick, 1000)
    }

    override fun onDestroyView() {
        // Cancels the pending tick so no update runs against a destroyed view.
        handler.removeCallbacks(tick)
        super.onDestroyView()
    }
}
