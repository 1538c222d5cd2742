/*
 * Drives the bottom cart bar of the QR buying screens and updates it from the current cart held by
 * a CartPresenter. It shows or hides the bar, switches it between enabled and disabled, fills the
 * item badge and the price summary, and opens a QRcartFragment dialog or the settlement activity.
 * The fragment lifecycle sets the order of calls: onCreateView inflates mContainer and creates the
 * presenter, onViewCreated builds the cart dialog and runs the first refreshCart, and onResume
 * binds the click listeners. A CartUpdateEvent on EventBus triggers a refresh. The product-detail
 * state methods only change which parts of the inflated layout are visible.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.QrBuyRequestBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.util.AddToCartHelper
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil
import cn.dalvotix.hyd.lib.style.widget.bottomnavigationbar.BottomNavigationItem
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.lib.utils.util.TimeUtils
import cn.dalvotix.hyd.middleware.R
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.view.ViewVisibilityUtil
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BottomCartFragment : BaseYHFragment(), BottomCartView {
    /**
     * Builds the red, antialiased badge background. All eight radii (an x and a y for each of the
     * four corners) use the same pixel value converted from
     * BottomNavigationItem.DEFAULT_CORNER_RADIUS_DIP, so every corner gets the same rounding. The
     * null inset arguments give a filled shape with no inner hole.
     */
    private fun createRoundCornerDrawable(): ShapeDrawable {
        // 圆角大小
        val cornerRadius = UiUtil.dip2px(
            context,
            BottomNavigationItem.DEFAULT_CORNER_RADIUS_DIP
        ).toFloat()
        val roundRectShape = RoundRectShape(
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ), null, null
        )
        val drawable = ShapeDrawable(roundRectShape)
        drawable.paint.setAntiAlias(true)
        drawable.paint.setColor(Color.RED)
        return drawable
    }

    /**
     * Reads the icon from mContainer rather than requireView(), so this works as soon as
     * onCreateView has assigned mContainer. Only VISIBLE counts as shown; INVISIBLE and GONE both
     * return false.
     */
    fun isCartIconVisible(): Boolean {
        val cartIcon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        if (cartIcon.visibility == View.VISIBLE) {
            return true
        } else {
            return false
        }

    }

    fun showNomalShowFormatView() {
        val text = requireView().findViewById<TextView>(R.id.nomal_show_format)
        text.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE, not GONE, keeps the width of the selected-spec text, so the views next to it do
     * not shift when it is hidden.
     */
    fun hideNomalShowFormatView() {
        val text = requireView().findViewById<TextView>(R.id.nomal_show_format)
        text.visibility = View.INVISIBLE
    }

    fun showNormalSelectProduct() {
        val text = requireView().findViewById<TextView>(R.id.normal_select_pruduct)
        text.visibility = View.VISIBLE
    }

    // 普通：已选数量显示
    fun showNomalFormatView() {
        val text = requireView().findViewById<TextView>(R.id.nomal_show_format)
        text.visibility = View.VISIBLE
    }

    /**
     * Touches the same nomal_show_format view as hideNomalShowFormatView, and also uses INVISIBLE
     * so the layout does not reflow.
     */
    fun hideNomalFormatView() {
        val text = requireView().findViewById<TextView>(R.id.nomal_show_format)
        text.visibility = View.INVISIBLE
    }


    /**
     * 加号4：点击动画
     */
    fun playAddToCartAnimation() {

        //显示购物车
        val detail_anim_cart = requireView().findViewById<IconFont>(R.id.detail_anim_cart)
        // Makes the animation cart icon visible before the flight; this method never hides it
        // again.
        detail_anim_cart.visibility = View.VISIBLE

        // getLocationInWindow fills the array with the icon's window coordinates as [x, y]. These
        // are the flight's start point.
        var startLoc = IntArray(2)
        requireView().findViewById<IconFont>(R.id.detail_anim_cart).getLocationInWindow(startLoc)
        var startX = startLoc[0]
        var startY = startLoc[1]
        var addToCartImageView = ImageView(context)
        addToCartImageView.setImageResource(R.drawable.bg_prd_detail_add_cart_dot)
        // The dot image goes into a layout created by AddToCartHelper for this activity. If the
        // helper gives back no positioned view, the method returns and neither the flight nor the
        // bar bounce runs.
        var layout = AddToCartHelper.createAnimLayout(activity)
        layout.addView(addToCartImageView)
        var circleView = AddToCartHelper.setCircleViewParams(
            context,
            layout,
            addToCartImageView,
            startLoc,
            true
        )
        if (circleView == null)
            return

        var endLoc = IntArray(2)
        requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge).getLocationInWindow(endLoc)
        // Aims at the badge centre moved 16 px left and 16 px up. For example, a badge at x 900
        // with width 40 gives endX 900 + 20 - 16 = 904.
        var endX = endLoc[0] + requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge).width / 2 - 16
        var endY = endLoc[1] + requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge).height / 2 - 16

        //执行动画
        AddToCartHelper.startAnimation(circleView, 0, 0, startX, startY,
            (endX + startX) / 2, (endY + startY) / 2 - UiUtil.getWindowHeight(context) / 5, endX, endY,
            object : AddToCartHelper.AnimationListener {
                // Once the dot arrives, rl_navbar moves 10 px down over 300 ms with an overshoot
                // tension of 4, which gives a short bounce. fillAfter is left at false, so the bar
                // returns to its place.
                override fun onAnimationEnd() {
                    var anim = TranslateAnimation(0f, 0f, 0f, 10f)
                    anim.interpolator = OvershootInterpolator(4.0f)
                    anim.duration = 300
                    requireView().findViewById<RelativeLayout>(R.id.rl_navbar)
                        .startAnimation(anim)
                }

            })
    }

    /**
     * Both counters go through the presenter and return 0 while presenter is still null, which is
     * the case before onCreateView.
     */
    fun getProductCount(data: ProductsDataBean?): Int {
        return presenter?.getProductCount(data) ?: 0
    }

    fun getProductAmount(data: ProductsDataBean?): Int {
        return presenter?.getProductAmount(data) ?: 0
    }


    fun onQuantityChanged(quantity: Int) {

    }


    /**
     * refreshCart calls this with a new drawable from createRoundCornerDrawable each time the cart
     * holds at least one product.
     */
    fun setBadgeBackground(drawable: ShapeDrawable) {
        val badge = requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge)
        badge.setBackgroundDrawable(drawable)
    }

    /**
     * The listener is only stored here. bindClickListeners attaches it to normal_select_pruduct,
     * so a value set after onResume takes effect at the next onResume.
     */
    fun setCartClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    /**
     * The model amounts are divided by 100 before formatting into qrbuy_order_unit. Each view
     * lookup goes through view?, so a text is skipped when the fragment has no view.
     */
    override fun showOrderPrices(model: CustomerBuyGoodsConfirmModel?) {
        //应支付金额也就是总金额
        val needPayText = view?.findViewById<TextView>(R.id.product_need_pay_sum)
        if (needPayText != null) {
            val priceTxt = if (model != null) {
                model.totalpayment / 100.0f
            } else {
                null
            }
            // The Float is turned into a string with toString, so a totalpayment of 1250 shows as
            // "12.5" and 1200 as "12.0".
            needPayText.text = getString(R.string.qrbuy_order_unit, priceTxt.toString())
        }
        //这个是优惠金额
        val favourablePayText = view?.findViewById<TextView>(R.id.product_favourable_pay_sum)
        if (favourablePayText != null) {
            val priceTxt = if (model != null) {
                model.promoamount / 100.0f
            } else {
                null
            }
            favourablePayText.text = getString(R.string.qrbuy_order_unit, priceTxt.toString())
        }
        //这个是原金额
        val originalPayText = view?.findViewById<TextView>(R.id.product_original_pay_sum)
        if (originalPayText != null) {
            val priceTxt = if (model != null) {
                model.ptotalamount / 100.0f
            } else {
                null
            }
            originalPayText.text = getString(R.string.qrbuy_order_unit, priceTxt.toString())
        }

        //应支付
        val needPay = view?.findViewById<TextView>(R.id.product_need_pay)
        if (needPay != null) {
            ViewVisibilityUtil.show(needPay)
        }
        //应支付金额
        val needPaySum = view?.findViewById<TextView>(R.id.product_need_pay_sum)
        if (needPaySum != null) {
            ViewVisibilityUtil.show(needPaySum)
        }

        // The original-price and discount rows appear only when promoamount is not 0. A promotion
        // of 0 hides them, leaving only the amount due.
        if (model?.promoamount == 0) {
            hidePayDetails()
        } else {
            showPayDetails()
        }

        // The products in the model are passed with the current qrBuyRequest to
        // QRDataUtil.packageProducts. The result replaces the field and is then saved through
        // saveSPproducts. The next refreshCart overwrites the field again with presenter data.
        val tProducts = model?.tproducts
        qrBuyRequest = QRDataUtil.packageProducts(tProducts, qrBuyRequest)
        QRDataUtil.saveSPproducts(qrBuyRequest)
    }

    //显示错误信息
    override fun showToast(str: String?) {
        UiUtil.showToast(str)
    }

    /**
     * originUrl is only written when out_site_url is non-empty. An empty or null value hides
     * origin_info but keeps the previous URL in the field.
     */
    override fun showRecentAdd(str: String?, out_site_url: String?) {
        val textRecentAdd = requireView().findViewById<TextView>(R.id.text_recent_add)
        textRecentAdd.text = str

        //处理更新来源情况
        if (out_site_url != null && !TextUtils.isEmpty(out_site_url)) {
            val origin_info = requireView().findViewById<LinearLayout>(R.id.origin_info)
            origin_info.visibility = View.VISIBLE
            originUrl = out_site_url
        } else {
            val origin_info = requireView().findViewById<LinearLayout>(R.id.origin_info)
            origin_info.visibility = View.GONE
        }
    }

    /**
     * Shows the badge before setting its text, because refreshCart may have left it INVISIBLE
     * after an empty cart.
     */
    fun showBadgeText(str: String?) {
        val badgeText = requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge)
        ViewVisibilityUtil.show(badgeText)
        val badge = requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge)
        badge.setText(str)
    }


    /**
     * The value is in hundredths and is cut down with integer division: 300 shows "3" and 250
     * shows "2". Without an activity the text is set to null.
     */
    fun showSpecNumber(type: Int) {
        val realSpecNumberText = requireView().findViewById<TextView>(R.id.nomal_show_format)
        realSpecNumberText.text =
            activity?.resources?.getString(R.string.product_detail_select_spec_num, (type / 100).toString())

    }

    /**
     * Produces the same text as showSpecNumber for the same input.
     */
    fun refreshSpecNumber(type: Int) {
        val realSpecNumberText = requireView().findViewById<TextView>(R.id.nomal_show_format)
        realSpecNumberText.text =
            activity?.resources?.getString(R.string.product_detail_select_spec_num, (type / 100).toString())

    }

    /**
     * A null bean is replaced with an empty ProductsDataBean, so the presenter never receives
     * null. The refreshCart that follows reloads the cart and updates the bar and badge.
     */
    fun addProduct(productDataBean: ProductsDataBean?) {
        presenter?.addProduct(productDataBean ?: ProductsDataBean())
        refreshCart()
    }

    fun removeProduct(productDataBean: ProductsDataBean?) {
        presenter?.removeProduct(productDataBean ?: ProductsDataBean())
        refreshCart()
    }

    /**
     * Runs on every onResume and needs the fragment's view to exist. cart_left and the confirm
     * button stop delivering clicks while disableCart has them disabled.
     */
    fun bindClickListeners() {
        val navBar = requireView().findViewById<RelativeLayout>(R.id.cart_left)
        ViewVisibilityUtil.setOnClick(navBar) {
            // Records a click on the left bar area and opens the cart list. openCartFragment
            // itself drops fast repeat taps and taps made while the dialog is already showing.
            presenter?.trackClick(context?.getString(R.string.qrshop_click_shopping), "buttonClick")
            openCartFragment()
        }

        //购物车
        val rela_cartIcon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        ViewVisibilityUtil.setOnClick(rela_cartIcon) {
            //上报打开购物车埋点
            var products_count = presenter?.getCartData()?.products?.size ?: 0
            if (products_count > 0) {
                val params = ArrayMap<String, Any?>()
                params.put("pageName", getString(R.string.qr_tracker_pagename))
                params.put("elementType", getString(R.string.qr_tracker_elementtype_action))
                params.put("elementName", getString(R.string.qr_tracker_elementname_cart))
                BuriedPointUtil.getInstance().track(params, "pageElementClick")
                openCartFragment()
            }
        }

        // 去结算
        val cusBtn = requireView().findViewById<TextView>(R.id.product_goto_confirm)
        ViewVisibilityUtil.setOnClick(cusBtn) {
            // The fast-double-click check comes before tracking, so a quick second tap sends no
            // event and starts no second settlement activity.
            if (TimeUtils.isFastDoubleClick()) return@setOnClick
            //上报去结算埋点
            val params = ArrayMap<String, Any?>()
            params.put("pageName", getString(R.string.qr_tracker_pagename))
            params.put("elementType", getString(R.string.qr_tracker_elementtype_button))
            params.put("elementName", getString(R.string.qr_tracker_elementname_confirm))
            BuriedPointUtil.getInstance().track(params, "pageElementClick")

            goToSettle()
        }

        //展开购物车
        val layout_new_add = requireView().findViewById<LinearLayout>(R.id.product_recent_add)
        ViewVisibilityUtil.setOnClick(layout_new_add) {
            openCartFragment()
        }

        //更新来源
        val origin_info = requireView().findViewById<LinearLayout>(R.id.origin_info)
        ViewVisibilityUtil.setOnClick(origin_info) {
            // Acts only when a non-empty originUrl exists. The dialog is created on first use if
            // onViewCreated did not create it, and each tap rebuilds its arguments with the
            // current URL under originUrlKey.
            if (originUrl != null && !TextUtils.isEmpty(originUrl)) {
                if (originFragment == null) {
                    originFragment = QROriginFragment()
                }
                var bundle = Bundle()
                bundle.putString(originUrlKey, originUrl)
                if (originFragment != null) {
                    originFragment?.setArguments(bundle)
                }
                if (originFragment != null) {
                    originFragment?.show(fragmentManager,"QROriginFragment")
                }

            }
        }

        //选择规格按钮
        val normal_select_pruduct = requireView().findViewById<TextView>(R.id.normal_select_pruduct)
        // If setCartClickListener was never called, this passes null and the button has no click
        // handler.
        normal_select_pruduct.setOnClickListener(clickListener)
        //拦截点击，避免穿透到下层
        val cartLayout = requireView().findViewById<LinearLayout>(R.id.cart_layout)

        // Setting even an empty listener makes the view clickable, so it consumes the tap.
        cartLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }

        })
        //拦截点击，避免穿透到下层
        val includeCart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        includeCart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }

        })
    }

    /**
     * mContainer is assigned in onCreateView and cartfragment in onViewCreated. Reading either one
     * earlier throws UninitializedPropertyAccessException, for example calling openCartFragment
     * before the view exists.
     */
    lateinit var mContainer: View
    lateinit var cartfragment: QRcartFragment
    /**
     * The last cart snapshot. refreshCart replaces it with presenter data, and showOrderPrices
     * replaces it with the packaged products from the confirm model.
     */
    private var qrBuyRequest: QrBuyRequestBean? = null
    private val MODE_DEFAULT = 1
    private val MODE_ALT = 2
    /**
     * Created in onCreateView and recreated in refreshCart if it is still null. Only this class
     * can assign it.
     */
    var presenter: CartPresenter? = null
        private set
    /**
     * Set by the host. The cart dialog listener calls onFinish after opening, onStart after
     * dismissal and onError on a cart update.
     */
    var cartCallback: QRCallback? = null
    private var clickListener: View.OnClickListener? = null

    //QROriginFragment
    var originFragment: QROriginFragment? = null
    val originUrlKey: String = "ORIGIN_URL"
    /**
     * Holds the last non-empty source URL given to showRecentAdd. Outside code can read it but not
     * set it.
     */
    var originUrl: String = ""
        private set

    /**
     * Disables the confirm button and cart_left, swaps in the unavailable cart icon, dims the
     * confirm text and hides the original and discount rows. The listeners stay attached, but
     * disabled views do not deliver clicks.
     */
    fun disableCart() {
        val cusBtn = requireView().findViewById<TextView>(R.id.product_goto_confirm)
        cusBtn.setEnabled(false)
        val navBar = requireView().findViewById<RelativeLayout>(R.id.cart_left)
        navBar.setEnabled(false)
        val img = requireView().findViewById<ImageView>(R.id.product_navbar_icon)
        img.setImageDrawable(resources.getDrawable(R.mipmap.ic_qr_cart_unable))
        val disableTv = requireView().findViewById<TextView>(R.id.product_goto_confirm)
        disableTv.setTextColor(Color.parseColor("#EEEEEE"))

        hidePayDetails()
    }

    /**
     * Undoes disableCart except for the pay details, which showOrderPrices shows or hides based on
     * promoamount.
     */
    fun enableCart() {
        val cusBtn = requireView().findViewById<TextView>(R.id.product_goto_confirm)
        cusBtn.setEnabled(true)
        val navBar = requireView().findViewById<RelativeLayout>(R.id.cart_left)
        navBar.setEnabled(true)
        val img = requireView().findViewById<ImageView>(R.id.product_navbar_icon)
        img.setImageDrawable(resources.getDrawable(R.mipmap.ic_qrcart_icon))
        val disableTv = requireView().findViewById<TextView>(R.id.product_goto_confirm)
        disableTv.setTextColor(Color.parseColor("#ffffff"))
    }

    /**
     * Returns early when activityAlive() is false, so the four requireView() lookups only run
     * while that check passes.
     */
    fun hidePayDetails() {
        if (!activityAlive()) return
        requireView().findViewById<TextView>(R.id.product_original_pay).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.product_favourable_pay).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.product_original_pay_sum).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.product_favourable_pay_sum).visibility = View.GONE
    }

    fun showPayDetails() {
        if (!activityAlive()) return
        requireView().findViewById<TextView>(R.id.product_original_pay).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.product_favourable_pay).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.product_original_pay_sum).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.product_favourable_pay_sum).visibility =
            View.VISIBLE
    }


    /**
     * Reloads the cart from the presenter and picks the bar state from the product count and the
     * host activity. For example, an empty cart in an activity whose simple name contains
     * QRorderfoodActivity keeps the bar visible but disabled, with the amount due hidden. An empty
     * cart in any other host, except ProductDetailActivity, hides the bar.
     */
    fun refreshCart() {
        if (!activityAlive()) return
        //取当前值作出缓存
        if (presenter == null) {
            presenter = CartPresenter(this)
        }
        qrBuyRequest = presenter?.getCartData()
        // With no cart data the method stops before any visibility or badge change, so the
        // previous state stays on screen.
        if (qrBuyRequest == null) return

        //如果购物车为空，则隐藏
        val size = qrBuyRequest?.products?.size ?: 0
        if (size > 0) {
            enableCart()
            showContainer()
            // A non-empty cart asks the presenter for confirmation of the current request.
            presenter?.requestConfirm(qrBuyRequest)
        } else {
            // The host is matched by a substring of its class simple name, so a host whose simple
            // name contains neither string falls into the hide branch.
            if (activity?.javaClass?.simpleName?.contains("QRorderfoodActivity") == true) {
                showContainer()
                disableCart()
                ViewVisibilityUtil.hide(requireView().findViewById<TextView>(R.id.product_need_pay_sum))
                //应支付
                ViewVisibilityUtil.hide(requireView().findViewById<TextView>(R.id.product_need_pay))
            } else if (activity?.javaClass?.simpleName?.contains("ProductDetailActivity") == true) {
                // On the product detail screen an empty cart does not change the bar itself; it
                // posts ProductDetailDisplayEvent instead.
                EventBusHelper.post(ProductDetailDisplayEvent())
            } else {
                hideContainer()
            }
        }

        //更新角标
        val productCount = qrBuyRequest?.products?.size ?: 0
        if (productCount > 0) {
            //设置角标背景
            setBadgeBackground(createRoundCornerDrawable())
            //产品数
            var productCount = presenter?.getTotalCount(qrBuyRequest?.products as MutableList<ProductsDataBean>)?.div(100)
            //展示个数
            showBadgeText(productCount.toString())
        } else {
            // Uses view? here, unlike the non-empty branch, so an empty cart does not need the
            // view to exist to hide the badge.
            view?.findViewById<AppCompatTextView>(R.id.product_navbar_badge)?.visibility =
                View.INVISIBLE
        }
    }

    fun getBadgeView(): View {
        return requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge)
    }

    fun getBadgeViewAlt(): View {
        return requireView().findViewById<AppCompatTextView>(R.id.product_navbar_badge)
    }

    fun showRecentAddLayout() {
        if (activityAlive())
            view?.findViewById<LinearLayout>(R.id.product_recent_add)?.visibility = View.VISIBLE
    }

    fun hideRecentAddLayout() {
        if (activityAlive()) {

            view?.findViewById<LinearLayout>(R.id.product_recent_add)?.visibility = View.GONE
        }
    }


    /**
     * Hides the whole inflated root. onViewCreated calls this before the first refreshCart, so the
     * bar appears only when refreshCart decides to show it.
     */
    fun hideContainer() {
        ViewVisibilityUtil.hide(mContainer)
    }

    fun showContainer() {
        ViewVisibilityUtil.show(mContainer)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
    }


    /**
     * Registration lasts from onCreate to onDestroy, so events can arrive while there is no view;
     * onEvent checks for that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The presenter is created here with the fragment as its view, so presenter-backed calls work
     * from this point on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.mContainer = inflater.inflate(R.layout.fragment_product_show, container, false)
        presenter = CartPresenter(this)
        return this.mContainer
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the saved products from QRDataUtil even when there is no view. The refresh runs only
     * when the view exists, because refreshCart calls requireView().
     */
    @Subscribe
    fun onEvent(event: CartUpdateEvent) {
        QRDataUtil.clearSPproducts()
        if (view == null) return
        this.refreshCart()
    }

    /**
     * Listeners are bound here rather than in onViewCreated, so they are set again each time the
     * fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        bindClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //扫码购设置底部样式
        if (activity?.javaClass?.simpleName?.contains("QRshoppingActivity") == true) {
            //处理半透明样式
            requireView().findViewById<RelativeLayout>(R.id.cart_shadow_view).setBackgroundResource(R.drawable.ic_bottomcart_oval_qrshadow)
            requireView().findViewById<LinearLayout>(R.id.cart_layout).setBackgroundResource(R.drawable.ic_bottomcart_qrbg)

            // Inside QRshoppingActivity the origin dialog is created up front; elsewhere the
            // origin_info click handler creates it on first use.
            originFragment = QROriginFragment()
        }

        hideContainer()

        cartfragment = QRcartFragment()

        // A new cart dialog is created for each view. Its listener reports updates as
        // cartCallback.onError, and on dismissal it reports onStart, refreshes the bar and, on the
        // product detail screen, posts ProductDetailDisplayEvent.
        cartfragment.setCartListener(object : cn.dalvotix.hyd.middleware.qrbuy.QRcartFragment.CartListener {
            override fun onCartUpdated() {
                cartCallback?.onError()
            }

            override fun onCartDismissed() {
                if (activity != null) {
                    cartCallback?.onStart()
                    refreshCart()
                    if (activity?.javaClass?.simpleName?.contains("ProductDetailActivity") == true) {
                        EventBusHelper.post(ProductDetailDisplayEvent())
                    }
                }
            }

        })

        // The first refresh decides whether the container hidden above becomes visible.
        refreshCart()
    }

    /**
     * Ignores fast repeat taps and taps while the dialog is already showing. Otherwise it records
     * a page view, passes the current cart data, shows the dialog and calls cartCallback.onFinish.
     */
    fun openCartFragment() {
        if (TimeUtils.isFastDoubleClick()) return
        if (cartfragment.isShowing) return

        var params = ArrayMap<String, Any?>()
        params.put("pageName", getString(R.string.qr_tracker_pagename_cart))
        BuriedPointUtil.getInstance().track(params, "pageView")
        cartfragment.setRequestBean(presenter?.getCartData())
        cartfragment.show(fragmentManager,"QRcartFragment")
        cartCallback?.onFinish()
    }

    /**
     * Serialises the current cart with Gson and sends it as the QRBUY_REQUEST extra to an activity
     * named by its full class name. A null cart serialises as the JSON text null.
     */
    fun goToSettle() {
        var gson = Gson()
        var finalCartData = presenter?.getCartData()
        var strCartData = gson.toJson(finalCartData)
        val intent = Intent()
        intent.setClassName(context, "cn.dalvotix.hyd.scancode.qrshopping.settlement.QrBuySettleActivity")
        intent.putExtra("QRBUY_REQUEST", strCartData)
        startActivity(intent)
    }

    /***************************************进货单状态*********************************************/
    //缺货状态
    fun showOutOfStockState() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        // Out-of-stock state: it hides the cart bar, shadow and icon, and shows only the status
        // text with a transparent background. It differs from showSoldOutState only in the message
        // string.
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.GONE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.GONE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout.visibility = View.GONE

        requireView().findViewById<View>(R.id.qrfood_status).visibility = View.VISIBLE
        val product_status = requireView().findViewById<TextView>(R.id.qrfood_status)
        product_status.text = activity?.resources?.getString(R.string.product_out_of_stocke_qr)
        include_cart.setBackgroundColor(Color.TRANSPARENT)
    }

    //正常展示加入进货单按钮
    fun showNormalCartState() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        // Normal state: it shows the shadow, the icon, the format row and the spec selector, and
        // keeps nomal_show_format INVISIBLE so its slot stays reserved.
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.VISIBLE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.VISIBLE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout.visibility = View.VISIBLE
        val nomalShowFormat = requireView().findViewById<TextView>(R.id.nomal_show_format)
        nomalShowFormat.visibility = View.INVISIBLE
        //普通选择规格
        val normalSelectPruduct = requireView().findViewById<TextView>(R.id.normal_select_pruduct)
        normalSelectPruduct.visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.qrfood_status).visibility =
            View.GONE
        //给底部设置背景颜色
        include_cart.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
    }

    //正常展示加入进货单按钮
    fun showNormalCartStateNoSelect() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        // Same as showNormalCartState, except the spec selector is GONE, which removes its space
        // as well.
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.VISIBLE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.VISIBLE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout.visibility = View.VISIBLE

        val nomalShowFormat = requireView().findViewById<TextView>(R.id.nomal_show_format)
        nomalShowFormat.visibility = View.INVISIBLE
        //普通选择规格
        val normalSelectPruduct = requireView().findViewById<TextView>(R.id.normal_select_pruduct)
        normalSelectPruduct.visibility = View.GONE

        requireView().findViewById<View>(R.id.qrfood_status).visibility =
            View.GONE
        //给底部设置背景颜色
        include_cart.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
    }

    //已选规格时的正常状态
    fun showNormalCartStateWithSelect() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        // Like showNormalCartState, but it leaves nomal_show_format as it was, so any
        // selected-spec text set by showSpecNumber remains on screen.
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.VISIBLE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.VISIBLE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout.visibility = View.VISIBLE
        //普通选择规格
        val normalSelectPruduct = requireView().findViewById<TextView>(R.id.normal_select_pruduct)
        normalSelectPruduct.visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.qrfood_status).visibility =
            View.GONE
        //给底部设置背景颜色
        include_cart.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
    }

    //已售罄状态
    fun showSoldOutState() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        // Sold-out state: the same layout as the out-of-stock states, with the product_sold_out
        // message.
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.GONE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.GONE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout?.visibility = View.GONE
        requireView().findViewById<View>(R.id.qrfood_status).visibility =
            View.VISIBLE
        val product_status = requireView().findViewById<TextView>(R.id.qrfood_status)
        product_status.text = activity?.resources?.getString(R.string.product_sold_out)
        include_cart.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Sets the same views and the same message as showOutOfStockState.
     */
    fun showOutOfStockStateAlt() {
        //隐藏购物车
        val cart_layout = requireView().findViewById<LinearLayout>(R.id.cart_layout)
        cart_layout.visibility = View.GONE

        val cart_shadow = requireView().findViewById<RelativeLayout>(R.id.cart_shadow)
        cart_shadow.visibility = View.GONE

        val rla_cart_icon = mContainer.findViewById<RelativeLayout>(R.id.cart_icon)
        rla_cart_icon.visibility = View.GONE

        //将底部样式切成按钮
        val include_cart = requireView().findViewById<View>(R.id.include_qrfood_cart)
        include_cart.visibility = View.VISIBLE

        val nomal_layout = requireView().findViewById<LinearLayout>(R.id.product_nomal_format)
        nomal_layout?.visibility = View.GONE
        requireView().findViewById<View>(R.id.qrfood_status).visibility =
            View.VISIBLE
        val product_status = requireView().findViewById<TextView>(R.id.qrfood_status)
        product_status.text = activity?.resources?.getString(R.string.product_out_of_stocke_qr)
        include_cart.setBackgroundColor(Color.TRANSPARENT)
    }
}
