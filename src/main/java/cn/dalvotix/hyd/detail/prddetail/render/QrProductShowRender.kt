/*
 * Drives the bottom cart bar on a product detail screen by creating a BottomCartFragment, routing
 * its clicks to an inner listener and placing it in the mQrProductShow container through the
 * host's fragment manager. bindProduct stores the product that every later call acts on, hides the
 * host's other bottom bars and picks a bar state from sale status, spu flag, stock and cart
 * quantity. A select click either opens the multi-spec dialog or adds one step of 100 through
 * addOne. refreshCartNum and refreshCartState then resync the bar.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog
import cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper
import cn.dalvotix.hyd.lib.style.util.AnimationUtil
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil
import cn.dalvotix.hyd.lib.utils.util.TimeUtils
import cn.dalvotix.hyd.middleware.qrbuy.BottomCartFragment

class QrProductShowRender(private val container: FrameLayout?, private val host: ProductDetailHost?) {
    private var bottomCartFragment: BottomCartFragment? = null
    private var product: ProductsDataBean? = null

    init {
        bottomCartFragment = BottomCartFragment()
        bottomCartFragment?.setCartClickListener(BottomClickListener())
        // commitAllowingStateLoss lets the add go through even after the host's state is saved,
        // where commit would throw.
        host?.getFragments()?.beginTransaction()?.add(R.id.mQrProductShow, bottomCartFragment as Fragment)?.commitAllowingStateLoss()
    }

    /**
     * Stops when handleCartLimit reports true. Otherwise it forces goodstagid 2 and isbulkitem 0
     * on the bound product, and takes itemcode from getSpulastItem when QRDataUtil.SPproductd is
     * set, before the spec request is made.
     */
    private fun requestCartSpec() {

        if (QRDataUtil.handleCartLimit(product)) return
        product?.goodstagid = 2
        product?.isbulkitem = 0
        if (QRDataUtil.SPproductd != null) {
            product?.itemcode = QRDataUtil.getSpulastItem(product?.spucode)
        }
        QrCartProductHelper.requestMultiSpec(host?.getFragments(), product, true, false, 2, object : QRCartProsessDialog.OnQRCartProsessListener {

            override fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, dialog: QRCartProsessDialog?) {
                // The limit is checked against the bound product, not mProductBean. On a pass the
                // chosen bean goes into the cart, and the badge animation runs only when a badge
                // view exists.
                if (QRDataUtil.handleCartLimit(product)) return

                bottomCartFragment?.addProduct(mProductBean)
                if (bottomCartFragment?.getBadgeView() != null) AnimationUtil.addCartAnim(host?.getActivity(), fromView, bottomCartFragment?.getBadgeView(), true, true)
                refreshCartNum(mProductBean)


            }
            override fun onDismiss() {

            }
        })
    }

    /**
     * Adds 100 to the current cart count and rejects it if stock is lower. Example: cart 200 with
     * stock 250 gives 300 and a toast. With stock 300 the count becomes 300 and the product is
     * added.
     */
    fun addOne() {
        if (QRDataUtil.handleCartLimit(product)) return
        val cartCount = bottomCartFragment?.getProductCount(product)?:0
        val newCount = cartCount + 100
        val count = product?.stock?.count?:0L
        if (count < newCount) {
            UiUtil.showToast(host?.getActivity()?.getString(R.string.cart_stock_out_max));
            return
        }
        if (newCount >= 100) {
            bottomCartFragment?.onQuantityChanged(newCount)
        }

        bottomCartFragment?.addProduct(product)
        bottomCartFragment?.playAddToCartAnimation()
        product?.setNum(0.0f)

    }

    /**
     * Without a fragment nothing is shown, though the product is still stored.
     */
    fun bindProduct(bean: ProductsDataBean?) {
        product = bean
        if (bottomCartFragment != null) {
            // hide the other bottom bars while this one is shown
            val view: View? = host?.getBottomCartRender()?.getRootView()
            val buyView: View? = host?.getQrFoodCartRender()?.getFormatLayout()
            view?.visibility = View.GONE
            buyView?.visibility = View.GONE
            bottomCartFragment?.refreshCart()
            bottomCartFragment?.showContainer()
            val putaway: Boolean = product?.isPutaway()?:false
            // A product not put away always shows sold out, whatever its stock.
            if (!putaway) {
                bottomCartFragment?.showSoldOutState()

            } else {
                val spu: Boolean = product?.isSpu()?:false
                // For spu products, stock under 100 gives the alternate out-of-stock state. The
                // format view is then shown with the amount only when the amount is above 0, so an
                // amount of 0 hides it.
                if (spu) {
                    val amount = bottomCartFragment?.getProductAmount(product)
                    val stockCount = product?.stock?.count?:0L
                    if (stockCount < 100) {
                        bottomCartFragment?.showOutOfStockStateAlt()
                    } else {
                        bottomCartFragment?.showNormalCartStateWithSelect()
                    }
                    if ((amount?:0) <= 0) {
                        bottomCartFragment?.hideNomalShowFormatView()
                    } else {
                        bottomCartFragment?.showNomalShowFormatView()
                        bottomCartFragment?.showSpecNumber(amount?:0)
                    }
                } else {
                    val cartCount = bottomCartFragment?.getProductCount(product)
                    val stockCount = product?.stock?.count?:0L
                    if (stockCount < 100) {
                        bottomCartFragment?.showOutOfStockState()
                    } else if (cartCount == null || cartCount != 0) {
                        bottomCartFragment?.showNormalCartStateNoSelect()
                        bottomCartFragment?.onQuantityChanged(cartCount?:0)
                    } else {
                        bottomCartFragment?.showNormalCartState()
                    }
                }
            }


        }

    }

    fun onSelectProduct() {
        // Repeated taps within TimeUtils' double-click window are ignored, so the dialog is not
        // requested twice.
        if (TimeUtils.isFastDoubleClick()) return
        requestCartSpec()
    }

    fun refreshCartNum(bean: ProductsDataBean?) {
        val amount = bottomCartFragment?.getProductAmount(bean)
        // An amount of 100 or more shows the spec number. Anything lower, including null, hides
        // the format view.
        if ((amount?:0) >= 100) {
            bottomCartFragment?.refreshSpecNumber(amount?:0)

            bottomCartFragment?.showNomalFormatView();
        } else {
            bottomCartFragment?.hideNomalFormatView()
        }
        bottomCartFragment?.showContainer()
    }

    fun refreshCartState() {
        // For non-spu products, a count of 0 restores the normal state and 100 or more shows the
        // quantity. Counts from 1 to 99, or null, leave the state unchanged.
        if (product?.isspu == 1) refreshCartNum(product) else {
            val cartCount = bottomCartFragment?.getProductCount(product)
            if (cartCount == 0) {
                bottomCartFragment?.showNormalCartState()

            }
            if ((cartCount?:0) >= 100) {
                bottomCartFragment?.showNormalCartStateNoSelect()
                bottomCartFragment?.onQuantityChanged(cartCount?:0)
            }
        }
        bottomCartFragment?.showContainer()
    }


    /**
     * Inner so it can read the bound product and call the outer methods. Only the
     * normal_select_pruduct id is handled.
     */
    inner class BottomClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {

                R.id.normal_select_pruduct -> {
                    if (QRDataUtil.handleCartLimit(product)) return
                    var spu= product?.isSpu()?:false
                    if (spu) this@QrProductShowRender.onSelectProduct() else {
                        bottomCartFragment?.showNormalSelectProduct()
                        addOne()
                    }


                }
            }
        }

    }
}
