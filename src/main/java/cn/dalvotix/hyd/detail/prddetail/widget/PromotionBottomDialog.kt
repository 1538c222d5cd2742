/*
 * Bottom sheet listing a product's promotions. bindData stores the model and a context and must be
 * called before the sheet's view is built, since initView reads both to set the description and
 * attach an adapter over the promos. Each row shows the promotion name and its tag in brackets. A
 * row with an action URL opens that schema, records a button-click tracking event and closes the
 * sheet, while rows without one are not clickable. The separator is hidden on the last row, and
 * PriceRefundDialog reuses the same layout and setup.
 */
package cn.dalvotix.hyd.detail.prddetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel
import cn.dalvotix.hyd.lib.style.prddetail.PromotionItem
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment
import cn.zenviro.android.coreui.widget.IconFont

open class PromotionBottomDialog : BaseBottomSheetDialogFragment(){
    private var promotionModel: ProductPromotionModel?=null

    /**
     * Context handed to bindData; the adapter uses it for inflating rows and launching schemas,
     * while the layout manager uses the fragment's own.
     */
    private var context:Context?=null

    /**
     * Set in initView, so it stays null until the view exists.
     */
    var promotionList:RecyclerView?=null
        private set

    fun bindData(modle:ProductPromotionModel,ctx:Context){
        this.promotionModel=modle
        this.context=ctx
    }
    override fun getContentLayout(): Int {
       return R.layout.dialog_promotion
    }

    override fun initView(view: View) {
        promotionList = view.findViewById<RecyclerView>(R.id.promotion_list)
        // layout manager uses the fragment's own context
        view.findViewById<RecyclerView>(R.id.promotion_list).layoutManager = LinearLayoutManager(getContext())
        view.findViewById<IconFont>(R.id.promotion_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.promotion_desc).text=promotionModel?.promodesc
        // bindData is the only setter of promotionModel and it sets context too, so when promos
        // exist context is non-null; with no promos the list gets no adapter.
        promotionModel?.promos?.let {
        val adapter = PromotionAdapter(it, context!!)
        view.findViewById<RecyclerView>(R.id.promotion_list).adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


     inner class PromotionAdapter(private val items:List<PromotionItem>, private val context:Context):RecyclerView.Adapter<PromotionAdapter.ViewHolder>(){


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            bindHolder(holder, position)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return createHolder(parent, viewType)
        }

        fun createHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_promotion_dialog, null)
            return ViewHolder(items,context, view)
        }

        fun bindHolder(holder: ViewHolder?, position: Int) {
            holder?.bind(items[position],position)
        }

        override fun getItemCount(): Int {
            return items.size
        }


        /**
         * Keeps the full list only to know which position is last.
         */
        inner class ViewHolder( private val items:List<PromotionItem>, val context:Context, val itemView:View): RecyclerView.ViewHolder(itemView) {


            @SuppressLint("SetTextI18n")
            fun bind(bean: PromotionItem,position:Int){
                itemView.findViewById<TextView>(R.id.promotion_content).text=bean.name
                // A tag such as Sale is shown as [Sale].
                itemView.findViewById<TextView>(R.id.promotion_tag).text="${"["}${bean.tag}${"]"}"
                // With an empty or null URL the row stays inert; otherwise a tap opens the schema,
                // tracks the click and closes the sheet even if state was already saved.
                if (TextUtils.isEmpty(bean.promoactionurl)){
                    itemView.isClickable=false
                }else{
                    itemView.isClickable=true
                    itemView.setOnClickListener {
                        UiUtil.startSchema(context, bean.promoactionurl)
                        val map = ArrayMap<String, Any?>()
                        map["buttonName"]=itemView.context?.getString(R.string.buried_products_detail_promotion)
                        map["PageTitle"]=itemView.context?.getString(R.string.analytics_page_product_detail)
                        BuriedPointUtil.getInstance().track(map, "buttonClick")
                        dismissAllowingStateLoss()
                    }
                }
                // Separators sit between rows: with three items, rows 0 and 1 show one and row 2
                // does not.
                itemView.findViewById<View>(R.id.promotion_deliver).visibility=if (position==items.size-1) View.GONE else View.VISIBLE

                // INVISIBLE rather than GONE keeps the arrow's space in the row.
                itemView.findViewById<ImageView>(R.id.promotion_arrow).visibility=if (bean.promoactionurl.isNullOrEmpty())View.INVISIBLE else View.VISIBLE
            }




        }

    }
}
