/*
 * Binds up to two recommended products into the cells of one row and tracks what the user sees and
 * taps. setGuessData drives the work. It copies tracking context from the SearchResultTrackBean
 * into fields and resolves an A/B experiment number once. Then, for each item, it fills the image,
 * title, price, struck-through market price and tag strip, attaches the tap and add-to-cart
 * handlers, and fires exposure events. Add-to-cart taps open a spec dialog, open a remark dialog,
 * or add the product directly through the cart state of CartDBStateContext; a successful add ends
 * in startCartAnim. Fields such as priceValueForTrack, mMark and the tag strings carry state from
 * binding into the tracking methods, so their order of use matters.
 */
package cn.dalvotix.hyd.lib.style.guessufav

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.util.ToastUtil
import cn.dalvotix.hyd.lib.style.SearchResultTrackBean
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.style.event.HomeEvent
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog
import cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper
import cn.dalvotix.hyd.lib.style.util.AnimationUtil
import cn.dalvotix.hyd.lib.style.widget.FadeOutView
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.RecyclerViewHolder
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestDetail
import cn.dalvotix.hyd.lib.style.yhabtest.YHABTestUtils
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.zenviro.android.coreui.util.DensityUtil
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

open class GuessUFavViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
    var itemContainer: LinearLayout? = null
    var guess_product1: View? = null
    var guess_product2: View? = null
    var firstTags: ViewGroup? = null
    /**
     * Set from isNewExclusive on each bind; when true, trackExposure, productAddCartClickTrack and
     * trackAddProductClick send their events, otherwise they do nothing.
     */
    private var mSingleRow = false
    /**
     * Set only by setFragmentManager; when true, startCartAnim animates to the cart view of the
     * sticky HomeEvent (unless hasCartBackIcon), shows a hint toast and stops there.
     */
    private var isCart = false
    private var hasCartBackIcon = false
    private var fragmentManager: FragmentManager? = null
    private var cartView: View? = null
    /**
     * Source mark copied from the track bean: 1 takes the search-result branch in trackMethod and
     * exposureMethod, 0 and 2 take the recommendation branch, and any other value adds no element
     * fields in trackMethod.
     */
    private var mMark: Int? = 0
    /**
     * True inside the add-button handler and false inside the cell tap handler; trackMethod
     * receives it as goCart to choose the event name.
     */
    private var cartClicked = false
    /**
     * Computed while item 0 is bound and read when item 1 is bound, so both cells' tag strips can
     * share one visibility.
     */
    var firstitemHasTag = false
    var secondItemHasTag = false
    private var sortOrder: String? = null
    private var mContext: Context? = null
    var titleList: MutableList<String> = ArrayList()
    var searchNumber = 0
    var searchContent: String? = null
    var guessNumber = 0
    var guessUFTitleString: String? = ""
    /**
     * tagNameDiscount, tagNameServe and tagType are built up inside trackMethod and reset to empty
     * strings at the end of every call.
     */
    var tagNameDiscount: String? = ""
    var tagNameServe: String? = ""
    var tagType: String? = ""
    var priceValueForTrack = 0.0
    /**
     * Counts only direct adds that succeed in handlerAddCart; adds made through the spec or remark
     * dialogs leave it unchanged.
     */
    private var productNum: Int = 0//添加的商品个数
    /**
     * Grows by one per exposed item, and nothing in this class resets it, so a later bind of this
     * holder fires exposure only while the count is still below that list's size.
     */
    private var exposedCount = 0
    var abVersion: String? = null
    var yhabTestDetail: YHABTestDetail? = null
    /**
     * Ensures getAbVersionValue runs once per holder, on the first non-empty bind.
     */
    var isUpdateVersion = false

    init {
        itemContainer = itemView.findViewById<View>(R.id.itemContainer) as LinearLayout
        guess_product1 = itemView.findViewById<View>(R.id.guess_product1)
        guess_product2 = itemView.findViewById<View>(R.id.guess_product2)

    }

    val BALANCE_REFUND = 1

    /**
     * Entry i of mDatas binds the i-th child of itemView, so entry 0 fills the first cell and
     * entry 1 the second; null entries are skipped and their cell keeps whatever it showed before.
     */
    open fun setGuessData(mDatas: List<GuessUFavModle?>?, searchResultTrackBean: SearchResultTrackBean? = null, isNewExclusive: Boolean? = false) {
        // Both cells are made visible first, so a second cell hidden by an earlier single-item
        // bind comes back, even when this call returns early.
        guess_product1?.visibility = View.VISIBLE
        guess_product2?.visibility = View.VISIBLE
        if (mDatas == null || mDatas.isEmpty()) {
            return
        }
        // A null isNewExclusive counts as false.
        mSingleRow = isNewExclusive ?: false
        mContext = itemView.context
        // Without a track bean, the tracking fields keep the values of an earlier bind.
        if (searchResultTrackBean != null) {
            mMark = searchResultTrackBean.mModelSourceMark
            sortOrder = searchResultTrackBean.mSortord
            searchNumber = searchResultTrackBean.searchResultNumber ?: 0
            searchContent = searchResultTrackBean.searchContent
            guessNumber = searchResultTrackBean.guessUFavoriteResultNumber ?: 0
            guessUFTitleString = searchResultTrackBean.guessUFTitleString
        }
        // Runs after searchContent is copied, because the A/B key chosen in getAbVersionValue
        // depends on it.
        if (!isUpdateVersion) {
            getAbVersionValue()
            isUpdateVersion = true
        }
        mDatas.forEachIndexed { index, data ->
            if (data != null) {
                val childAt = (itemView as ViewGroup).getChildAt(index)
                val mGuessProductImg = childAt.findViewById<ImageLoaderView>(R.id.img_guess_product)
                val mGuessTitle = childAt.findViewById<TextView>(R.id.tv_guess_title)
                val mGuessPrice = childAt.findViewById<TextView>(R.id.tv_guess_price)
                // The old-price view is built fresh on each bind rather than found in the layout;
                // it is placed into the FadeOutView container below.
                val mGuessPriceOlder = buildFormalPrice("")
                val mGuessPriceOlderLayout = childAt.findViewById<FadeOutView>(R.id.tv_guess_price_older)
                // Setting the flags to strike-through draws the market price crossed out.
                mGuessPriceOlder.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                val addCartGuess = childAt.findViewById<IconFont>(R.id.add_cart_guess)
                val fadeoutViewByGuessTag = childAt.findViewById<FadeOutView>(R.id.fadeview_byguesstag)
                // Cleared because a recycled holder still holds the last item's tags, and new tags
                // are appended below.
                if (fadeoutViewByGuessTag.childCount > 0) {
                    fadeoutViewByGuessTag.removeAllViews()
                }
                if (!TextUtils.isEmpty(data.imgurl)) {
                    val tag = mGuessProductImg.tag
                    // The image URL is kept in the view tag, so rebinding the same product does
                    // not load the image again.
                    if (tag == null || tag != data.imgurl) {
                        mGuessProductImg.tag = data.imgurl
                        mGuessProductImg.setImageByUrl(data.imgurl)
                    }
                }
                mGuessTitle.text = data.title ?: ""

                // Prices arrive in cents and a missing price counts as 0; for example, a value of
                // 1290 makes priceValueForTrack 12.9.
                val priceValue = (data.price?.value ?: 0L).toDouble()
                val marketValue = (data.price?.market ?: 0L).toDouble()
                // This is a shared field holding the price, in yuan, of the item bound last. The
                // exposure calls below read it for this item, and the click handlers set it again
                // to their own item's price before tracking.
                this.priceValueForTrack = priceValue / 100

                mGuessPrice.text = UiUtil.stringSubZero(UiUtil.centToYuanNoUnitString(mSuperContext, priceValue))
                // The old price shows only when it is strictly higher; for example, market 1590
                // against value 1290 shows it, while equal values hide it. Invisible rather than
                // gone keeps its space.
                if (marketValue > priceValue) {
                    ViewVisibilityUtil.visible(mGuessPriceOlder)
                    mGuessPriceOlder.text = UiUtil.stringSubZero(UiUtil.centToYuanString(mSuperContext, marketValue))
                } else {
                    ViewVisibilityUtil.invisible(mGuessPriceOlder)
                }
                // The container is emptied, given the new old-price view, and only then told
                // viewFinished, so it lays out just the current child.
                mGuessPriceOlderLayout.also { it ->
                    it.removeAllViews()
                    it.addChildView(null, mGuessPriceOlder)
                    it.viewFinished()
                }
                var discountTags: TextView? = null
                // The discount tag goes first, in white text without padding; service tags follow
                // in the default color with padding.
                if (!data.price?.discounttag.isNullOrEmpty()) {
                    discountTags = buildTagsView(R.drawable.shape_discount_tag, data.price?.discounttag
                            ?: "", Color.WHITE, false)
                }
                if (discountTags != null) {
                    fadeoutViewByGuessTag.addChildView(null, discountTags)
                }
                if (data.tags != null && data.tags.size > 0) {
                    val tags = data.tags
                    for (tag in tags) {
                        fadeoutViewByGuessTag.addChildView(null, buildTagsView(R.drawable.bg_category_sku_promo_tag, tag))
                    }
                }
                // Item 0 hides its strip unless it is the only item. Item 1 decides for both
                // strips: if either has tags, both are shown, else both are gone. For example, 0
                // tags on the first item and 2 on the second show both strips.
                when (index) {
                    0 -> {
                        ViewVisibilityUtil.gone(fadeoutViewByGuessTag)
                        firstTags = fadeoutViewByGuessTag
                        firstitemHasTag = fadeoutViewByGuessTag.childCount > 0
                        if (mDatas.size == 1) {
                            ViewVisibilityUtil.visible(fadeoutViewByGuessTag)
                            firstTags?.let { ViewVisibilityUtil.visible(it) }
                            // With a single item, the empty second cell is made invisible, so it
                            // keeps its space in the row.
                            guess_product2?.let { ViewVisibilityUtil.invisible(it) }
                            if (!firstitemHasTag) {
                                ViewVisibilityUtil.gone(fadeoutViewByGuessTag)
                                firstTags?.let { ViewVisibilityUtil.gone(it) }
                            }
                        }
                    }
                    1 -> {
                        secondItemHasTag = fadeoutViewByGuessTag.childCount > 0
                        if (!firstitemHasTag && !secondItemHasTag) {
                            ViewVisibilityUtil.gone(fadeoutViewByGuessTag)
                            firstTags?.let { ViewVisibilityUtil.gone(it) }
                        } else {
                            ViewVisibilityUtil.visible(fadeoutViewByGuessTag)
                            firstTags?.let { ViewVisibilityUtil.visible(it) }
                        }
                    }
                }
                // Called after all tags are added, so the strip lays out its final children.
                fadeoutViewByGuessTag.viewFinished()
                // SPU items open the spec dialog, remark items open the remark dialog, and the rest
                // are added directly.
                // Tracking runs after any of these paths, whether or not an add succeeded.
                ViewVisibilityUtil.onClick(addCartGuess, {
                    cartClicked = true
                    this@GuessUFavViewHolder.priceValueForTrack = priceValue / 100
                    if (data.isSpu()) {
                        showSpecDialog(data)
                    } else if (data.isRemarkProduct()) {
                        showRemarkDialog(data)
                    } else {
                        handlerAddCart(addCartGuess, data)
                    }
                    trackMethod(mMark, cartClicked, data)
                    productAddCartClickTrack(data)
                })
                // A cell tap tracks before it opens the item's schema, and it sends the
                // new-customer click event last.
                ViewVisibilityUtil.onClick(childAt, {
                    cartClicked = false
                    this@GuessUFavViewHolder.priceValueForTrack = priceValue / 100
                    trackMethod(mMark, cartClicked, data)
                    UiUtil.startSchema(mSuperContext, data.action)
                    trackAddProductClick(data)
                })

                // Each exposure reads priceValueForTrack, which holds this item's price at this
                // point.
                if (exposedCount < (mDatas.size)) {
                    trackExposure(data)
                    exposureMethod(data, exposedCount)
                    exposedCount++
                }
            }
        }
    }

    /**
     * Sends an exposure event only for the single-row (new-exclusive) mode.
     */
    private fun trackExposure(modle: GuessUFavModle) {
        if (mSingleRow) {
            val track = buildTrackMap(modle)
            BuriedPointUtil.getInstance().track(track, "pageElementExpo")
        }
    }

    /**
     * Same gate as trackExposure; it adds the add-to-cart element name and the current productNum
     * to the shared fields.
     */
    private fun productAddCartClickTrack(modle: GuessUFavModle) {
        if (mSingleRow) {
            val track = buildTrackMap(modle)
            track.put("elementName", mContext?.getString(R.string.new_customer_track_element_click_add_cart)
                    ?: "")
            track.put("productNum", productNum)
            BuriedPointUtil.getInstance().track(track, "pageElementClick")
        }
    }

    /**
     * Like productAddCartClickTrack, but it names the product-click element.
     */
    internal fun trackAddProductClick(modle: GuessUFavModle) {
        if (mSingleRow) {
            val track = buildTrackMap(modle)
            track.put("elementName", mContext?.getString(R.string.new_customer_track_element_click_add_product)
                    ?: "")
            track.put("productNum", productNum)
            BuriedPointUtil.getInstance().track(track, "pageElementClick")
        }
    }

    /**
     * Builds the fields shared by the new-customer events. Product price comes from
     * priceValueForTrack, so the caller must have set it for this item first. The index comes from
     * ipoint, whereas trackMethod and exposureMethod use point.
     */
    private fun buildTrackMap(modle: GuessUFavModle): ArrayMap<String, Any> {
        val track = BuriedPointUtil.getInstance().newArrayMap()
        track.put("pageName", mContext?.getString(R.string.new_coupontopage_new_customer_gift)
                ?: "")
        track.put("componentName", mContext?.getString(R.string.new_customer_track_element_click_hot_sale)
                ?: "")
        track.put("moduleName", mContext?.getString(R.string.new_customer_track_element_click_hot_sale_module)
                ?: "")
        track.put("productID", modle.id ?: "")
        track.put("productName", modle.title ?: "")
        track.put("productPrice", priceValueForTrack)
        track.put("productIndexNum", modle.ipoint)
        return track
    }


    /**
     * Converts dp to pixels with mSuperContext; buildTagsView uses it for tag padding.
     */
    private fun dp(dpValue: Int): Int {
        return DensityUtil.dip2px(mSuperContext, dpValue)
    }

    /**
     * @param backgroundId 标签背景
     * @param tags        标签文字
     * @param textColor       设置字体颜色
     * @param isShowPadding 是否设置内边距
     * @return
     */
    private fun buildTagsView(backgroundId: Int, tags: String, textColor: Int = ContextCompat.getColor(mSuperContext, R.color.base_color),
                              isShowPadding: Boolean = true): TextView {
        val tagsTV = TextView(mSuperContext)
        tagsTV.setBackgroundResource(backgroundId)
        TextViewUtil.setTextColor(tagsTV, textColor)
        tagsTV.textSize = 10f
        tagsTV.text = tags
        tagsTV.setSingleLine()
        if (isShowPadding) {
            // Padding is 4dp across and 2dp down; discount tags pass false and get none.
            tagsTV.setPadding(dp(4), dp(2), dp(4), dp(2))
        }
        return tagsTV
    }

    /**
     * 设置购物车状态
     *
     * @param mCartEdit            购物车是否在编辑状态
     */
    fun setFragmentManager(isCart: Boolean,
                           hasCartBackIcon: Boolean, mCartEdit: Boolean, mCartView: View?, fragmentManager: FragmentManager?) {
        // Must be called before add-to-cart taps matter. Without a fragmentManager, the spec and
        // remark dialogs do nothing, and without cartView, startCartAnim falls back to the other
        // branches.
        this.isCart = isCart
        this.hasCartBackIcon = hasCartBackIcon
        this.mCartEdit = mCartEdit
        this.cartView = mCartView
        this.fragmentManager = fragmentManager
    }

    var mCartEdit = false

    /**
     * Works only when a current shop with both sellerid and shopid is stored; otherwise the tap
     * adds nothing. A true result from handleCartLimit aborts the add.
     */
    private fun handlerAddCart(view: View, bean: ProductsDataBean) {
        val nearByStoreDataBean = YHPreference.getInstance().currentShopMsg
        if (nearByStoreDataBean != null && !TextUtils.isEmpty(nearByStoreDataBean.sellerid) && !TextUtils.isEmpty(nearByStoreDataBean.shopid)) {
            val mCartState = CartDBStateContext.getInstance().cartState
            if (mCartState.handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                return
            }
            // Quantities count in hundredths of a unit: with num 300 and stock 300, 400 > 300, so
            // a toast reports 3 units and nothing is added.
            if (bean.getNum() + 100 > bean.stock.count) {
                UiUtil.showToast(mSuperContext.getString(R.string.cart_modify_count_dialog, bean.stock.count / 100))
                return
            }
            // Marked selected before insertion, so it goes into the cart already selected.
            bean.selectstate = 1
            if (CartDBStateContext.getInstance().cartState.addCartProduct(bean, nearByStoreDataBean.sellerid, nearByStoreDataBean.shopid)) {
                productNum++
                startCartAnim(view, false)
            }
        }
    }

    /**
     * The cart limit is checked both before the dialog opens and again on submit, because the cart
     * may change while the dialog is open.
     */
    private fun showRemarkDialog(bean: ProductsDataBean) {
        if (fragmentManager != null) {
            val nearByStoreDataBean = YHPreference.getInstance().currentShopMsg
            if (nearByStoreDataBean != null && !TextUtils.isEmpty(nearByStoreDataBean.sellerid) && !TextUtils.isEmpty(nearByStoreDataBean.shopid)) {
                if (CartDBStateContext.getInstance().cartState.handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                    return
                }
                QrCartProductHelper.requestRemark(fragmentManager, bean, false, false, 3, object : QRCartProsessDialog.OnQRCartProsessListener {
                    override fun onDismiss() {

                    }

                    override fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, dialog: QRCartProsessDialog?) {
                        if (CartDBStateContext.getInstance().cartState.handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                            return
                        }
                        // The dialog returns the product it built and the view to animate from;
                        // the add itself happens in updateCart.
                        updateCart(nearByStoreDataBean, mProductBean, fromView)
                    }
                })
            }
        }
    }

    /**
     * 选择规格
     *
     * @param bean
     */
    private fun showSpecDialog(bean: ProductsDataBean) {
        if (fragmentManager != null) {
            val nearByStoreDataBean = YHPreference.getInstance().currentShopMsg
            if (nearByStoreDataBean != null && !TextUtils.isEmpty(nearByStoreDataBean.sellerid) && !TextUtils.isEmpty(nearByStoreDataBean.shopid)) {
                if (CartDBStateContext.getInstance().cartState.handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                    return
                }
                // If the cart already holds a product of this SPU for this seller, its id becomes
                // the bean's itemcode before the dialog opens.
                val product: ProductsDataBean? = CartDBStateContext.getInstance().cartState.getNearSpuCartProduct(bean.spucode, nearByStoreDataBean.sellerid)
                if (product != null && !TextUtils.isEmpty(product.id)) {
                    bean.itemcode = product.id
                }
                QrCartProductHelper.requestMultiSpec(fragmentManager, bean, false, false, 3, object : QRCartProsessDialog.OnQRCartProsessListener {
                    override fun onDismiss() {

                    }

                    override fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, dialog: QRCartProsessDialog?) {
                        if (CartDBStateContext.getInstance().cartState.handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                            return
                        }
                        updateCart(nearByStoreDataBean, mProductBean, fromView)
                    }
                })
            }
        }
    }

    /**
     * Only a successful update plays the animation, with isRecharge true, unlike the direct add,
     * which passes false.
     */
    private fun updateCart(shop: NearByStoreDataBean, product: ProductsDataBean?, view: View) {
        if (CartDBStateContext.getInstance().cartState.updateCartProduct(product, shop.sellerid, shop.shopid)) {
            startCartAnim(view, true)
        }
    }

    /**
     * The branches are tried in order: cart page, then a cart view given by setFragmentManager,
     * then the home screen's sticky HomeEvent cart view, and finally a plain toast.
     */
    private fun startCartAnim(view: View, isRecharge: Boolean) {
        if (isCart) {
            if (!hasCartBackIcon) {
                val event = EventBusHelper.findStickyEvent(HomeEvent::class.java)
                AnimationUtil.addCartAnim(mSuperContext as Activity, view, event.cartView, true, isRecharge)
            }
            UiUtil.showToast(R.string.cart_recomment_addcart_hint)
            return
        }
        if (cartView != null) {
            AnimationUtil.addCartAnim(mSuperContext as Activity, view, cartView, true, isRecharge)
        } else if ((mSuperContext is Activity) &&
                mSuperContext.javaClass.simpleName == "HomeActivity") {
            val event = EventBusHelper.findStickyEvent(HomeEvent::class.java)
            AnimationUtil.addCartAnim(mSuperContext as Activity, view, event.cartView, true, isRecharge)
        } else {
            ToastUtil.getInstance().showToast(mSuperContext.getString(R.string.add_cart))
        }
    }

    /**
     * Sends addToShoppingcart when goCart is true and pageElementClick otherwise.
     * priceValueForTrack must already hold this product's price.
     */
    fun trackMethod(mark: Int?, goCart: Boolean, product: GuessUFavModle) {
        val track = BuriedPointUtil.getInstance().newArrayMap()
        when (mark) {
            1 -> {//来自搜索结果页
                if (!goCart) {
                    track.put("elementType", mContext?.getString(R.string.action))
                    track.put("elementName", mContext?.getString(R.string.into_detail))
                    track.put("productSort", sortOrder)
                    track.put("moduleName", mContext?.getString(R.string.search_result))
                }
                if (goCart) {
                    track.put("elementType", mContext?.getString(R.string.button))
                    track.put("elementName", mContext?.getString(R.string.search_resoult_addcart))

                }
            }
            0, 2 -> {
                if (!goCart) {
                    track.put("elementType", mContext?.getString(R.string.action))
                    track.put("elementName", mContext?.getString(R.string.into_detail))
                    track.put("moduleName", mContext?.getString(R.string.recommend))
                    track.put("recommendResultCnt", guessNumber.toString())
                    track.put("recommendResult", guessUFTitleString)
                }
                if (goCart) {
                    track.put("elementType", mContext?.getString(R.string.button))
                    if (mark == 0) {//购物车
                        track.put("elementName", mContext?.getString(R.string.cart_page_addcart))
                    } else {
                        track.put("elementName", mContext?.getString(R.string.guess_like_addcart))
                        track.put("searchResultCnt", searchNumber)
                    }
                }
            }
        }
        // For example, a discount tag plus tags ["a","b"] give a tagName of the discount text
        // followed by "a,b," and a tagType holding the marketing and serve labels.
        if (!product.price?.discounttag.isNullOrEmpty()) {
            tagNameDiscount = product.price?.discounttag
            tagType += mContext?.getString(R.string.marketing)
        }
        if (product.tags != null && product.tags.size > 0) {
            val tags = product.tags
            for (tag in tags) {
                tagNameServe += "$tag,"
            }
            tagType = "$tagType ${mContext?.getString(R.string.serve)}"
        }
        track.put("abVersion", abVersion)
        track.put("productPrice", priceValueForTrack)
        track.put("tagName", "$tagNameDiscount $tagNameServe")
        track.put("tagType", tagType)
        track.put("productID", product.id)
        track.put("productName", product.title)
        track.put("searchContent", searchContent)
        track.put("elementlndexNum", product.point.toString())
        if (goCart) BuriedPointUtil.getInstance().track(track, "addToShoppingcart")
        else BuriedPointUtil.getInstance().track(track, "pageElementClick")
        // Reset so the next call starts from empty strings instead of appending to this product's
        // tags.
        tagNameDiscount = ""
        tagNameServe = ""
        tagType = ""
        track.clear()
    }

    fun buildFormalPrice(text: String): TextView {
        val tv = TextView(mSuperContext)
        tv.text = text
        tv.setSingleLine()
        TextViewUtil.setTextColor(tv, ContextCompat.getColor(mSuperContext, R.color.black_a26))
        tv.textSize = 12f
        tv.gravity = Gravity.START
        return tv
    }

    /**
     * The module name follows mMark: 1 reports search results, any other value reports
     * recommendation.
     */
    fun exposureMethod(bean: GuessUFavModle, mShowProductsNum: Int) {
        val map = BuriedPointUtil.getInstance().newArrayMap()
        map.put("abVersion", abVersion)
        map.put("elementType", mContext?.getString(R.string.action))
        map.put("elementName", mContext?.getString(R.string.you_like_product))
        map.put("elementlndexNum", bean.point.toString())
        map.put("productID", bean.id)
        map.put("productName", bean.title)
        map.put("productPrice", priceValueForTrack)
        if (mMark != 1) {
            map.put("moduleName", mContext?.getString(R.string.recommend))
        } else {
            map.put("moduleName", mContext?.getString(R.string.search_result))
        }
        BuriedPointUtil.getInstance().track(map, "pageElementExpo")
    }

    /**
     * A non-empty searchContent selects the category-page experiment, otherwise the shopping-cart
     * one. abVersion changes only when an experiment number is present, so it otherwise stays null
     * or keeps its earlier value.
     */
    fun getAbVersionValue() {
        yhabTestDetail = if (!TextUtils.isEmpty(searchContent)) {
            YHABTestUtils.getYHABTestDetail("categoryPage-recommend")
        } else {
            YHABTestUtils.getYHABTestDetail("Shoppingcart-recommend")
        }
        if (yhabTestDetail != null && !TextUtils.isEmpty(yhabTestDetail?.experimentno)) {
            abVersion = yhabTestDetail?.experimentno
        }
    }
}
