package cn.dalvotix.hyd.order.invoice

/** The extras of InvoiceMoreMessageActivity: the payer's optional details. */
class InvoiceExtra {
    companion object {
        val bankName = "EXTRA_PAYER_BANK_NAME"
        val bankAccount = "EXTRA_PAYER_BANK_ACCOUNT"
        val payerAddress = "EXTRA_PAYER_ADDRESS"
        val payerTelephone = "EXTRA_PAYER_TELEPHONE"
        val remark = "EXTRA_PAYER_REMARK"
    }
}
