/*
 * Shows a product detail page as one flat RecyclerView list of typed rows. setItems fills the
 * list; each row's getItemViewType picks a type id from the companion object. onCreateViewHolder
 * turns that id into a layout and holder, and onBindViewHolder picks its branch by holder class
 * and casts the row to the matching bean. The position helpers find where a section starts by
 * searching for an empty bean of that section, so the type ids, bean classes and holder classes
 * must stay paired one to one.
 */
package cn.dalvotix.hyd.detail.prddetail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.render.CommentViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.CouponViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.PicViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.PriceViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.PromotionsViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.PropertiesViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.RecommendViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.RestrictViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.ServiceViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.TitleViewHolder
import cn.dalvotix.hyd.detail.prddetail.render.VendorRender
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailCommentBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailCouponBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPicBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPicTitleBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPriceBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPromotionsBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPropertiesBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailRecomBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailRestrictBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailTitleBean
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailVendorBean
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentModel

/**
 *
 * des:商品详情 Adapter
 */
class ProductDetailAdapter(private var context: Context?, private var listener: ProductDetailHost?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Backing list for every adapter callback; it is replaced as a whole only by setItems.
     */
    private val items = ArrayList<ProductDetailItem>()

    /**
     * The ids only need to be distinct, because onCreateViewHolder switches on them; their order
     * does not decide row order, which comes from the list passed to setItems.
     */
    companion object {

        private val TYPE_TITLE = 0x00000001
        private val TYPE_PRICE = 0x00000002
        private val TYPE_PROPERTIES = 0x00000003
        private val TYPE_SERVICE = 0x00000005
        private val TYPE_PROMOTION_LIMIT = 0x00000004
        private val TYPE_PROMOTIONS = 0x00000006
        private val TYPE_COUPONS = 0x00000007
        private val TYPE_LINE = 0x00000008
        private val TYPE_VENDOR = 0x00000009
        private val TYPE_COMMENT = 0x0000000A
        private val TYPE_RECOMMEND = 0x0000000B
        private val TYPE_PICS_TITLE = 0x0000000C
        private val TYPE_PIC = 0x0000000D

        // These getters expose the private ids to code outside the adapter, so items it builds can
        // return a type that onCreateViewHolder has a branch for.
        fun getTypeTitle(): Int = TYPE_TITLE
        fun getTypePrice(): Int = TYPE_PRICE
        fun getTypeProperties(): Int = TYPE_PROPERTIES
        fun getTypePromotionLimit(): Int = TYPE_PROMOTION_LIMIT
        fun getTypeService(): Int = TYPE_SERVICE
        fun getTypePromotions(): Int = TYPE_PROMOTIONS
        fun getTypeCoupons(): Int = TYPE_COUPONS
        fun getTypeLine(): Int = TYPE_LINE
        fun getTypeVendor(): Int = TYPE_VENDOR
        fun getTypeComment(): Int = TYPE_COMMENT
        fun getTypeRecommend(): Int = TYPE_RECOMMEND
        fun getTypePicsTitle(): Int = TYPE_PICS_TITLE
        fun getTypePic(): Int = TYPE_PIC
    }

    /** Where the tabs' sections start: product rows, then comments, then the detail pictures. */
    object ViewType {
        /**
         * Each value here is a view-type id, not an adapter position; positions come from the
         * get...Position methods below.
         */
        @JvmStatic val productStart = TYPE_TITLE
        @JvmStatic val commentStart = TYPE_COMMENT
        @JvmStatic val detailStart = TYPE_PICS_TITLE
    }

    /**
     * Returns the index of the first item that equals a fresh title bean with null fields, or -1
     * if none does; which items count as equal is decided by the bean's equals. The next three
     * methods work the same way for their own bean class.
     */
    fun getProductPosition(): Int {
        val bean = ProductDetailTitleBean(null, null)
        return items.indexOf(bean)
    }

    fun getCouponPosition(): Int {
        val bean = ProductDetailCouponBean(null)
        return items.indexOf(bean)
    }

    fun getCommentPosition(): Int {
        val bean = ProductDetailCommentBean(null)
        return items.indexOf(bean)
    }

    fun getDetailPosition(): Int {
        val bean = ProductDetailPicTitleBean()
        return items.indexOf(bean)
    }

    override fun getItemCount(): Int = items.size
    /**
     * The item chooses its type, and it must be one of the ids in the companion object, or
     * onCreateViewHolder returns null for it.
     */
    override fun getItemViewType(position: Int): Int = items[position].getItemViewType()

    /**
     * The branch is picked by holder class, and the cast trusts that the row at this position is
     * the bean paired with that holder's type; a mismatch throws ClassCastException. Line and
     * picture-title rows use SimpleViewHolder, which matches no branch, so nothing is bound to
     * them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = items[position]
        if (holder is TitleViewHolder) {
            holder.bindTitle(item as ProductDetailTitleBean)
        } else if (holder is PriceViewHolder) {
            holder.bindPrice(item as ProductDetailPriceBean)
        } else if (holder is PropertiesViewHolder) {
            holder.bindProperties((item as ProductDetailPropertiesBean).place)
        } else if (holder is ServiceViewHolder) {
            // This holder is given nothing from the item, so service rows carry no data of their
            // own.
            holder.showServiceInfo()
        } else if (holder is RestrictViewHolder) {
            holder.bindRestricts((item as ProductDetailRestrictBean).restricts)
        } else if (holder is PromotionsViewHolder) {
            holder.bindPromotions((item as ProductDetailPromotionsBean).promotion)
        } else if (holder is CouponViewHolder) {
            holder.bindCoupons((item as ProductDetailCouponBean).promotion)
        } else if (holder is VendorRender) {
            var bean = item as ProductDetailVendorBean
            holder.bind(bean.sellerInfo, bean.mCategoryId)
        } else if (holder is CommentViewHolder) {
            var comment: ProductCommentModel? = (item as ProductDetailCommentBean).comment
            // isFromQrFood() is null when no listener is set, and the holder receives that null as is.
            holder.bind(comment, listener?.isFromQrFood())
        } else if (holder is RecommendViewHolder) {
            // As with comments, this is null when there is no listener, and that null goes to the
            // holder unchanged.
            var isFromQrFood = listener?.isFromQrFood()
            holder.setRecommendData(isFromQrFood, (item as ProductDetailRecomBean).recomList)
        } else if (holder is PicViewHolder) {
            holder.bindPic((item as ProductDetailPicBean).picUrl)
        }
    }


    /**
     * Every id maps to one layout and holder; an unknown id falls to the null return. The title
     * branch unwraps context with !!, so a null context throws NullPointerException once a title
     * row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        when (viewType) {
            TYPE_TITLE -> return TitleViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_title, parent, false), context!!)
            TYPE_PRICE -> return PriceViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_price, parent, false))
            TYPE_PROPERTIES -> return PropertiesViewHolder(listener, inflater?.inflate(R.layout.item_product_detail_properties_layout, parent, false))
            TYPE_SERVICE -> return ServiceViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_service, parent, false))
            TYPE_PROMOTION_LIMIT -> return RestrictViewHolder(inflater?.inflate(R.layout.include_product_detail_promotion_limit, parent, false))
            TYPE_PROMOTIONS -> return PromotionsViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_promotions, parent, false))
            TYPE_COUPONS -> return CouponViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_promotion_coupons, parent, false))
            TYPE_LINE -> return SimpleViewHolder(inflater?.inflate(R.layout.item_product_detail_promotion_line, parent, false))
            TYPE_PICS_TITLE -> return SimpleViewHolder(inflater?.inflate(R.layout.item_product_detail_pics_title_layout, parent, false))
            TYPE_VENDOR -> return VendorRender(listener, inflater?.inflate(R.layout.include_product_detail_vendor, parent, false))
            TYPE_COMMENT -> return CommentViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_comment, parent, false))
            TYPE_RECOMMEND -> return RecommendViewHolder(listener, inflater?.inflate(R.layout.include_product_detail_recommend, parent, false))
            TYPE_PIC -> return PicViewHolder(listener, inflater?.inflate(R.layout.item_product_detail_pic_layout, parent, false))
            else -> return null
        }
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay; for example, after five
     * rows are set, setItems(emptyList()) still leaves getItemCount at 5. A non-empty list has its
     * elements copied into items, so later changes to the caller's list are not seen until the
     * next setItems.
     */
    fun setItems(items: List<ProductDetailItem>?) {
        if (items != null && items.isNotEmpty()) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Holder for the line and picture-title rows, whose layouts are shown as inflated with no data
     * bound.
     */
    private class SimpleViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

}
