/*
 * Lists the specification groups that QrCartProductHelper supplies, one row per group, and shows
 * each group's values as tags in a TagFlowLayout. The helper provides the count and the items, and
 * it receives tag clicks through setTagState. The adapter only draws each value from its isSelect
 * and selectstate flags. Rows whose group has no values are still counted but hidden.
 */
package cn.dalvotix.hyd.lib.style.multiSpec

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodSpecificationValue
import cn.dalvotix.hyd.lib.style.widget.flowLayout.FlowLayout
import cn.dalvotix.hyd.lib.style.widget.flowLayout.TagAdapter
import cn.dalvotix.hyd.lib.style.widget.flowLayout.TagFlowLayout

class QRCartProsessAdapter(mContext: Context, mQrCartProductHelper: QrCartProductHelper?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext = mContext
    private var mQrCartProductHelper = mQrCartProductHelper

    class QRCartProsessViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView) {

        var view: View? = itemView
        /**
         * The as casts throw if item_process_dialog_layout lacks any of these three ids.
         */
        var root_view: LinearLayout = view?.findViewById<LinearLayout>(R.id.root_view) as LinearLayout
        var productTitle: TextView = view?.findViewById<TextView>(R.id.process_tag_title) as TextView
        var tagView: TagFlowLayout = view?.findViewById<TagFlowLayout>(R.id.process_tag) as TagFlowLayout
    }

    override fun getItemCount(): Int {
        // A null helper or a null count gives zero rows.
        return mQrCartProductHelper?.getCount()?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var vh = holder as QRCartProsessViewHolder
        var item = mQrCartProductHelper?.getItem(position)
        // A null item or a null or empty value list hides the row with GONE. The VISIBLE set below
        // is needed because a recycled holder may have been hidden earlier.
        if (item != null && item.valuelist != null && item.valuelist!!.isNotEmpty()) {
            // 获取规则
            vh.root_view.visibility = View.VISIBLE
            var valuelist = item.valuelist!!
            // A blank name hides only the title; the tags still show.
            if (TextUtils.isEmpty(item.name)) {
                vh.productTitle.visibility = View.GONE
            } else {
                vh.productTitle.visibility = View.VISIBLE
                vh.productTitle.text = item.name
            }
            // A new TagAdapter is set on every bind, so the tags are rebuilt from the current
            // valuelist.
            vh.tagView.adapter = object : TagAdapter<OrderfoodSpecificationValue>(valuelist) {
                override fun getView(parent: FlowLayout, position: Int, model: OrderfoodSpecificationValue): View {
                    val flow: TextView = LayoutInflater.from(mContext).inflate(R.layout.view_qr_cart_process, vh.tagView, false) as TextView
                    bindTagView(flow, model)
                    return flow
                }
            }
            // This position shadows the row's position and is the tag's index in valuelist; the
            // helper decides the new state.
            vh.tagView.setOnTagClickListener { view, position, parent ->
                // 设置选中状态
                val resultModel = valuelist[position]
                mQrCartProductHelper?.setTagState(item, valuelist, resultModel, position)
                true
            }
        } else {
            vh.root_view.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_process_dialog_layout, parent, false)
        return QRCartProsessViewHolder(view)
    }

    /**
     * When isSelect is false, selectstate 1 gets the base colour and checked background, and any
     * other value gets the normal look. When isSelect is true, the tag gets light grey text and
     * the disabled background. The tag_qr_cart_seleced view tag is true in the first two cases and
     * false in the last.
     */
    private fun bindTagView(view: TextView, model: OrderfoodSpecificationValue) {
        view.text = model.name
        if (!model.isSelect) {
            view.setTag(R.id.tag_qr_cart_seleced, true)
            if (model.selectstate == 1) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.base_color))
                view.setBackgroundResource(R.drawable.checked_bg)
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.black_a54))
                view.setBackgroundResource(R.drawable.normal_bg)
            }
        } else {
            view.setTag(R.id.tag_qr_cart_seleced, false)
            view.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_gray))
            view.setBackgroundResource(R.drawable.qr_tag_disable_bg)
        }
    }
}
