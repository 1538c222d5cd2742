/*
 * Binds a product detail row's title and subtitle to two text views and passes the title to the
 * host as the product name; an empty subtitle hides its view.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailTitleBean

/**
 * 商品标题与副标题
 */
class TitleViewHolder(private val host: ProductDetailHost?, rootView: View?, private val context: Context) : RecyclerView.ViewHolder(rootView) {
    private val titleView: TextView? = rootView?.findViewById(R.id.txt_product_title)
    private val subtitleView: TextView? = rootView?.findViewById(R.id.txt_product_subtitle)

    fun bindTitle(bean: ProductDetailTitleBean) {
        titleView?.text = bean.title
        host?.setProductName(bean.title)
        subtitleView?.text = bean.subtitle
        // GONE rather than INVISIBLE, so a missing subtitle takes no space in the row; null and ""
        // both count as empty.
        subtitleView?.visibility = if (TextUtils.isEmpty(bean.subtitle)) View.GONE else View.VISIBLE
    }
}
