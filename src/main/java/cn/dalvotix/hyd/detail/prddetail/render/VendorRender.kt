/*
 * A RecyclerView view holder that fills a product's seller-service row and delivery-status row
 * from a ProductDeliveryModel, and opens a business category screen when the seller row is tapped.
 * bind hides every row for a null model. Otherwise it stores the second category on the host,
 * splits the service description into three labels, and shows the status row only when status or
 * arrival text exists, passing a parsed colour to updateStatus. The click listener is registered
 * in bind, so openBusinessCategory can only run after a non-null bind.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.prddetail.ProductDeliveryModel

class VendorRender(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView), View.OnClickListener
{
    private val rootView = rootView

    // 商家服务
    private val vendorContainer = rootView?.let { it.findViewById<View>(R.id.ll_vendor_container) as RelativeLayout }
    private val goodsStatusLayout = rootView?.let { it.findViewById<View>(R.id.goods_status_layout) as RelativeLayout }
    private val storeStatusLayout = rootView?.let { it.findViewById<View>(R.id.store_status_layout) as RelativeLayout }
    private val goodsStatusLine = rootView?.let { it.findViewById<View>(R.id.goods_status_line) as LinearLayout }
    private val deliveryFlag = rootView?.let { it.findViewById<View>(R.id.txt_delivery_flag) as TextView }
    private val deliveryDesc = rootView?.let { it.findViewById<View>(R.id.txt_delivery_desc) as TextView }
    private val vendorDesc1 = rootView?.let { it.findViewById<View>(R.id.txt_vendor_desc1) as TextView }
    private val vendorName = rootView?.let { it.findViewById<View>(R.id.txt_vendor_name) as TextView }
    private val vendorDesc2 = rootView?.let { it.findViewById<View>(R.id.txt_vendor_desc2) as TextView }


    // Each extra is added only when the host value is non-empty, so the target activity sees
    // missing keys rather than empty strings. The target class is named by a string, so the
    // compiler does not check it.
    private fun openBusinessCategory() {
        val intent = Intent(Intent.ACTION_VIEW).setClassName(host?.getActivity(),
                "cn.dalvotix.hyd.category.business.BusinessCategoryActivity")
        if (!TextUtils.isEmpty(host?.getSellerId())) {
            intent.putExtra("merid", host?.getSellerId())
        }
        if (!TextUtils.isEmpty(host?.getShopId())) {
            intent.putExtra("shopid", host?.getShopId())
        }
        if (!TextUtils.isEmpty(host?.getExtraPattern())) {
            intent.putExtra("EXTRA_PATTERN", host?.getExtraPattern())
        }
        if (!TextUtils.isEmpty(host?.getSecondCategory())) {
            intent.putExtra("mercatid", host?.getSecondCategory())
        }
        if (!TextUtils.isEmpty(host?.getProductId())) {
            intent.putExtra("SEARCH_PRODUCT_ID", host?.getProductId())
        }
        UiUtil.startActivity(host?.getActivity(), intent)
    }

    // Empty texts leave the previous label content in place, which a recycled holder may still
    // show. A true isFromQrFood hides all four rows even though bind just made them visible; null
    // counts as false.
    private fun updateStatus(color: Int, statusDesc: String?, arrivalTimeDesc: String?, isFromQrFood: Boolean?) {
        if (!TextUtils.isEmpty(statusDesc)) {
            deliveryFlag?.text = statusDesc
            deliveryFlag?.setTextColor(color)
        }
        if (!TextUtils.isEmpty(arrivalTimeDesc)) {
            deliveryDesc?.text = arrivalTimeDesc
        }
        if (isFromQrFood == true) {
            vendorContainer?.visibility = View.GONE
            goodsStatusLayout?.visibility = View.GONE
            storeStatusLayout?.visibility= View.GONE
            goodsStatusLine?.visibility=View.GONE
        }
    }

    fun bind(model: ProductDeliveryModel?, secondCategory:String?) {
        if (model == null) {
            vendorContainer?.visibility = View.GONE
            goodsStatusLayout?.visibility = View.GONE
            storeStatusLayout?.visibility= View.GONE
            goodsStatusLine?.visibility=View.GONE
            return
        }
        // Stored before the click listener is set, so the category extra in openBusinessCategory
        // reflects this bind.
        host?.setSecondCategory(secondCategory)
        vendorContainer?.visibility = View.VISIBLE
        // goodsStatusLayout is left out here because its visibility is decided after the status
        // texts are checked.
        storeStatusLayout?.visibility= View.VISIBLE
        goodsStatusLine?.visibility=View.VISIBLE
        try {
            val sellerservicedesc = model.sellerservicedesc
            if (sellerservicedesc != null) {
                // Format: desc1#name#desc2
                if (sellerservicedesc.contains("#")) {
                    vendorName?.text = sellerservicedesc.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    vendorDesc2?.text = sellerservicedesc.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                    vendorDesc1?.text = sellerservicedesc.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }
            }
        } catch (e: Exception) {
            vendorName?.text = model.sellerservicedesc
        }
        // Set before the early return below, so the seller row stays clickable when the status row
        // is hidden.
        vendorContainer?.setOnClickListener(this)
        if (TextUtils.isEmpty(model.statusDesc) && TextUtils.isEmpty(model.arrivalTimeDesc)) {
            goodsStatusLayout?.visibility = View.GONE
            return
        }
        goodsStatusLayout?.visibility = View.VISIBLE
        // Fallback used when the model colour cannot be parsed.
        var color = Color.RED
        try {
            // The model colour is expected as hex digits without "#", e.g. "FF6600" becomes
            // "#FF6600". A malformed value throws IllegalArgumentException, and the catch still
            // shows the texts in red.
            color = Color.parseColor("#" + model.color)
            updateStatus(color, model.statusDesc, model.arrivalTimeDesc, host?.isFromQrFood())
        } catch (e: IllegalArgumentException) {
            updateStatus(color, model.statusDesc, model.arrivalTimeDesc, host?.isFromQrFood())
        }

    }

    override fun onClick(v: View?) {
        // Only the seller container is handled; clicks on any other view do nothing.
        if (v == vendorContainer) {
            openBusinessCategory()
        }
    }
}
