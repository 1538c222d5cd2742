/*
 * Edits the payer's optional invoice details. onCreate fills five EditTexts from the matching
 * string extras, and the confirm button collects the trimmed texts in a fixed order, posts them on
 * the event bus and finishes the screen.
 */
package cn.dalvotix.hyd.order.invoice

import android.widget.EditText
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.zenviro.android.sutils.bus.EventBusHelper

/**
 * The payer's optional details (bank, account, address, telephone, remark), filled from the extras
 * (InvoiceExtra); the confirm button hands them back to the invoice form (InvoiceInfoEvent) and closes.
 */
class InvoiceMoreMessageActivity : BaseYHActivity() {
    /**
     * Pairs each EditText id with its extra key. The order matters, because the confirm handler
     * passes values by index 0 to 4 into InvoiceInfoEvent's bank name, account, address, telephone
     * and remark parameters.
     */
    private val fields = listOf(R.id.invoice_more_bank_name to InvoiceExtra.bankName,
            R.id.invoice_more_bank_account to InvoiceExtra.bankAccount,
            R.id.invoice_more_address to InvoiceExtra.payerAddress,
            R.id.invoice_more_telephone to InvoiceExtra.payerTelephone,
            R.id.invoice_more_remark to InvoiceExtra.remark)

    override fun getMainContentResId(): Int = R.layout.activity_invoice_more_message

    override fun getToolbarTitle(): Int = R.string.invoice_more_message_ex

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null, which setText shows as an empty field.
        fields.forEach { (id, extra) -> findViewById<EditText>(id).setText(intent.getStringExtra(extra)) }
        findViewById<android.view.View>(R.id.invoice_more_confirm).setOnClickListener {
            // Values are trimmed, so a field holding only spaces is sent as an empty string, never
            // as null.
            val values = fields.map { findViewById<EditText>(it.first).text.toString().trim() }
            EventBusHelper.post(InvoiceInfoEvent(values[0], values[1], values[2], values[3], values[4]))
            finish()
        }
    }
}
