/*
 * Keeps a cart as a QrBuyRequestBean in SharedStore and turns it into an order model.
 * saveSPproducts writes the bean under SP_KEY_SAVEPRODUCTS, and the SPproductd getter reads it
 * again on each access. handleCartLimit, getSpulastItem and clearSPproducts all start from that
 * stored bean. The other helpers work only on the beans or lists they are passed, and return the
 * same bean they were given.
 */
package cn.dalvotix.hyd.lib.style.util.qrdata

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.QrBuyRequestBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.MerType
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.zenviro.android.sutils.storage.SharedStore

class QRDataUtil {
    companion object {
        /**
         * Compared against each product's isbulkitem.
         */
        val ISBULKITEM = 1
        /**
         * Compared against each product's goodstagid.
         */
        val GOODSTAGID = 2

        /**
         * Matches products by list position, not by id, and returns the same bean instance, or
         * null if the bean is null.
         */
        fun packageProducts(products: List<ProductsDataBean>?, qrbuyrequestbean: QrBuyRequestBean?): QrBuyRequestBean? {
            products?.forEachIndexed { index, productsDataBean ->

                if (index < qrbuyrequestbean?.products?.size ?: 0) {
                    val product = qrbuyrequestbean?.products?.get(index)

                    productsDataBean.updatetime = product?.updatetime
                            ?: System.currentTimeMillis()
                    productsDataBean.spuItemUpdatatime = product?.spuItemUpdatatime
                            ?: System.currentTimeMillis()
                } else {
                    productsDataBean.updatetime = System.currentTimeMillis()
                    productsDataBean.spuItemUpdatatime = System.currentTimeMillis()
                    qrbuyrequestbean?.products?.add(productsDataBean)
                }

            }
            // The bean's list is then replaced wholesale by the incoming products, so the
            // carried-over timestamps survive on those product objects. A null products argument
            // leaves the list empty.
            qrbuyrequestbean?.products?.clear()
            qrbuyrequestbean?.products?.addAll(products ?: ArrayList())
            return qrbuyrequestbean

        }

        /**
         * 将非散装且goodstagid不为2的商品的calnum置空
         */
        fun placePagemodel(qrbuyrequestbean: QrBuyRequestBean?): QrBuyRequestBean? {
            // The filter builds a new list of the same product objects, so clearing calnum here
            // changes the bean's own products.
            qrbuyrequestbean?.products
                    ?.filter { it.isbulkitem == 0 && it.goodstagid != GOODSTAGID }
                    ?.forEach {
                        it.calnum = ""

                    }

            return qrbuyrequestbean
        }

        fun handleCartLimit(product: ProductsDataBean?): Boolean {
            // Returns false when nothing is stored.
            val savedProducts = QRDataUtil.SPproductd ?: return false
            var isLimit = false
            // The limit applies only when the saved cart holds 50 or more entries. Below that, the
            // method always returns false.
            if ((savedProducts.products?.size ?: 0) > 0 && (savedProducts.products?.size
                            ?: 0) >= 50) {

                // A null product, or one with a nonzero goodstagid, is refused once the cart is
                // full.
                if (product == null || product.goodstagid != 0) {
                    isLimit = true
                } else {

                    // With 50 saved entries, a goodstagid-0 product whose id is already in the
                    // cart is allowed (false); a new id is refused (true).
                    val repeatCount = savedProducts.products?.filter {
                        it.id == product.id
                    }?.size ?: 0

                    if (repeatCount > 0) {
                        isLimit = false
                    } else {
                        isLimit = true
                    }
                }
                // The toast is shown only when the method returns true.
                if (isLimit) {
                    UiUtil.showToast(R.string.toast_cart_count_limit)
                }

            }
            return isLimit
        }


        fun saveSPproducts(qrbuyrequestbean: QrBuyRequestBean?) {
            SharedStore.getInstance().put(SP_KEY_SAVEPRODUCTS, qrbuyrequestbean)
        }

        /**
         * Calls SharedStore again on each access rather than caching the bean.
         */
        val SPproductd: QrBuyRequestBean?
            get() = SharedStore.getInstance().get(SP_KEY_SAVEPRODUCTS, QrBuyRequestBean::class.java)


        /**
         * 获取购物车商品数（spu码商品算一种，其他商品取数量之和）
         */
        fun getProductsNum(products: List<ProductsDataBean>?): Int {
            // Bulk items and goodstagid-2 items count 100 each, and other items add num. For
            // example, one bulk item, one item with num 3 and one goodstagid-2 item give 100 + 3 +
            // 100 = 203. A null list gives 0.
            var num = 0
            products?.filter { it.isbulkitem == ISBULKITEM && it.goodstagid != GOODSTAGID }
                    ?.forEach { num += 100 }
            products?.filter { it.isbulkitem != ISBULKITEM && it.goodstagid != GOODSTAGID }
                    ?.forEach { num += it.num.toInt() }

            products?.filter { it.goodstagid == GOODSTAGID }?.forEach { num += 100 }
            return num
        }

        /**
         * 生成支付自提订单的下单model
         */
        fun cartpakeagemodel(qrbuyrequestbean: QrBuyRequestBean?): CustomerBuyGoodsModel {
            val customerBuyGoodsModel = CustomerBuyGoodsModel()
            customerBuyGoodsModel.type = "scancode"
            customerBuyGoodsModel.pickself = 1
            // Integer.parseInt throws NumberFormatException for a null or non-numeric sellerid, so
            // either case falls back to MerType.HYD.
            try {
                customerBuyGoodsModel.sellerid = Integer.parseInt(qrbuyrequestbean?.sellerid)
            } catch (numberFe: NumberFormatException) {
                customerBuyGoodsModel.sellerid = MerType.HYD.value()
            }
            customerBuyGoodsModel.storeid = qrbuyrequestbean?.storeid
            val productSimpleModels = qrbuyrequestbean?.products ?: ArrayList()
            val data = ArrayList<ProductSimpleModel>()
            productSimpleModels.mapTo(data) {
                val productSimpleModel = ProductSimpleModel()
                productSimpleModel.id = it.id
                productSimpleModel.num = it.num
                productSimpleModel.isbulkitem = it.isbulkitem
                // calnum is copied only for bulk, SPU or nonzero-goodstagid items. Otherwise it
                // keeps ProductSimpleModel's default value.
                if (productSimpleModel.isbulkitem != 0 || it.isSpu || it.goodstagid != 0) productSimpleModel.calnum = it.calnum
                productSimpleModel.barcode = it.barcode
                productSimpleModel.goodstagid = it.goodstagid
                productSimpleModel.isspu = it.isspu
                productSimpleModel.pseudofresh = it.pseudofresh
                productSimpleModel.price = it.price
                productSimpleModel.multibuy = it.multibuy
                productSimpleModel.title = it.title
                productSimpleModel.orderremark = it.orderremark

                productSimpleModel
            }
            customerBuyGoodsModel.products = data
            // uid is set only for a logged-in user.
            if (AuthManager.getInstance().login()) {
                customerBuyGoodsModel.uid = AuthManager.getInstance().accessToken.uid
            }
            customerBuyGoodsModel.autocoupon = 0
            customerBuyGoodsModel.pointpayoption = 0
            return customerBuyGoodsModel
        }


        /**
         * 获取当前spu码最后同步的商品，返回其id
         */
        fun getSpulastItem(spucode: String?): String {
            // spucode.equals is the nullable-receiver extension, so a null spucode matches items
            // whose spucode is also null.
            val list: List<ProductsDataBean>? = SPproductd?.products
                    ?.filter {
                        spucode.equals(it.spucode)
                    }?.sortedByDescending {
                        it.spuItemUpdatatime
                    }
            if (list != null && list.size > 0) {
                return list[0].id
            }
            return ""
        }


        /**
         * Empties both products and productBeanMap on the stored bean and writes it back. If
         * nothing is stored, it passes null to saveSPproducts.
         */
        fun clearSPproducts() {
            val savedProducts = SPproductd
            savedProducts?.products?.clear()
            savedProducts?.productBeanMap?.clear()
            saveSPproducts(savedProducts)
        }
    }
}
