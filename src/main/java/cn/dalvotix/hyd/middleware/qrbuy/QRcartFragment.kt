package cn.dalvotix.hyd.middleware.qrbuy

import android.content.DialogInterface
import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.appframe.track.TrackerProxy
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.QrBuyRequestBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.middleware.R
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.extensions.hide
import cn.zenviro.android.sutils.extensions.setOnClick
import cn.zenviro.android.sutils.extensions.show
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson

/**
 * Bottom-sheet cart for the products in requestBean, acting as the CartView of the CartPresenter
 * that setupBottomSheet creates. Product edits from CartAdapter come back through
 * onProductsChanged, are saved with QRDataUtil.saveSPproducts, and the cart is then priced again.
 * setRequestBean and setCartListener should be called before the sheet is shown, because initView
 * reads requestBean and several callbacks use the lateinit listener.
 */
class QRcartFragment : BaseBottomSheetDialogFragment(), CartView, CartAdapter.Listener {

    /**
     * Shared cart state: syncProducts edits its products list in place, onProductsChanged replaces
     * that list, and jumpToSettlement serializes the whole bean.
     */
    private var requestBean: QrBuyRequestBean? = null
    private var adapter: CartAdapter? = null
    /**
     * Latest priced result; when its tproducts is present, syncProducts takes it over
     * requestBean.products.
     */
    private var confirmModel: CustomerBuyGoodsConfirmModel? = null
    /**
     * Compared with isbulkitem in countItems.
     */
    private val bulkItemValue = 1
    /**
     * Compared with goodstagid in countItems; a match counts as one item whatever the bulk flag
     * is.
     */
    private val specialTagId = 2
    /**
     * Created in setupBottomSheet; bindActions registers its confirm listener only if this is
     * already non-null, so setupBottomSheet must run first.
     */
    private var changeTableFragment: ChangeTableDialogfragment? = null
    /**
     * Assigned in setupBottomSheet; updateEmptyView calls it, so initView runs setupBottomSheet
     * before updateEmptyView.
     */
    lateinit var presenter: CartPresenter
    lateinit var layoutView: View
    /**
     * Read by onProductsChanged and onDismiss; without setCartListener these throw
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CartListener
    lateinit var dialog: BottomSheetDialog

    override fun showToast(resId: Int) {
        UiUtil.showToast(context?.getString(resId))
    }

    /**
     * Only the loading animation is hidden; the list stays INVISIBLE and confirm stays disabled,
     * as initView left them.
     */
    override fun onRequestError(error: String?) {
        val loading = layoutView.findViewById<LottieAnimationView>(R.id.qrartLoading)
        loading.visibility = View.GONE
        UiUtil.showAPIErrorMsg(context)
    }

    /**
     * Indexes fetched products by barcode, so for a repeated barcode the later bean replaces the
     * earlier one; the map is stored on requestBean and persisted.
     */
    override fun onProductsLoaded(products: ArrayList<ProductsDataBean>) {
        val productBeanMap = HashMap<String, ProductsDataBean>()
        for (productsDataBean in products) {
            productBeanMap.put(productsDataBean.barcode, productsDataBean)
        }
        requestBean?.productBeanMap = productBeanMap

        QRDataUtil.saveSPproducts(requestBean)

        val loading = layoutView.findViewById<LottieAnimationView>(R.id.qrartLoading)

        loading.hide()
    }

    /**
     * Sends the barcodes in list order; with no products an empty list is sent, and a missing
     * storeid is sent as an empty string.
     */
    override fun loadProducts() {
        val loading = layoutView.findViewById<LottieAnimationView>(R.id.qrartLoading)
        loading.show()
        val list = ArrayList<String>()
        requestBean?.products?.run {
            for (productsDataBean in this) {
                list.add(productsDataBean.barcode)
            }
        }
        val storeid = requestBean?.storeid ?: ""
        presenter.fetchProducts(list, storeid)
    }

    /**
     * requestBean now holds this exact list object, and it is persisted before the empty check, so
     * an emptied cart is saved before the sheet closes.
     */
    override fun onProductsChanged(products: List<ProductsDataBean>) {
        requestBean?.products = products as MutableList<ProductsDataBean>
        QRDataUtil.saveSPproducts(requestBean)
        // An empty cart closes the sheet and returns without calling onCartUpdated or repricing.
        requestBean?.products?.let {
            if (it.size == 0) {
                dismiss()
                return
            }
        }
        listener.onCartUpdated()

        presenter.updateCart(QRDataUtil.cartpakeagemodel(requestBean))
    }

    /**
     * getString further down needs an attached fragment, so the method returns early when there is
     * no activity.
     */
    override fun onConfirmModelLoaded(model: CustomerBuyGoodsConfirmModel?, message: String?) {

        if (activity == null) return
        if (!TextUtils.isEmpty(message)) {
            showMessage(message ?: "")
        }
        val confirmButton = layoutView.findViewById<TextView>(R.id.qr_goto_confirm)
        // Re-enables the button that initView disabled until a priced result arrives.
        confirmButton.isEnabled = true

        confirmModel = model

        val needPaySum = layoutView.findViewById<TextView>(R.id.need_pay_sum)
        // Amounts are divided by 100, e.g. totalpayment 1250 shows as ¥12.5; a null model gives
        // "¥null".
        needPaySum.text = "¥" + confirmModel?.totalpayment?.div(100f)

        val favourablePaySum = layoutView.findViewById<TextView>(R.id.favourable_pay_sum)
        favourablePaySum.text = "¥" + confirmModel?.promoamount?.div(100f)

        val originalPaySum = layoutView.findViewById<TextView>(R.id.original_pay_sum)
        originalPaySum.text = "¥" + confirmModel?.ptotalamount?.div(100f)

        // With no promotion, the original and discount rows are hidden and need_pay gets a 40 px
        // top margin. A null model makes promoamount null, not 0, so it takes the else branch,
        // which restores visibility but leaves the margin as set.
        if (confirmModel?.promoamount == 0) {
            layoutView.findViewById<TextView>(R.id.original_pay).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.favourable_pay).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.original_pay_sum).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.favourable_pay_sum).visibility = View.GONE
            val needPay = layoutView.findViewById<TextView>(R.id.need_pay)
            val params = needPay.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(params.leftMargin, 40, params.rightMargin, params.bottomMargin)
            needPay.layoutParams = params
        } else {
            layoutView.findViewById<TextView>(R.id.original_pay).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.favourable_pay).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.original_pay_sum).visibility = View.VISIBLE
            layoutView.findViewById<TextView>(R.id.favourable_pay_sum).visibility = View.VISIBLE
        }

        val confirmLabel = layoutView.findViewById<TextView>(R.id.qr_goto_confirm)
        // An absent tproducts is counted as an empty list, giving 0.
        val text = String.format(getString(R.string.qrbuy_cart_confirm), countItems(confirmModel?.tproducts ?: ArrayList<ProductsDataBean>()))
        confirmLabel.text = text

        //默认用 Model 中的数据来更新 ，如果没有，那么使用之前的数据，
        var syncproducts = confirmModel?.tproducts ?: requestBean?.products
                ?: ArrayList<ProductsDataBean>()
        // When the model has no tproducts, requestBean.products is synced against itself: each
        // index falls within its own size, so only its own timestamps are copied back.
        syncproducts.let { syncProducts(it) }

        // syncProducts rewrote requestBean.products in place, which is the list initView handed to
        // the adapter.
        adapter?.notifyDataSetChanged()
        // Only the first priced result swaps the loading animation for the list; later calls find
        // the list already visible.
        if (layoutView.findViewById<RecyclerView>(R.id.product_list).visibility == View.INVISIBLE) {
            layoutView.findViewById<RecyclerView>(R.id.product_list).visibility = View.VISIBLE
            layoutView.findViewById<LottieAnimationView>(R.id.qrartLoading).visibility = View.GONE
        }
        val size = requestBean?.products?.size ?: 0
        val emptyView = layoutView.findViewById<TextView>(R.id.empty_view)
        if (size > 0) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
        // The save time is stamped before persisting, so the stored bean carries it.
        requestBean?.saveTime = System.currentTimeMillis()
        QRDataUtil.saveSPproducts(requestBean)
    }


    /**
     * Serializes the entire requestBean, productBeanMap included, with Gson into the
     * "QRBUY_REQUEST" extra; the target activity is resolved by class name only.
     */
    fun jumpToSettlement() {

        val requestJson = Gson().toJson(requestBean)
        val intent = Intent().apply {
            setClassName(context, "cn.dalvotix.hyd.scancode.qrshopping.settlement.QrBuySettleActivity")
            putExtra("QRBUY_REQUEST", requestJson)
        }
        startActivity(intent)
    }

    /**
     * Bulk items and special-tag items count 100 each, other items add their num;
     * the total is divided by 100.
     */
    fun countItems(tproducts: ArrayList<ProductsDataBean>): Int {

        // Example: one bulk item, one regular item with num 250 and one special-tag item give 100
        // + 250 + 100 = 450, and integer division returns 4.
        var sum = 0
        for (productsdata in tproducts) {
            // Special-tag items are excluded from the first two loops and counted once, in the
            // third.
            if (productsdata.isbulkitem == bulkItemValue && productsdata.goodstagid != specialTagId) {
                sum += 100
            }
        }
        for (productsdata in tproducts) {
            if (productsdata.isbulkitem != bulkItemValue && productsdata.goodstagid != specialTagId) {
                sum += productsdata.num.toInt()
            }
        }
        for (productsdata in tproducts) {
            if (productsdata.goodstagid == specialTagId) {
                sum += 100
            }
        }
        return sum / 100
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_qrcart
    }

    /**
     * Peek height is the full window height, while setupBottomSheet sets the sheet itself to three
     * quarters of it.
     */
    override fun getPeekHeight(): Int {

        return UiUtil.getWindowHeight(context)

    }

    /**
     * Before initView the adapter is null, so the notify is skipped; after initView the adapter
     * still holds the list it was built with, not the new bean's list.
     */
    fun setRequestBean(target: QrBuyRequestBean?) {
        this.requestBean = target
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns without setting layoutView when there is no context. setupBottomSheet has to run
     * first, because it creates the presenter and changeTableFragment used by bindActions and
     * updateEmptyView.
     */
    override fun initView(view: View) {
        if (context == null) return
        layoutView = view
        setupBottomSheet()
        // With a table number the title switches to the order-food text and the subtitle shows
        // "store-table"; with no store name both views keep their layout defaults.
        if (requestBean != null && !TextUtils.isEmpty(requestBean?.storeName)) {
            if (!TextUtils.isEmpty(requestBean?.tableNum)) {
                layoutView.findViewById<TextView>(R.id.qr_product_carttitle).text = getString(R.string.qrbuy_orderfood)
                layoutView.findViewById<TextView>(R.id.sub_title).text = "${requestBean?.storeName}-${requestBean?.tableNum}"
                layoutView.findViewById<TextView>(R.id.sub_title).show()
                layoutView.findViewById<IconFont>(R.id.change_table_icon).show()
            } else {
                layoutView.findViewById<TextView>(R.id.qr_product_carttitle).text = requestBean?.storeName
                layoutView.findViewById<TextView>(R.id.sub_title).hide()
                layoutView.findViewById<IconFont>(R.id.change_table_icon).hide()
            }
        }
        layoutView?.apply {
            findViewById<RecyclerView>(R.id.product_list).layoutManager = LinearLayoutManager(this@QRcartFragment.context)
            val products = requestBean?.products ?: ArrayList<ProductsDataBean>()
            // The adapter gets requestBean.products itself when it is present, so later in-place
            // edits appear after notifyDataSetChanged.
            adapter = CartAdapter(products, this@QRcartFragment.context!!, this@QRcartFragment).apply {
                this.fragmentManager = this@QRcartFragment.childFragmentManager
            }
            findViewById<RecyclerView>(R.id.product_list).adapter = adapter
            adapter?.listener = this@QRcartFragment
        }
        val confirmButton = layoutView.findViewById<TextView>(R.id.qr_goto_confirm)
        //初始值为不允许点击
        confirmButton.isEnabled = false
        //隐藏列表，显示加载动画
        layoutView.findViewById<RecyclerView>(R.id.product_list).visibility = View.INVISIBLE
        layoutView.findViewById<LottieAnimationView>(R.id.qrartLoading).visibility = View.VISIBLE

        bindActions(layoutView)
        // Closes the sheet at once if the product list is empty; otherwise it requests a priced
        // cart.
        updateEmptyView()
    }

    fun setupBottomSheet() {

        // Relies on the base class having created mBottomSheetDialog; the !! throws if it has not.
        dialog = mBottomSheetDialog!!
        val view = dialog.findViewById<View>(R.id.design_bottom_sheet) as View
        // For a window height of 1920 the sheet becomes 1920 * 3 / 4 = 1440.
        view.layoutParams.height = UiUtil.getWindowHeight(context) * 3 / 4
        presenter = CartPresenter(this)
        changeTableFragment = ChangeTableDialogfragment()
    }

    fun bindActions(view: View) {
        val backIcon = view.findViewById<IconFont>(R.id.return_back)
        // Logs shop id, name and seller, using an empty string for each missing value, then closes
        // the sheet.
        backIcon.setOnClick {
            val params = ArrayMap<String, Any?>()
            val currentShopMsg = YHPreference.getInstance().getCurrentShopMsg()

            params["shopID"] = currentShopMsg?.shopid
                    ?: ""
            params["shopName"] = currentShopMsg?.shopname
                    ?: ""
            params["Business"] = currentShopMsg?.sellername
                    ?: ""
            params["buttonName"] = context?.getString(R.string.qrcart_click_back)
            TrackerProxy.track(params, "buttonClick")
            dismiss()
        }
        val confirmButton = view.findViewById<TextView>(R.id.qr_goto_confirm)
        // The sheet is dismissed before settlement starts, so onDismiss also logs its cart-off
        // event next to this confirm event.
        confirmButton.setOnClick {
            dismiss()
            jumpToSettlement()
            val map = ArrayMap<String, Any?>()
            map["pageName"] = getString(R.string.qr_tracker_pagename_cart)
            map["elementType"] = getString(R.string.qr_tracker_elementtype_button)
            map["elementName"] = getString(R.string.qr_tracker_elementname_confirm)
            BuriedPointUtil.getInstance().track(map, "pageElementClick")
        }

        val changeTableIcon = view.findViewById<IconFont>(R.id.change_table_icon)
        changeTableIcon.setOnClick {
            val dialogfragment = getChangeTableFragment()
            // Shown with the parent fragmentManager, not childFragmentManager.
            dialogfragment?.show(fragmentManager, "ChangeTableDialogfragment")
        }

        // On confirming a table change the cart closes, and the host activity is finished only
        // when its simple class name is QRorderfoodActivity.
        changeTableFragment?.setOnConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                //关闭后系，扫码点餐页
                activity?.let {
                    val name = it.javaClass.simpleName
                    if (name == "QRorderfoodActivity") activity?.finish()
                }

            }
        })
    }

    /**
     * Every close path (back, confirm, empty cart, table change) notifies the listener and logs
     * the cart-off event; getString needs the fragment to still be attached.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        listener.onCartDismissed()
        val map = ArrayMap<String, Any?>()
        map["pageName"] = getString(R.string.qr_tracker_pagename_cart)
        map["elementType"] = getString(R.string.qr_tracker_elementtype_button)
        map["elementName"] = getString(R.string.qr_tracker_elementname_cartoff)
        BuriedPointUtil.getInstance().track(map, "pageElementClick")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * A null products list gives a null size, which is not 0, so the cart is still priced and the
     * empty view is shown because the size falls back to 0.
     */
    fun updateEmptyView() {
        if (requestBean?.products?.size == 0) {
            dismiss()
            return
        }
        presenter.updateCart(QRDataUtil.cartpakeagemodel(requestBean))
        val size = requestBean?.products?.size ?: 0
        val emptyView = layoutView.findViewById<TextView>(R.id.empty_view)
        if (size > 0) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * onCartUpdated fires after a product change that leaves the cart non-empty; onCartDismissed
     * fires on each dismissal.
     */
    interface CartListener {
        fun onCartUpdated()
        fun onCartDismissed()
    }

    fun setCartListener(target: CartListener) {
        listener = target
    }

    fun getChangeTableFragment(): ChangeTableDialogfragment? {
        return changeTableFragment
    }

    /**
     * 数据做了如下更新，判断比较替换/判断追加//判断移除
     * 没有追加的没有更新的 默认替换
     */
    fun syncProducts(products: List<ProductsDataBean>) {
        // Matches products by position, not barcode: an index inside the current list inherits
        // that product's timestamps, and an index beyond it gets the current time and is appended.
        // For example, with 2 current and 3 incoming products, the first two copy timestamps and
        // the third is appended.
        for ((index, productsDataBean) in products.withIndex()) {
            if (index < (requestBean?.products?.size ?: 0)) {
                //当前的
                val currentProduct = requestBean?.products?.get(index)
                productsDataBean.updatetime = currentProduct?.updatetime ?: System.currentTimeMillis()
                productsDataBean.spuItemUpdatatime = currentProduct?.spuItemUpdatatime ?: System.currentTimeMillis()
                //没有就追加
            } else {
                productsDataBean.updatetime = System.currentTimeMillis()
                productsDataBean.spuItemUpdatatime = System.currentTimeMillis()
                requestBean?.products?.add(productsDataBean)
            }
        }
        // Copy first, so the fallback to the current list is not emptied by clear()
        val latestProducts = ArrayList(confirmModel?.tproducts ?: requestBean?.products
        ?: ArrayList<ProductsDataBean>())
        //把多余的移除
        requestBean?.products?.clear()
        // The final list is a copy of tproducts, or of the current list, so entries past the
        // incoming length are dropped; for example, 4 current and 2 incoming leave 2.
        requestBean?.products?.addAll(latestProducts)
    }


}
