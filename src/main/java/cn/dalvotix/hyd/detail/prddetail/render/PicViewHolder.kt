/*
 * Binds one detail picture per row, or the empty-picture drawable when no URL is given.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/**
 * 商品详情图: one picture a row, the placeholder when the product has none.
 */
class PicViewHolder(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val picView: ImageLoaderView? = rootView?.findViewById(R.id.img_detail_pic)

    fun bindPic(picUrl: String?) {
        // Both null and an empty URL show the placeholder.
        if (TextUtils.isEmpty(picUrl)) {
            picView?.setImageResource(R.drawable.ic_product_detail_pic_empty)
        } else {
            picView?.setImageByUrl(picUrl)
        }
    }
}
