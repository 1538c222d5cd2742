package cn.dalvotix.hyd.order.invoice

import android.support.v7.app.AppCompatActivity

/** The page of the payer's optional details (InvoiceExtra); its form is another part of the app. */
class InvoiceMoreMessageActivity : AppCompatActivity()
