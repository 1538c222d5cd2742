/*
 * Builds a reason-picker dialog whose confirm button triggers an order cancel, refund or return.
 * onCreateDialog reads the title and confirm text from the arguments, inflates the layout and
 * calls initView. initView fills the radio group from the shared reasons list and appends a
 * free-text custom option, which is wired through the three listener classes. The chosen text is
 * kept in selectedReason and handed to the shared orderListener on confirm. The companion's
 * reasons and orderListener must be set before the dialog is shown, because they are not carried
 * in the arguments.
 */
package cn.dalvotix.hyd.order.detail.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatDialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.NewExclusiveChangeEvent
import cn.dalvotix.hyd.lib.style.widget.LimitEditText
import cn.dalvotix.hyd.middleware.order.OrderOperationListener
import cn.dalvotix.hyd.order.detail.OrderDetailActivity
import cn.zenviro.android.sutils.events.EventDispatcher
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.views.ViewClickUtil

class OrderBaseDialog : AppCompatDialogFragment() {

    /**
     * Upper length for the custom reason, handed to the LimitEditText in initView.
     */
    private val maxReasonLength = 50
    private var titleText: String? = null
    private var confirmText: String? = null
    private lateinit var rootView: View
    /**
     * The group listener sets this for listed reasons. It is overwritten with the field's text
     * when the custom button is checked at confirm time.
     */
    private var selectedReason: String? = null

    private fun getLayoutResId() = R.layout.dialog_refund_or_return_base

    @SuppressLint("ResourceType")
    fun initView(view: View) {
        // Without an attached context, no views are built and the radio group stays empty.
        context ?: return
        view.findViewById<TextView>(R.id.txt_base_dialog_title).text = titleText
        view.findViewById<Button>(R.id.btn_base_dialog_confirm).text = confirmText
        // Each listed reason becomes a direct child of the group. RadioGroup gives added buttons
        // that have no id a generated id, which is what checkedId later refers to.
        reasons?.forEach {
            val reasonOption = RadioButton(context)
            reasonOption.text = it
            reasonOption.setTextColor(Color.BLACK)
            reasonOption.textSize = 16f
            reasonOption.gravity = Gravity.CENTER_VERTICAL
            TextViewUtil.setButtonTint(reasonOption, resources.getColor(R.color.order_base_dialog_text))
            val radioGroupLayoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            radioGroupLayoutParams.setMargins(0, 15, 0, 0)
            reasonOption.layoutParams = radioGroupLayoutParams
            view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).addView(reasonOption)
        }
        // 自定义原因选项
        val customLinear = LinearLayout(context)
        customLinear.isFocusableInTouchMode = true
        customLinear.isFocusable = true
        customLinear.orientation = LinearLayout.HORIZONTAL
        // The custom button sits inside a LinearLayout rather than directly in the group, so the
        // group cannot uncheck it on its own; the listeners below do that by hand.
        val customRadioButton = RadioButton(context)
        TextViewUtil.setButtonTint(customRadioButton, resources.getColor(R.color.order_base_dialog_text))
        customRadioButton.textSize = 16f
        customRadioButton.gravity = Gravity.CENTER
        // A fixed id lets the group's check() call and the checkedRadioButtonId comparisons match
        // this nested button.
        customRadioButton.id = 5555
        customLinear.addView(customRadioButton)
        val customEditText = LimitEditText(context)

        customEditText.hint = resources.getString(R.string.order_cancel_reason_custom)
        customEditText.setHintTextColor(ContextCompat.getColor(context!!, R.color.black_a54))
        customEditText.setTextColor(ContextCompat.getColor(context!!, R.color.order_base_dialog_text))
        customEditText.textSize = 14f
        customEditText.width = UiUtil.dip2px(context, 160)
        customEditText.setLimitMaxLength(maxReasonLength)
        val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)

        layoutParams.setMargins(0, 15, 0, 0)
        customLinear.layoutParams = layoutParams
        customLinear.addView(customEditText)
        view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).addView(customLinear)

        // 自定义选项卡的选中事件
        view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != customRadioButton.id) {
                // The group cannot reach the nested custom button, so it is unchecked here
                // whenever a listed reason is chosen. The reason text is then read from the chosen
                // button, and the keyboard is closed.
                customRadioButton.isChecked = false
                selectedReason = (group.findViewById<View>(checkedId) as RadioButton).text.toString()
                hideKeyboard(customEditText)
            }
        }
        // 点击自定义选项卡
        customRadioButton.setOnCheckedChangeListener(CustomRadioCheckedListener(view, customRadioButton))
        // Tapping or focusing the custom field also selects the custom button, so typing a reason
        // needs no separate tap on the circle.
        customEditText.setOnClickListener(CustomOptionClickListener(customRadioButton, view))
        customEditText.setOnFocusChangeListener(CustomOptionFocusListener(customRadioButton, view))
        // 取消按钮
        ViewClickUtil.setOnClickListener(view.findViewById<Button>(R.id.btn_base_dialog_cancel)) { dismiss() }
        ViewClickUtil.setOnClickListener(view.findViewById<Button>(R.id.btn_base_dialog_confirm)) {
            // When the custom option is checked, the field's text replaces selectedReason, so an
            // empty field leads to the toast below.
            val selectedId = view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).checkedRadioButtonId
            if (selectedId == customRadioButton.id) {
                selectedReason = customEditText.text.toString()
            }
            // isEmpty treats both null and the empty string as missing.
            if (TextUtils.isEmpty(selectedReason)) {
                UiUtil.showToast(resources.getString(R.string.order_dialog_null))
            } else {
                // The title decides the operation, and the first resource string it contains wins.
                // If none match, no listener method runs, but the activity is still notified and
                // the dialog still closes.
                if (titleText?.contains(resources.getString(R.string.order_detail_order_cancel_desc)) == true) {
                    orderListener?.cancelOrder(selectedReason)
                } else if (titleText?.contains(resources.getString(R.string.order_detail_apply_refund_desc)) == true) {
                    orderListener?.applyRefund(selectedReason)
                } else if (titleText?.contains(resources.getString(R.string.order_detail_apply_return_desc)) == true) {
                    orderListener?.applyReturn(selectedReason)
                }
                // A local copy lets the is-check smart cast the activity.
                val activity = activity
                // Only an OrderDetailActivity host is told about the reason and gets the change
                // event posted.
                if (activity is OrderDetailActivity) {
                    activity.onReasonConfirmed()
                    EventDispatcher.post(NewExclusiveChangeEvent())
                }
                dismiss()
            }
        }
        // Preselects the first listed button. This fires the group listener set above, which
        // stores that button's text.
        if (!reasons.isNullOrEmpty()) {
            view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).check(view.findViewById<RadioGroup>(R.id.rg_base_dialog_container).getChildAt(0).id)
        }
        // Empty string when reasons is null or empty.
        selectedReason = reasons?.firstOrNull() ?: ""
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(edit: LimitEditText) {
        // Focus is cleared first, then the soft keyboard is hidden using the field's window token.
        edit.clearFocus()
        val inputMethodManager = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title and confirm text are read before initView, which shows them and uses the title
        // to pick the operation; missing arguments become empty strings.
        titleText = arguments?.getString(titleArgKey) ?: ""
        confirmText = arguments?.getString(confirmTextArgKey) ?: ""
        // The view is inflated without a parent because the dialog takes it as its content view
        // below.
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        initView(rootView)
        dialog.setContentView(rootView)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shared companion fields are cleared here, so they must be set again before each new
        // dialog is shown. A configuration change keeps them: the dialog is recreated at once and
        // reads them again (the recreated screen points orderListener at its own presenter).
        if (activity?.isChangingConfigurations == true) return
        reasons = null
        orderListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These are the keys the caller must use in the fragment's arguments bundle.
         */
        val titleArgKey = "TITLE"
        val confirmTextArgKey = "CONFIRM_TEXT"
        /**
         * These fields are shared across instances; initView reads reasons and confirm calls
         * orderListener, so both must be assigned before show.
         */
        var reasons: List<String>? = null
        var orderListener: OrderOperationListener? = null
    }
}
