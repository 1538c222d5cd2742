/*
 * Shows every image address from the string-list extra as its own ImageLoaderView. The views are
 * stacked in the invoice_photo_list LinearLayout in the order they were passed.
 */
package cn.dalvotix.hyd.order.invoice

import android.widget.LinearLayout
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/** The pictures of an issued invoice (extra EXTRA_IMAGEURL, a list of addresses), one below the other. */
class InvoicePhotoViewActivity : BaseYHActivity() {

    override fun getMainContentResId(): Int = R.layout.activity_invoice_photo_view

    override fun getToolbarTitle(): Int = R.string.invoice_message

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val list = findViewById<LinearLayout>(R.id.invoice_photo_list)
        // When the extra is missing, the ?. call skips the loop and the list stays empty.
        intent.getStringArrayListExtra("EXTRA_IMAGEURL")?.forEach { url ->
            val image = ImageLoaderView(this)
            image.setImageByUrl(url)
            // Each image spans the full width and is as tall as the screen is wide, so a
            // 1080-pixel-wide screen gives every picture a 1080 by 1080 box.
            list.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.widthPixels))
        }
    }
}
