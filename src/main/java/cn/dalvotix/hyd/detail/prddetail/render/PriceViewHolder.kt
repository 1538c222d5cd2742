/*
 * Binds a product's price data onto the price section of a list row, choosing which of the unit
 * price, current price, market reference price, flag text and contract-price image are shown.
 * bindPrice is the entry point: it turns the bean's price values into strings, then
 * bindPriceDetails picks the headline price and hands the market price to bindMarketPrice. The
 * host is shared with the rest of the detail screen: it supplies the activity for string
 * formatting, and it receives the current price for its bottom cart and the market price and size.
 * The constructor looks up every view once and wires two clickable views to onClick, which opens
 * either a refund dialog or the QR food refund helper.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPriceBean
import cn.dalvotix.hyd.detail.prddetail.widget.PriceRefundDialog
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.scancode.qrshopping.detail.QrShoppingHelper
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/**
 * Row holder for the price section; it is also its own click listener for the refund views.
 */
class PriceViewHolder(private var host: ProductDetailHost?, private var rootView: View?) : View.OnClickListener, RecyclerView.ViewHolder(rootView) {
    private var priceLayout: LinearLayout? = null
    private var priceUnitView: TextView? = null
    private var priceValueView: TextView? = null
    private var unitWeightView: TextView? = null
    private var vipPriceIconView: TextView? = null
    private var contactPriceImage: ImageLoaderView? = null
    private var marketLayout: LinearLayout? = null
    private var marketPriceIconView: TextView? = null
    private var marketPriceView: TextView? = null
    private var marketUnitSpecView: TextView? = null
    private var privilegedPriceView: TextView? = null
    private var priceRefundView: TextView? = null
    private var qrFoodRefundLayout: LinearLayout? = null
    private var qrFoodRefundHandler: QrShoppingHelper? = null
    private var refundDialog: PriceRefundDialog? = null

    /**
     * View lookups happen once here, so the bind methods only change text and visibility on these
     * cached references.
     */
    init {
        priceLayout = rootView?.let { it.findViewById<View>(R.id.ll_product_price) as LinearLayout }
        privilegedPriceView = rootView?.let { it.findViewById<View>(R.id.tv_privileged_price) as TextView }
        priceUnitView = rootView?.let { it.findViewById<View>(R.id.txt_product_price_unit) as TextView }
        priceValueView = rootView?.let { it.findViewById<View>(R.id.txt_product_price_value) as TextView }
        unitWeightView = rootView?.let { it.findViewById<View>(R.id.tv_unit_weight) as TextView }
        priceRefundView = rootView?.let { it.findViewById<View>(R.id.price_refund) as TextView }
        qrFoodRefundLayout = rootView?.let { it.findViewById<View>(R.id.qr_food_refund) as LinearLayout }
        vipPriceIconView = rootView?.let { it.findViewById<View>(R.id.ic_vip_price) as TextView }
        contactPriceImage = rootView?.let { it.findViewById<View>(R.id.img_contact_price) as ImageLoaderView }
        marketLayout = rootView?.let { it.findViewById<View>(R.id.ll_market) as LinearLayout }
        marketPriceIconView = rootView?.let { it.findViewById<View>(R.id.tv_market_price_icon) as TextView }
        marketPriceView = rootView?.findViewById<View>(R.id.tv_market_price) as TextView
        marketUnitSpecView = rootView?.findViewById<View>(R.id.tv_market_unit_spec) as TextView
        refundDialog = PriceRefundDialog()
        // The helper is built with the host's activity as it is at construction time.
        qrFoodRefundHandler = QrShoppingHelper(host?.getActivity())
        // Both listeners point at this holder, and onClick tells them apart by view id.
        priceRefundView?.setOnClickListener(this)
        qrFoodRefundLayout?.setOnClickListener(this)
    }

    /**
     * 设置市场参考价显示/隐藏
     */
    private fun setMarketLayoutVisible(isVisible: Boolean?) {
        marketLayout?.visibility = if (isVisible == true) View.VISIBLE else View.GONE
    }

    /**
     * An empty or null text hides the icon. Otherwise the same text becomes the icon's label.
     */
    private fun setVipPriceText(vipPriceText: String?) {
        if (TextUtils.isEmpty(vipPriceText)) {
            vipPriceIconView?.visibility = View.GONE
        } else {
            vipPriceIconView?.visibility = View.VISIBLE
            vipPriceIconView?.text = vipPriceText
        }
    }

    /**
     * 设置市场参考价
     */
    private fun bindMarketPrice(unitweight: String?, marketPrice: String?) {

        if (!TextUtils.isEmpty(unitweight)) {
            host?.setOriginalPrice(marketPrice)
            //设置单品重量
            host?.setProductSize(unitweight)
            marketUnitSpecView?.text = host?.getActivity()?.getString(R.string.product_detail_unit_weight, unitweight)
            marketUnitSpecView?.visibility = View.VISIBLE
        } else {
            marketUnitSpecView?.visibility = View.GONE
        }
        marketPriceView?.text = marketPrice
        marketPriceView?.visibility = View.VISIBLE
        marketPriceIconView?.visibility = View.VISIBLE

    }

    /**
     * Sends the current price to the bottom cart before any check, so the cart is updated even
     * when showPrice is false or the method returns early.
     */
    private fun bindPriceDetails(nowPriceValueStr: String?, unitPriceValueStr: String?, unitSpecStr: String?, showPrice: Boolean?, showMarketPrice: Boolean?, marketPriceValueStr: String?, marketPriceFlag: String?) {
        //将当前价格传给底部购物车
        host?.bottomCartRender?.setPrice(nowPriceValueStr)
        if (showPrice == true) {
            // A non-empty unit price takes precedence over the current price and brings the
            // unit-weight line with it. The current price is only a fallback.
            if (!TextUtils.isEmpty(unitPriceValueStr)) {
                priceValueView?.text = unitPriceValueStr
                //设置单品价格
                unitWeightView?.text = host?.getActivity()?.getString(R.string.product_detail_unit_weight, unitSpecStr)
                unitWeightView?.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(nowPriceValueStr)) {
                priceValueView?.text = nowPriceValueStr
                unitWeightView?.visibility = View.GONE
            } else {
                // With neither price available, the method leaves here, so the market block and
                // the price and unit visibility below are left untouched.
                return
            }
            if (showMarketPrice == true) {
                setMarketLayoutVisible(true)
                // The flag text is stored on the privileged-price view, but that view stays
                // hidden.
                if (!TextUtils.isEmpty(marketPriceFlag)) {//特价
                    privilegedPriceView?.text = marketPriceFlag
                    privilegedPriceView?.visibility = View.GONE
                }
                // An empty market string, which bindPrice produces when both market values are 0
                // or below, hides the market layout that was just shown.
                if (TextUtils.isEmpty(marketPriceValueStr)) {
                    setMarketLayoutVisible(false)
                } else {
                    bindMarketPrice(unitSpecStr, marketPriceValueStr)
                }
            } else if (priceRefundView?.visibility == View.GONE) {
                privilegedPriceView?.visibility = View.GONE
            } else {
                privilegedPriceView?.visibility = View.GONE

            }
            priceValueView?.visibility = View.VISIBLE
            priceUnitView?.visibility = View.VISIBLE
        }
    }

    private fun loadContactImage(imgUrl: String?) {
        if (TextUtils.isEmpty(imgUrl)) {
            contactPriceImage?.visibility = View.GONE
        } else {
            contactPriceImage?.setImageByUrl(imgUrl ?: "")
            contactPriceImage?.visibility = View.VISIBLE
        }

    }

    /**
     * Market fields are filled only when flagdesc is non-empty. Otherwise showMarketPrice stays
     * false and the market section is not bound.
     */
    fun bindPrice(priceBean: ProductDetailPriceBean) {
        val context = host?.getActivity()
        val priceDataBean = priceBean.price
        val contractpriceimg = priceBean.contractpriceimg
        val balancerefund = priceBean.balancerefund
        var marketPriceFlag: String? = null
        var marketPrice: Long
        var marketPriceValueStr: String? = null
        var showMarketPrice = false
        if (!TextUtils.isEmpty(priceDataBean?.flagdesc)) {

            // Prefers unitmarketprice over market. For example, with unitmarketprice 0 and market
            // 1250, the 1250 value is converted. A null value counts as 0.
            marketPrice = priceDataBean?.unitmarketprice ?: 0
            if (marketPrice > 0) {
                marketPriceValueStr = UiUtil.centToYuanNoUnitString(context, priceDataBean?.unitmarketprice?.toDouble() ?: 0.0)
            } else {
                marketPrice = priceDataBean?.market ?: 0
                if (marketPrice > 0) {
                    marketPriceValueStr = UiUtil.centToYuanNoUnitString(context, priceDataBean?.market?.toDouble() ?: 0.0)
                } else {
                    marketPriceValueStr = ""
                }
            }
            marketPriceFlag = priceDataBean?.flagdesc
            showMarketPrice = true
        }

        // A unit price of 0 or below, or a missing one, sends null as the unit price string, so
        // bindPriceDetails falls back to the current price value.
        val unitprice = priceDataBean?.unitprice ?: 0

        if (unitprice > 0) {
            bindPriceDetails(
                    UiUtil.centToYuanNoUnitString(context, priceDataBean?.value?.toDouble() ?: 0.0),
                    UiUtil.centToYuanNoUnitString(context, priceDataBean?.unitprice?.toDouble() ?: 0.0),
                    priceDataBean?.unitspec,
                    priceDataBean?.showprice == 1,
                    showMarketPrice,
                    marketPriceValueStr,
                    marketPriceFlag
            )
        } else {
            bindPriceDetails(UiUtil.centToYuanNoUnitString(context, priceDataBean?.value?.toDouble() ?: 0.0), null,
                    priceDataBean?.unitspec,
                    priceDataBean?.showprice == 1,
                    showMarketPrice,
                    marketPriceValueStr,
                    marketPriceFlag
            )
        }
        // The same flagdesc that switched on the market branch also drives the VIP icon text.
        setVipPriceText(priceDataBean?.flagdesc)
        loadContactImage(contractpriceimg)
        // The QR food refund layout is hidden after every bind, whatever the bean contains.
        qrFoodRefundLayout?.visibility = View.GONE
    }



    override fun onClick(v: View?) {
        // Branches on the clicked view's id: the price refund view opens the dialog through the
        // host's fragment manager, and the QR food layout is passed to the helper.
        when (v?.id) {
            R.id.price_refund -> {
                refundDialog?.show(host?.getFragments(), PriceRefundDialog::class.java.simpleName)
            }
            R.id.qr_food_refund -> {
                qrFoodRefundHandler?.showQrFoodRefund(qrFoodRefundLayout)
            }
        }
    }
}
