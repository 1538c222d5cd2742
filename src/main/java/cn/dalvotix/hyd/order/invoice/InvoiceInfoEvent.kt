package cn.dalvotix.hyd.order.invoice

/** The payer's optional details, as InvoiceMoreMessageActivity hands them back to the invoice form. */
class InvoiceInfoEvent(
        val payerbankname: String?,
        val payerbankaccount: String?,
        val payeraddress: String?,
        val payertelephone: String?,
        val remark: String?)
