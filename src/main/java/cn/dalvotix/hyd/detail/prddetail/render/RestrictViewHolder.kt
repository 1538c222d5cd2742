/*
 * Shows a product's purchase restrictions in one text view of a list row, one per line; a null
 * list clears the text.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R

/**
 * 购买限制
 */
class RestrictViewHolder(rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val restrictView: TextView? = rootView?.findViewById(R.id.txt_restrict)

    fun bindRestricts(restricts: List<String>?) {
        restrictView?.text = restricts?.joinToString("\n")
    }
}
