/*
 * Shows a product's price-refund note in the promotion bottom sheet. After the parent setup it
 * hides the promotion list, reveals the refund area, and fills the title and description from the
 * hosting activity's detail model. When the host is not a ProductDetailHost or any step yields
 * null, both texts become null.
 */
package cn.dalvotix.hyd.detail.prddetail.widget

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.prddetail.ProductDetailModel
import cn.zenviro.android.sutils.extensions.bold

class PriceRefundDialog: PromotionBottomDialog(){

    private var refundModel: ProductDetailModel.PriceRefundModle?=null
    override fun initView(view: View) {
        // Runs first so the close button is wired; the description the parent sets is then
        // overwritten below.
        super.initView(view)
        // The refund note is the product's, from the page that shows this sheet.
        refundModel = (activity as? ProductDetailHost)?.getPresenter()?.detailModel?.balancerefunddescription
           view.findViewById<RecyclerView>(R.id.promotion_list).visibility=View.GONE
            view.findViewById<View>(R.id.view_refund).visibility=View.VISIBLE

        view.findViewById<TextView>(R.id.promotion_desc).text=refundModel?.content
        view.findViewById<TextView>(R.id.promotion_title).text=refundModel?.title
        view.findViewById<TextView>(R.id.promotion_desc).bold(80)
        view.findViewById<TextView>(R.id.promotion_title).bold(30)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
