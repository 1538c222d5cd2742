/*
 * Binds cart rows from a mutable product list shared with the caller and edits that list in place.
 * Quantities are kept in hundredths, so one piece is 100 and each button moves by 100. change
 * checks stock only when adding and removes a row once its quantity reaches zero or below. It then
 * rebinds every row and hands the same list to listener. Stock messages go to the CartView given
 * in the constructor.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.middleware.R

/**
 * 扫码购物车列表: 每行商品名、备注、单价与数量加减(100 为一件); 减到 0 移除, 加时不超过库存.
 */
class CartAdapter(private val products: MutableList<ProductsDataBean>, private val context: Context, private val view: CartView) : RecyclerView.Adapter<CartAdapter.Holder>() {
    var fragmentManager: FragmentManager? = null
    var listener: Listener? = null

    interface Listener {
        fun onProductsChanged(products: List<ProductsDataBean>)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.qrcart_item_title)
        val remark: TextView = itemView.findViewById(R.id.qrcart_item_remark)
        val price: TextView = itemView.findViewById(R.id.qrcart_item_price)
        val num: TextView = itemView.findViewById(R.id.qrcart_item_num)
        val minus: View = itemView.findViewById(R.id.qrcart_item_minus)
        val plus: View = itemView.findViewById(R.id.qrcart_item_plus)
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_qrcart_product, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = products[position]
        holder.title.text = item.title
        holder.remark.text = item.orderremark
        holder.remark.visibility = if (item.orderremark.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The price is in cents: 1250 shows as ¥12.5, and a missing price shows as ¥0.0.
        holder.price.text = "¥" + (item.price?.value ?: 0L) / 100f
        // A stored 250 shows as 2, because the division and toInt drop the part piece.
        holder.num.text = (item.num / 100).toInt().toString()
        // The listeners capture the item rather than the position, so they still act on the right
        // product after rows are removed.
        holder.minus.setOnClickListener { change(item, -100f) }
        holder.plus.setOnClickListener { change(item, 100f) }
    }

    private fun change(item: ProductsDataBean, step: Float) {
        val stock = item.stock?.count ?: 0L
        // A stock of 0 or a missing stock skips the check. For example, with stock 300 and num
        // 300, adding 100 gives 400 > 300, so the toast shows and nothing changes.
        if (step > 0 && stock > 0 && item.num + step > stock) {
            view.showToast(R.string.cart_stock_out_max)
            return
        }
        item.num += step
        if (item.num <= 0) products.remove(item)
        // The whole list is refreshed because a removal shifts the positions of later rows.
        notifyDataSetChanged()
        listener?.onProductsChanged(products)
    }
}
