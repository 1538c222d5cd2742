/*
 * Lists recommended products with a picture, title, price and add button each, and passes taps on
 * the add button and on the row to a listener. setData replaces the list, and setDelivery hides or
 * shows the add buttons on all rows. The inDialog flag changes only how many lines the title may
 * take.
 */
package cn.dalvotix.hyd.detail.prddetail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.RecommendSkuModel
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/**
 * 商品推荐: picture, title, price and an add button for each sku; the add button only while the
 * product is delivered (isdelivery 1).
 */
class RecommendAdapter(private val context: Context?, private val inDialog: Boolean = false) : RecyclerView.Adapter<RecommendAdapter.Holder>() {

    interface OnRecommendItemListener {
        fun onAddToCart(v: View?, model: RecommendSkuModel?)
        fun onItemClick(model: RecommendSkuModel?)
    }

    private val items = ArrayList<RecommendSkuModel>()
    private var listener: OnRecommendItemListener? = null
    /**
     * The default is 1, so the add buttons show until setDelivery is given another value.
     */
    private var delivery = 1

    /**
     * This returns the adapter so the call can be chained after construction.
     */
    fun setOnItemListener(listener: OnRecommendItemListener?): RecommendAdapter {
        this.listener = listener
        return this
    }

    /**
     * Any value other than 1 hides every add button; notifyDataSetChanged rebinds the rows that
     * are already shown.
     */
    fun setDelivery(isdelivery: Int) {
        delivery = isdelivery
        notifyDataSetChanged()
    }

    /**
     * A null list clears the adapter.
     */
    fun setData(list: ArrayList<RecommendSkuModel>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_recommend_product, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        // Without a main image URL the view keeps whatever it last showed.
        model.mainimg?.imgurl?.let { holder.image.setImageByUrl(it) }
        holder.title.text = model.title
        // the sheet has room for two lines of title, the row one
        holder.title.maxLines = if (inDialog) 2 else 1
        // A missing price is passed on as 0.
        holder.price.text = UiUtil.centToYuanString(context, model.price?.value ?: 0)
        holder.add.visibility = if (delivery == 1) View.VISIBLE else View.GONE
        // The listener is read when the tap happens, so one set after binding still receives it.
        holder.add.setOnClickListener { listener?.onAddToCart(it, model) }
        holder.itemView.setOnClickListener { listener?.onItemClick(model) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageLoaderView = view.findViewById(R.id.img_recommend)
        val title: TextView = view.findViewById(R.id.txt_recommend_title)
        val price: TextView = view.findViewById(R.id.txt_recommend_price)
        val add: IconFont = view.findViewById(R.id.icon_recommend_add)
    }
}
