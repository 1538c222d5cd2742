/*
 * Shows the delivery line of the product page. It hides the address bar for QR-food pages, and it
 * puts the product's city into the delivery text when a city is given.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.widget.SwitchAddressView

/**
 * 配送地址栏: whether the product is delivered, and to which other city it belongs.
 */
class AddressPresenter(private val addressView: SwitchAddressView?, private val host: ProductDetailHost?) {
    private val deliverView: TextView? = addressView?.findViewById(R.id.txt_address_deliver)

    fun update(isFromQrFood: Boolean, isdelivery: Int, cityName: String?) {
        // This runs before the activity check, so the bar is hidden or shown even when there is no
        // host.
        addressView?.visibility = if (isFromQrFood) View.GONE else View.VISIBLE
        val activity = host?.getActivity() ?: return
        val deliver = activity.getString(if (isdelivery == 1) R.string.product_detail_deliver else R.string.product_detail_no_deliver)
        // With a city, e.g. a product of another city that is not delivered, the other-city string
        // wraps the city name and the no-deliver text.
        deliverView?.text = if (TextUtils.isEmpty(cityName)) deliver else activity.getString(R.string.product_detail_other_city, cityName, deliver)
    }
}
