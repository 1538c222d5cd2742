/*
 * Shows the product's properties as one text of "prompt  value" lines and hides the whole row when
 * there are none.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.bean.PromptModel

/**
 * 商品属性(产地等): one "prompt value" line each.
 */
class PropertiesViewHolder(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val propertiesView: TextView? = rootView?.findViewById(R.id.txt_properties)

    fun bindProperties(place: ArrayList<PromptModel>?) {
        // Only entries where both halves are empty are dropped; e.g. a prompt "产地" with a null
        // value gives the line "产地  ".
        val lines = place?.filter { !it.prompt.isNullOrEmpty() || !it.value.isNullOrEmpty() }?.map { "${it.prompt ?: ""}  ${it.value ?: ""}" }
        // A null list, or one with no line left after filtering, hides the row.
        itemView.visibility = if (lines.isNullOrEmpty()) View.GONE else View.VISIBLE
        propertiesView?.text = lines?.joinToString("\n")
    }
}
