/*
 * Shows one product in a full-screen dialog where the user picks spec options, sets a quantity and
 * submits it. The caller must first call one of setProductsDataBean, setProductsDataBeanForCart or
 * setRemarkProductDataBean, then setOnQRCartProsessListener. Those setters store the mode flags,
 * preselect spec values and remarks on the bean, and build the QrCartProductHelper that initView
 * later hands to the RecyclerView adapter. Spec taps come back through onCodeClick and redraw the
 * header with updateProductView. Quantity lives in quantity and cartCountMap, is seeded from
 * scanned data or the cart database, and is sent in onSubmit as num scaled by 100.
 */
package cn.dalvotix.hyd.lib.style.multiSpec

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodGroup
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodSpecification
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.zenviro.android.coreui.widget.BaseDialogFragment
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

/**
 * Helper and adapter are built by the data setters, not in initView, so a setter must run before
 * the view is created or the list gets a null helper.
 */
class QRCartProsessDialog : BaseDialogFragment(), View.OnClickListener, QrCartProductHelper.OnCodeClickListener {

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeCartIcon: IconFont
    private lateinit var cartGoBalanceText: TextView
    /**
     * Nullable because it is only looked up in initView, while setCartCount may touch it before
     * then.
     */
    private var upDownContainer: RelativeLayout? = null
    private lateinit var downIcon: IconFont
    private lateinit var valueEdit: EditText
    private lateinit var upIcon: IconFont
    private lateinit var productImage: ImageLoaderView
    private lateinit var rootLayout: RelativeLayout
    private lateinit var qrCartRootView: RelativeLayout
    private lateinit var cartTotalText: TextView
    private var balanceContainer: RelativeLayout? = null
    /**
     * Up, down and submit clicks do nothing while this is null.
     */
    private var qrCartListener: OnQRCartProsessListener? = null

    private var productBean: ProductsDataBean? = null
    private var productHelper: QrCartProductHelper? = null
    private var adapter: QRCartProsessAdapter? = null
    /**
     * Marker code added in setProductsDataBeanForCart; a selected item code containing it tells
     * the submit handler to keep the bean's own id.
     */
    private var emptyCode: String = "-1"

    interface OnQRCartProsessListener {
        /**
         * 提交
         */
        fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, dialog: QRCartProsessDialog?)

        /**
         * 对话框关闭
         */
        fun onDismiss()
    }

    /**
     * 类型: 1 不显示数量加减 2 数量取自扫码购数据 3 数量取自购物车
     */
    private var mode: Int = 0

    /**
     * True for every mode except 1; puts the product image and spec price in the header.
     */
    private var showSpec: Boolean = false
    /**
     * True only for setProductsDataBeanForCart or the remark setter's flag; hides the quantity
     * counter and shows the confirm text instead of add-to-cart.
     */
    private var needShowCart: Boolean = false
    /**
     * Passed to bindSpecRemark as isNew, so when true the cart database is not read for an earlier
     * remark.
     */
    private var qrCart: Boolean = false
    /**
     * Set only by setRemarkProductDataBean; lets a product with no food groups still render by
     * building a group from the bean itself.
     */
    private var remarkMode: Boolean = false

    /**
     * Last quantity shown for each item code, keyed by pid in setCartCount, so switching specs
     * back restores the earlier count.
     */
    private var cartCountMap: HashMap<String, Int> = HashMap()
    /**
     * Cleared by the first getCartQuantity call, so only the first render takes the stored count.
     */
    private var firstLoad: Boolean = true
    /**
     * Working count shown in the counter and sent on submit; the up and down handlers and
     * setQrCartCount keep it at 1 or more.
     */
    private var quantity = 1

    /**
     * Counts the scanned entries whose id matches, so a product scanned three times gives 3; no
     * scan data gives 0.
     */
    private fun countProductsById(id: String): Int {
        return QRDataUtil.SPproductd?.products?.filter { it.id == id }?.size ?: 0
    }

    /**
     * 首次加载取已有数量, 加减时取当前数量, 否则取记录的数量
     */
    private fun getCartQuantity(id: String, isUpAndDown: Boolean): Int {
        // Mode 2 reads the scanned list, mode 3 reads the cart database for this seller (falling
        // back to the current shop's sellerid), and any other mode uses 1.
        val count = when (mode) {
            2 -> countProductsById(id)
            3 -> CartDBStateContext.getInstance().cartState.getProductCount(
                id,
                productBean?.sellerid
                    .takeIf { !it.isNullOrEmpty() }
                    ?: YHPreference.getInstance().currentShopMsg?.sellerid.orEmpty()
            ).toInt()

            else -> 1
        }
        // First load returns the stored count even if it is 0; setQrCartCount clamps that to 1.
        // For example, mode 3 with nothing in the cart shows 1.
        return when {
            firstLoad -> {
                firstLoad = false
                count
            }

            // Up and down already changed quantity, so it is returned as is.
            isUpAndDown -> quantity
            else -> cartCountMap[id] ?: if (count <= 0) {
                quantity = 1
                quantity
            } else {
                count
            }
        }
    }

    /**
     * Returns the item codes to preselect: the bean's own itemcode if set, else the first food
     * group's itemcode, else null.
     */
    private fun parseItemCodes(bean: ProductsDataBean?): ArrayList<String>? {
        // For example, itemcode "a;b;" splits into "a", "b", "" and remove("") drops one empty
        // entry, giving "a", "b".
        return if (bean?.itemcode.isNullOrEmpty()) {
            if ((bean?.foodDetailVo?.items?.size ?: 0) > 0) {
                val orderfoodGroup = bean?.foodDetailVo?.items?.get(0)
                    ?: OrderfoodGroup("", "", 0f, "", 0f, 0f, "", 0f, "", "", 0f)
                orderfoodGroup.itemcode?.takeIf { it.isNotEmpty() }?.let {
                    val codes: ArrayList<String> = ArrayList(it.split(";"))
                    // Removes just the first empty string, which covers a trailing or doubled
                    // separator once.
                    codes.remove("")
                    codes
                }
            } else {
                null
            }
        } else {
            val codes: ArrayList<String> = ArrayList(bean?.itemcode?.split(";"))
            codes.remove("")
            codes
        }
    }

    /**
     * Runs once per registration from onResume, because it unregisters itself on its first call.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener { override fun onGlobalLayout() {
        //移除监听事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removing first stops the height change below from starting the listener again in a
            // loop.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            recyclerView.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }

        //更新列表的布局
        val metrics = activity?.resources?.displayMetrics
        // Caps the list at 245dp; at a display density of 2.0 that is 490 pixels, and a taller
        // list is shrunk to that.
        val maxHeight = Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 245f, metrics).toDouble()).toInt()
        if (recyclerView.height > maxHeight) {
            val listViewParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
            listViewParams.height = maxHeight
            recyclerView.layoutParams = listViewParams
        }

        // Makes the dialog window fill the screen, so the outer root_view can catch taps around
        // the card.
        val window = dialog.window
        val wlp: WindowManager.LayoutParams = window.attributes
        window.setGravity(Gravity.CENTER)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wlp
    } }

    /**
     * Grows the card from its center, from scale 0 to 1 over 300ms.
     */
    private fun showEnterAnimation() {
        val animSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.fillAfter = false
        scaleAnimation.interpolator = AccelerateInterpolator()
        animSet.addAnimation(scaleAnimation)
        qrCartRootView.startAnimation(animSet)
    }

    /**
     * 将选中的规格标注出来
     */
    private fun selectSpecValues(bean: ProductsDataBean?, list: ArrayList<String>?) {
        if (list != null && list.size > 0 && bean != null) {
            bean.foodDetailVo?.proplist?.forEach { spec ->
                spec?.valuelist?.forEach { spval ->
                    if (spval != null && list.contains(spval.code.orEmpty())) {
                        spval.selectstate = 1
                    }
                }
            }
        }
    }


    /**
     * Preselects a remark option. For a product already in the cart (isNew false), it matches the
     * stored remark by name; otherwise it takes the first value of the first remark spec.
     */
    private fun bindSpecRemark(bean: ProductsDataBean?, isNew: Boolean) {
        // The cart row is looked up by product id and seller id, falling back to the current
        // shop's seller when the bean has none.
        val dbProduct = if (!isNew) {
            CartDBStateContext.getInstance().cartState
                    .getProduct(bean?.id
                            , bean?.sellerid.takeIf { !it.isNullOrEmpty() }
                            ?: YHPreference.getInstance().currentShopMsg?.sellerid.orEmpty())
        } else {
            null
        }
        var remarkSpec: OrderfoodSpecification? = null
        val proplist = bean?.foodDetailVo?.proplist
        if (proplist != null) {
            for (spec in proplist) {
                if (spec != null && spec.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK) {
                    // With a stored remark, every remark spec is scanned and each value whose name
                    // matches is selected and copied to the bean.
                    if (dbProduct != null && !dbProduct.orderremark.isNullOrEmpty()) {
                        spec.valuelist?.forEach {
                            if (it?.name != null && it.name == dbProduct.orderremark) {
                                it.selectstate = 1
                                bean?.orderremark = it.name
                            }
                        }
                    } else {
                        // Without a stored remark, the first remark spec found is kept as the
                        // default and the scan stops.
                        remarkSpec = spec
                        break
                    }
                }
            }
        }

        remarkSpec?.let {
            // The default is the first value of that spec, and it becomes the bean's orderremark.
            remarkSpec?.valuelist?.get(0)?.selectstate = 1
            bean?.orderremark = remarkSpec?.valuelist?.get(0)?.name
        }
    }

    /**
     * Redraws the header for the selected group: image, title, prices, the in-cart hint, and the
     * anchoring of the list below them. It ends by refreshing the quantity counter for the group's
     * item code.
     */
    private fun updateProductView(orderfoodGroup: OrderfoodGroup?) {
        var item = orderfoodGroup
        //备注商品
        if (remarkMode) {
            // A remark product may have no group selected, so one is built from the bean. The
            // price slots use unitprice when it is above 0, otherwise price.value.
            if (null == orderfoodGroup) {
                item = OrderfoodGroup(productBean?.imgurl
                        ?: "", productBean?.id ?: "", productBean?.price?.market?.toFloat()
                        ?: 0f, productBean?.title ?: "", if ((productBean?.price?.unitprice
                                ?: 0L) > 0) {
                    productBean?.price?.unitprice?.toFloat()
                }
                else {
                    productBean?.price?.value?.toFloat()
                }
                        ?: 0f, 0f, productBean?.subtitle
                        ?: "", 0f, productBean?.calnum
                        ?: "", productBean?.price?.unitspec ?: "", if ((productBean?.price?.unitprice
                                ?: 0L) > 0) {
                    productBean?.price?.unitprice?.toFloat()
                }
                else {
                    productBean?.price?.value?.toFloat()
                }
                        ?: 0f)
            }
        }

        if (showSpec) {
            if (remarkMode) {
                // Remark products show no unit price line.
                rootView.findViewById<TextView>(R.id.product_weight).visibility = View.GONE
            } else {
                val unitPrice = if (item != null) {
                    // Prices are stored in hundredths; a unitprice of 1250 shows as 12.5.
                    item.unitprice / 100f
                }
                else {
                    null
                }
                var unitPriceText = "$unitPrice"
                if (!item?.unit.isNullOrEmpty()) {
                    unitPriceText = "$unitPriceText/${item?.unit}"
                }
                rootView.findViewById<TextView>(R.id.product_weight).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.product_weight).text = "单价¥$unitPriceText"
            }

            rootView.findViewById<TextView>(R.id.product_spec).visibility = View.GONE
            rootView.findViewById<View>(R.id.weight_line).visibility = View.GONE
            // The group's own image wins, then the bean's image; INVISIBLE rather than GONE keeps
            // the image's space for views laid out beside it.
            if (!item?.image.isNullOrEmpty()) {
                productImage.visibility = View.VISIBLE
                productImage.setImageByUrl(item?.image.orEmpty())
            } else if (!productBean?.imgurl.isNullOrEmpty()) {
                productImage.visibility = View.VISIBLE
                productImage.setImageByUrl(productBean?.imgurl ?: "")
            } else {
                productImage.visibility = View.INVISIBLE
            }
        } else {
            productImage.visibility = View.INVISIBLE
        }
        UiUtil.newExclusiveLableColor(activity, rootView.findViewById(R.id.product_title), item?.name)
        val realPrice = if (item != null) {
            // For example, price 990 shows as 9.9.
            item.price / 100f
        }
        else {
            null
        }
        rootView.findViewById<TextView>(R.id.product_price).text = "$realPrice"
        val lparam = rootView.findViewById<TextView>(R.id.product_price).layoutParams as RelativeLayout.LayoutParams
        // With a taste price, the main price loses vertical centering so both lines fit; addRule
        // with 0 removes a rule in RelativeLayout.
        if ((item?.tasteprice ?: 0f) > 0) {
            lparam.addRule(RelativeLayout.CENTER_VERTICAL, 0)
            rootView.findViewById<TextView>(R.id.product_process_price).visibility = View.VISIBLE
            val tasteprice = if (item != null) {
                item.tasteprice / 100f
            }
            else {
                null
            }
            rootView.findViewById<TextView>(R.id.product_process_price).text = getString(R.string.qr_cart_tasteprice) + "$tasteprice"
        } else {
            rootView.findViewById<TextView>(R.id.product_process_price).visibility = View.GONE
            lparam.addRule(RelativeLayout.CENTER_VERTICAL)
        }
        rootView.findViewById<TextView>(R.id.product_price).layoutParams = lparam
        // The already-in-cart hint appears only in the add flow, not in the cart-confirm flow.
        if (!needShowCart && isProductInCart()) {
            rootView.findViewById<TextView>(R.id.exitHint).visibility = View.VISIBLE
            val params = rootView.findViewById<TextView>(R.id.exitHint).layoutParams as RelativeLayout.LayoutParams
            // Clears the old anchor, then puts the hint under the title when no weight, divider or
            // spec line is visible, otherwise under linear_stoke.
            params.addRule(RelativeLayout.BELOW, 0)
            if (rootView.findViewById<TextView>(R.id.product_weight).visibility != View.VISIBLE
                    && rootView.findViewById<View>(R.id.weight_line).visibility != View.VISIBLE) {
                if (rootView.findViewById<TextView>(R.id.product_spec).visibility != View.VISIBLE) {
                    params.addRule(RelativeLayout.BELOW, R.id.product_title)
                } else {
                    params.addRule(RelativeLayout.BELOW, R.id.linear_stoke)
                }
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.linear_stoke)
            }
            rootView.findViewById<TextView>(R.id.exitHint).layoutParams = params
        } else {
            rootView.findViewById<TextView>(R.id.exitHint).visibility = View.GONE
        }
        val layoutParam = recyclerView.layoutParams as RelativeLayout.LayoutParams
        // The list goes below the lowest visible header item: the hint, then the weight or spec
        // block, and otherwise the image.
        layoutParam.addRule(RelativeLayout.BELOW, 0)
        if (ViewVisibilityUtil.isVisible(rootView.findViewById<TextView>(R.id.exitHint))) {
            layoutParam.addRule(RelativeLayout.BELOW, R.id.exitHint)
        } else if (ViewVisibilityUtil.isVisible(rootView.findViewById<TextView>(R.id.product_weight))
                || ViewVisibilityUtil.isVisible(rootView.findViewById<View>(R.id.weight_line))) {
            layoutParam.addRule(RelativeLayout.BELOW, R.id.linear_stoke)
        } else if (ViewVisibilityUtil.isVisible(rootView.findViewById<TextView>(R.id.product_spec))) {
            layoutParam.addRule(RelativeLayout.BELOW, R.id.linear_stoke)
        } else {
            layoutParam.addRule(RelativeLayout.BELOW, R.id.product_image)
        }
        recyclerView.layoutParams = layoutParam
        // A null group gives an empty pid, so its quantity is tracked under the empty key.
        setCartCount(item?.itemcode ?: "", false)
    }

    /**
     * Puts the balance bar under the quantity counter when it is shown, otherwise straight under
     * the list.
     */
    private fun updateListLayout(needup: Boolean) {
        val lParams = balanceContainer?.layoutParams as RelativeLayout.LayoutParams
        lParams.addRule(RelativeLayout.BELOW, 0)
        if (needup) {
            lParams.addRule(RelativeLayout.BELOW, R.id.updowncontainer)
        } else {
            lParams.addRule(RelativeLayout.BELOW, R.id.process_recyclerview)
        }
        balanceContainer?.layoutParams = lParams
    }

    /**
     * Shrinks the card to its center over 300ms and dismisses only when the animation ends, so
     * each close button goes through here.
     */
    private fun showExitAnimation() {
        val animSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.fillAfter = false
        scaleAnimation.interpolator = AccelerateInterpolator()
        animSet.addAnimation(scaleAnimation)
        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        qrCartRootView.startAnimation(animSet)
    }

    /**
     * Draws the first header. It does nothing unless foodDetailVo exists and there is a food group
     * or remark mode is on.
     */
    private fun bindProductInfo() {
        if (productBean?.foodDetailVo != null
                && (remarkMode || productBean?.foodDetailVo?.items?.size ?: 0 > 0)) {
            // Uses the helper's current selection, and the first food group when there is none
            // yet.
            val selectOrderFoodGroup = if (productHelper?.selectCodeList == null) {
                productBean?.foodDetailVo?.items?.get(0)
            } else {
                productHelper?.selectCodeList
            }
            // Mode 1 has no spec image, so it shows displaynumunit and a unit price line instead.
            if (!showSpec) {
                if (!productBean?.displaynumunit.isNullOrEmpty()) {
                    rootView.findViewById<TextView>(R.id.product_weight).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.product_weight).text = productBean?.displaynumunit
                } else {
                    rootView.findViewById<TextView>(R.id.product_weight).visibility = View.GONE
                }
                // For example, unitprice 500 with unit "kg" gives the currency sign followed by
                // 5.0/kg.
                val realUnitPrice = productBean?.price?.let { it.unitprice / 100f }
                var uniPrice = "${getString(R.string.yuan_icon)}$realUnitPrice"
                if (!productBean?.unit.isNullOrEmpty()) {
                    uniPrice = "$uniPrice/${productBean?.unit}"
                }
                rootView.findViewById<TextView>(R.id.product_spec).text = uniPrice
                // The divider between weight and spec shows only when both lines are visible.
                if (rootView.findViewById<TextView>(R.id.product_weight).visibility == View.VISIBLE
                        && rootView.findViewById<TextView>(R.id.product_spec).visibility == View.VISIBLE) {
                    rootView.findViewById<View>(R.id.weight_line).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<View>(R.id.weight_line).visibility = View.GONE
                }
            }
            updateProductView(selectOrderFoodGroup)
        }
    }

    /**
     * Decides whether the in-cart hint shows. Remark mode checks the cart database by id, mode 3
     * checks by id and then by spucode, and the other modes check the scanned list by spucode.
     */
    private fun isProductInCart(): Boolean {
        if (remarkMode) {
            val dbProduct = CartDBStateContext.getInstance().cartState.getProduct(productBean?.id, productBean?.sellerid.takeIf { !it.isNullOrEmpty() }
                    ?: YHPreference.getInstance().currentShopMsg?.sellerid.orEmpty())
            return dbProduct != null
        }
        if (mode == 3) {
            val dbProduct = CartDBStateContext.getInstance().cartState.getProduct(productBean?.id
                    , productBean?.sellerid.takeIf { !it.isNullOrEmpty() }
                    ?: YHPreference.getInstance().currentShopMsg?.sellerid.orEmpty())
            val dbSpuProduct = dbProduct ?: CartDBStateContext.getInstance().cartState
                    .getSpuProduct(productBean?.spucode
                            , productBean?.sellerid.takeIf { !it.isNullOrEmpty() }
                            ?: YHPreference.getInstance().currentShopMsg?.sellerid.orEmpty())
            return dbSpuProduct != null
        }
        if (QRDataUtil.SPproductd?.products?.any { it.spucode == productBean?.spucode } == true) {
            return true
        }
        return false
    }

    override fun getDialogResourceId(): Int = R.layout.dialog_qr_cart_process


    /**
     * Runs after a data setter. Binds the views, sets the button text, starts the enter animation,
     * links the adapter to the helper, lays out the header for showSpec and draws the product.
     */
    override fun initView(view: View) {
        rootView = view
        recyclerView = view.findViewById<RecyclerView>(R.id.process_recyclerview)
        closeCartIcon = view.findViewById<IconFont>(R.id.close_cart)
        cartGoBalanceText = view.findViewById<TextView>(R.id.cart_go_balance_text)
        upDownContainer = view.findViewById<RelativeLayout>(R.id.updowncontainer)
        downIcon = view.findViewById<IconFont>(R.id.down)
        valueEdit = view.findViewById<EditText>(R.id.value)
        upIcon = view.findViewById<IconFont>(R.id.up)
        productImage = view.findViewById<ImageLoaderView>(R.id.product_image)
        rootLayout = view.findViewById<RelativeLayout>(R.id.root_view)
        qrCartRootView = view.findViewById<RelativeLayout>(R.id.qrcart_root_view)
        cartTotalText = view.findViewById<TextView>(R.id.txt_cart_total)
        balanceContainer = view.findViewById<RelativeLayout>(R.id.blancecontainer)

        // Confirm in the cart flow, add-to-cart otherwise.
        cartGoBalanceText.text = if (needShowCart) getString(R.string.confirm) else getString(R.string.product_add_to_cart)
        showEnterAnimation()


        //设置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = QRCartProsessAdapter(YhStoreApplication.getInstance(), productHelper)
        recyclerView.adapter = adapter
        // The helper keeps the adapter so later selection changes can update the list.
        productHelper?.setQRCartProsessAdapter(adapter!!)
        productHelper?.setOnCodeClickListener(this)
        //图片
        val tparams = view.findViewById<TextView>(R.id.product_title).layoutParams as RelativeLayout.LayoutParams
        val lparams = view.findViewById<LinearLayout>(R.id.linear_stoke).layoutParams as RelativeLayout.LayoutParams
        // With specs, the title and price block sit right of the image; without them they are
        // centered, and the opposite rule is cleared with 0.
        if (showSpec) {
            tparams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
            tparams.addRule(RelativeLayout.RIGHT_OF, R.id.product_image)
            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
            lparams.addRule(RelativeLayout.RIGHT_OF, R.id.product_image)
        } else {
            tparams.addRule(RelativeLayout.RIGHT_OF, 0)
            tparams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lparams.addRule(RelativeLayout.RIGHT_OF, 0)
            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        view.findViewById<TextView>(R.id.product_title).layoutParams = tparams
        view.findViewById<LinearLayout>(R.id.linear_stoke).layoutParams = lparams
        // Must run after the layout rules above, since updateProductView reads the visibility they
        // decide.
        bindProductInfo()
        rootLayout.setOnClickListener(this)
        qrCartRootView.setOnClickListener(this)
        closeCartIcon.setOnClickListener(this)
        cartGoBalanceText.setOnClickListener(this)
        downIcon.setOnClickListener(this)
        upIcon.setOnClickListener(this)
        productImage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A tap on the area around the card closes the dialog with the exit animation.
            R.id.root_view -> {
                showExitAnimation()
            }
            // Has no action, so a tap on the card does not start the exit animation the way
            // root_view does.
            R.id.qrcart_root_view -> {
            }
            R.id.close_cart -> {
                showExitAnimation()
            }
            // Opens the full-size picture only once the helper has a selected group.
            R.id.product_image -> {
                //大图预览
                val selectOrderFoodGroup = productHelper?.selectCodeList
                if (null != selectOrderFoodGroup) {
                    LookSpecBigPicDialog(activity, selectOrderFoodGroup).show()
                }
            }
            R.id.up -> {
                // Copies the selected group's item code, calnum and price into the bean before
                // checking limits.
                val selectOrderFoodGroup = productHelper?.selectCodeList
                if (null != productBean && qrCartListener != null) {
                    if (null != selectOrderFoodGroup) {
                        productBean?.id = selectOrderFoodGroup.itemcode
                        productBean?.calnum = selectOrderFoodGroup.calnum.orEmpty()
                        productBean?.totalProsessprice = selectOrderFoodGroup.price.toInt()
                        productBean?.itemcode = selectOrderFoodGroup.itemcode
                    }
                    // Stock is stored in hundredths; a count of 500 allows 5, so moving from 5 to
                    // 6 only shows a toast.
                    val stockCount = (productBean?.stock?.count ?: 0L) / 100
                    if (stockCount > 0 && quantity + 1 > stockCount) {
                        val hintText = activity?.getString(R.string.cart_modify_count_dialog, stockCount)
                        UiUtil.showToast(hintText)
                    } else {
                        // For goodstagid 4 with a purchase limit, restrictpurchasenum 200 caps the
                        // quantity at 2.
                        if (productBean?.goodstagid == 4 && (productBean?.restrictpurchasenum
                                        ?: 0) > 0 && quantity + 1 > (productBean?.restrictpurchasenum
                                        ?: 0) / 100) {
                            UiUtil.showToast(activity?.resources?.getString(R.string.toast_out_of_newvipproduct_hint
                                    , (productBean?.restrictpurchasenum ?: 0) / 100))
                            return
                        }
                        // setCartCount with isUpAndDown true makes getCartQuantity return this new
                        // quantity.
                        quantity++
                        setCartCount(productBean?.id ?: "", true)
                    }
                }
            }
            R.id.down -> {
                val selectOrderFoodGroup = productHelper?.selectCodeList
                if (null != productBean && qrCartListener != null) {
                    if (null != selectOrderFoodGroup) {
                        productBean?.id = selectOrderFoodGroup.itemcode
                        productBean?.calnum = selectOrderFoodGroup.calnum.orEmpty()
                        productBean?.totalProsessprice = selectOrderFoodGroup.price.toInt()
                    }
                    // Quantity cannot drop below 1; at 1 only a tip is shown.
                    if (quantity - 1 <= 0) {
                        UiUtil.showToast(R.string.cart_edit_zero_tip)
                    } else {
                        quantity--
                        setCartCount(productBean?.id ?: "", true)
                    }
                }
            }
            // Submits the product: fixes the id from the selected group, stores selectstate and
            // num, calls onSubmit with cartTotalText as the source view, refreshes the count
            // outside mode 1, then closes.
            R.id.cart_go_balance_text -> {
                val selectOrderFoodGroup = productHelper?.selectCodeList
                if (null != productBean && qrCartListener != null) {
                    if (null != selectOrderFoodGroup) {
                        // A code carrying the emptyCode marker keeps the bean's current id instead
                        // of the group code.
                        if (selectOrderFoodGroup.itemcode.orEmpty().contains(emptyCode)) {
                            productBean?.id = productBean?.id ?: ""
                        } else {
                            productBean?.id = selectOrderFoodGroup.itemcode
                            productBean?.itemcode = selectOrderFoodGroup.itemcode
                        }
                        productBean?.calnum = selectOrderFoodGroup.calnum.orEmpty()
                        productBean?.totalProsessprice = selectOrderFoodGroup.price.toInt()
                    }
                    productBean?.selectstate = 1
                    // The quantity is sent scaled by 100, so 3 becomes 300.0.
                    productBean?.num = (quantity * 100).toFloat()
                    qrCartListener?.onSubmit(productBean, cartTotalText, this)
                    if (mode != 1) {
                        setCartCount(productBean?.id ?: "", false)
                    }
                    showExitAnimation()
                }
            }
        }
    }

    /**
     * Callback from the helper when a spec or remark value is tapped. A null group is ignored
     * unless the tap is on a remark spec.
     */
    override fun onCodeClick(groupItem: OrderfoodGroup?, orderremark: String?, type: Int?) {
        if ((type == null || type != OrderfoodSpecification.GOODS_REMARK) && groupItem == null) return
        if (null != productBean) {
            // A null remark is stored as an empty string.
            productBean?.orderremark = orderremark ?: ""
        }
        updateProductView(groupItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Translucent full-screen theme, so the animated card floats over the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Tells the listener after the base class has handled dismissal, whether the dialog closed
        // by animation, back press or outside touch.
        qrCartListener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        // Added on each resume; the listener removes itself once it has run.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Shows or hides the quantity counter for the mode and updates quantity for pid. Modes other
     * than 1, 2 and 3 change nothing.
     */
    fun setCartCount(pid: String, isUpAndDown: Boolean) {
        when (mode) {
            // Mode 1 has no counter; only the submit button shows.
            1 -> {
                upDownContainer?.visibility = View.GONE
                updateListLayout(false)
                cartGoBalanceText.visibility = View.VISIBLE
            }

            2 -> if (needShowCart) {
                upDownContainer?.visibility = View.GONE
                updateListLayout(false)
                cartGoBalanceText.visibility = View.VISIBLE
            } else {
                // Records the resulting quantity under pid, so coming back to this spec restores
                // it.
                val cartQuantity = getCartQuantity(pid, isUpAndDown)
                setQrCartCount(cartQuantity)
                cartCountMap[pid] = quantity
            }

            3 -> if (needShowCart) {
                upDownContainer?.visibility = View.GONE
                // The counter stays hidden, but quantity is still taken from the cart (at least 1)
                // so submit sends that amount.
                var cartQuantity = getCartQuantity(pid, isUpAndDown)
                if (cartQuantity <= 0) cartQuantity = 1
                quantity = cartQuantity
                updateListLayout(false)
                cartGoBalanceText.visibility = View.VISIBLE
            } else {
                val cartQuantity = getCartQuantity(pid, isUpAndDown)
                setQrCartCount(cartQuantity)
                cartCountMap[pid] = quantity
            }
        }
    }

    override fun setDialogStyle(dialog: Dialog?) {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun setOnQRCartProsessListener(mListener: OnQRCartProsessListener): QRCartProsessDialog {
        this.qrCartListener = mListener
        return this
    }

    /**
     * Sets up the add-to-cart flow. The spec and remark selections are written onto the bean
     * before the helper is built, so initProductState sees them.
     */
    fun setProductsDataBean(mProductBean: ProductsDataBean?, type: Int): QRCartProsessDialog {
        mode = type
        showSpec = type != 1
        needShowCart = false
        selectSpecValues(mProductBean, parseItemCodes(mProductBean))
        remarkMode = false
        // qrCart is only set to true here, never back to false; when true, bindSpecRemark skips
        // the cart database lookup.
        if (mode == 1 || mode == 2) qrCart = true
        bindSpecRemark(mProductBean, qrCart)
        this.productBean = mProductBean
        productHelper = QrCartProductHelper(productBean)
        productHelper?.setIsShowSpec(showSpec)
        productHelper?.initProductState()
        return this
    }

    /**
     * Sets up the cart-confirm flow (needShowCart true), so the counter is hidden and the button
     * reads confirm.
     */
    fun setProductsDataBeanForCart(mProductBean: ProductsDataBean?, type: Int): QRCartProsessDialog {
        mode = type
        showSpec = type != 1
        needShowCart = true
        var orderItems: ArrayList<String>? = null
        // For a null or isNoGoods bean the item codes are parsed; otherwise the first value of the
        // first spec is preselected along with the emptyCode marker.
        if (mProductBean == null || mProductBean.isNoGoods) {
            orderItems = parseItemCodes(mProductBean)
        } else if (mProductBean.foodDetailVo?.proplist?.size ?: 0 > 0) {
            orderItems = ArrayList()
            // If that first code is null the method returns at once, leaving productBean and
            // productHelper unset.
            orderItems.add(mProductBean.foodDetailVo?.proplist?.get(0)?.valuelist?.get(0)?.code ?: return this)
            orderItems.add(emptyCode)
        }
        selectSpecValues(mProductBean, orderItems)
        remarkMode = false
        if (mode == 1 || mode == 2) qrCart = true
        bindSpecRemark(mProductBean, qrCart)
        this.productBean = mProductBean
        productHelper = QrCartProductHelper(productBean)
        productHelper?.setIsShowSpec(showSpec)
        productHelper?.initProductState()
        return this
    }

    /**
     * Shows the counter with the count clamped to at least 1 and grays the buttons at their
     * limits.
     */
    fun setQrCartCount(cartnum: Int) {
        quantity = cartnum
        if (quantity <= 0) {
            quantity = 1
        }
        upDownContainer?.visibility = View.VISIBLE
        updateListLayout(true)
        cartGoBalanceText.visibility = View.VISIBLE
        valueEdit.setText(quantity.toString())
        var res = activity?.resources
        // At 1 the down button is grayed, matching the down handler's refusal to go lower.
        if (quantity <= 1) {
            res?.let {
                downIcon.setTextColor(it.getColor(R.color.default_light_gray))
            }
        } else {
            res?.let {
                downIcon.setTextColor(it.getColor(R.color.base_color))
            }
        }
        val stockCount = (productBean?.stock?.count ?: 0L) / 100
        res = activity?.resources
        // At or above the stock cap the up button is grayed; a stock count of 300 grays it at
        // quantity 3. A count of 0 or less means no cap.
        if (stockCount > 0 && quantity >= stockCount) {
            res?.let {
                upIcon.setTextColor(it.getColor(R.color.default_light_gray))
            }
        } else {
            res?.let {
                upIcon.setTextColor(it.getColor(R.color.base_color))
            }
        }
    }

    /**
     * Sets up a remark product. The caller chooses needShowCart and qrCart directly, and
     * remarkMode lets a product with no food groups still render.
     */
    fun setRemarkProductDataBean(mProductBean: ProductsDataBean?, isQrCart: Boolean
                                 , isNeedShowCart: Boolean, type: Int): QRCartProsessDialog {
        mode = type
        showSpec = type != 1
        needShowCart = isNeedShowCart
        qrCart = isQrCart
        remarkMode = true
        selectSpecValues(mProductBean, parseItemCodes(mProductBean))
        // isQrCart decides whether an existing remark is read from the cart database (false) or
        // the first remark option is preselected (true).
        bindSpecRemark(mProductBean, isQrCart)
        this.productBean = mProductBean
        productHelper = QrCartProductHelper(productBean)
        productHelper?.setIsShowSpec(showSpec)
        productHelper?.initProductState()
        return this
    }
}
