package cn.dalvotix.hyd.order.invoice

import android.support.v7.app.AppCompatActivity

/** The viewer of an issued invoice's pictures (extra EXTRA_IMAGEURL); another part of the app. */
class InvoicePhotoViewActivity : AppCompatActivity()
