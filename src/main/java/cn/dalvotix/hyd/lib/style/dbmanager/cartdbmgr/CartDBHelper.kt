/*
 * Matches cart products against promotion SKUs and promotion lists in stateless companion
 * functions, to decide which promotions apply to a product and whether it may be bought under one.
 * Products and SKUs are paired by equal id and goodstagid throughout, and several checks also
 * require an empty relatedcode or a change-buy flag. Most helpers return null only for a null
 * input and an empty list when nothing matches. promotionFindToProducts instead changes the SKU it
 * was given and returns that same object.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr

import android.text.TextUtils
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.base.CartProductBean
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionInfo
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku
import cn.dalvotix.hyd.lib.style.dbmanager.impl.CartRecord
import cn.dalvotix.hyd.lib.style.dbmanager.impl.PromotionRecord

class CartDBHelper {
    companion object {

        //得到这个商品对应的促销
        fun getProductForPromo(map: Map<PromotionSku?, List<PromotionInfo>?>?, productsDataBean: CartProductBean?): List<PromotionInfo>? {
            // Returns null only when either argument is null; when no key matches, the result is
            // an empty list.
            if (map != null && productsDataBean != null) {
                // A LinkedHashMap keeps the input map's iteration order, so the flattened
                // promotions come out in that order.
                val matchingPromotions = LinkedHashMap<PromotionSku?, List<PromotionInfo>?>()
                for ((key, value) in map) {
                    // Only keys without a relatedcode count, and both id and goodstagid must equal
                    // the product's.
                    if (TextUtils.isEmpty(key?.relatedcode) && key != null && key?.id == productsDataBean?.id && key?.goodstagid == productsDataBean?.goodstagid) {
                        matchingPromotions.put(key, value)
                    }
                }
                var promotionInfoLists = ArrayList<PromotionInfo>()
                for ((k, v) in matchingPromotions) {
                    // Null or empty promotion lists are skipped rather than added.
                    if (v?.isNotEmpty() == true) {
                        promotionInfoLists.addAll(v)
                    }
                }
                return promotionInfoLists
            }
            return null
        }

        //判断成果市新vip的时候,是不是也有添加过该vip
        fun getSameNewVipProduct(cartRecord: CartRecord, records: List<CartRecord>): List<CartRecord>? {
            // Never returns null; when no record matches, the result is an empty list.
            var tempSameNewVipProductList = ArrayList<CartRecord>()
            records.forEach {
                // Only the candidate's goodstagid is checked against 4, and cartRecord's own
                // goodstagid is not compared, so a match needs the same seller and id plus that
                // tag.
                if (it?.sellerid == cartRecord?.sellerid && it?.id == cartRecord?.id && it.goodstagid == 4) {
                    tempSameNewVipProductList.add(it)
                }
            }
            return tempSameNewVipProductList
        }

        /**
         * 判断 当前商品进入满赠促销， 是否可以购买
         * 与满赠规则相关的 都是换购品
         */
        fun isCanAddFullMarketPromotion(productsDataBean: CartProductBean?, promotionInfo: PromotionInfo?): Boolean {
            // Returns false at once unless the product itself is a change-buy product and the
            // promotion has a non-empty SKU list.
            if (productsDataBean != null && promotionInfo != null && promotionInfo.promoskuinfolist != null && promotionInfo.promoskuinfolist.size > 0 && productsDataBean.isChangeBuyProduct()) {
                //满赠，与换购品挂钩的
                var listTemp = ArrayList<PromotionSku>()
                promotionInfo?.promoskuinfolist?.forEach {
                    // A SKU qualifies only if it is also a change-buy item with the product's id
                    // and goodstagid; one such SKU is enough for true.
                    if (it?.isChangeBuyProduct() == true && it?.id.equals(productsDataBean.id) && it?.goodstagid == productsDataBean?.goodstagid) {
                        listTemp.add(it)
                    }
                }
                return listTemp.size > 0
            }
            return false
        }

        /**
         * 判断 当前商品进入促销， 是否可以购买，在其他已经加入的促销中，是否被使用
         * promotionInfos 标签中已经能够加入购物车中的促销
         */
        fun isInOtherPromotions(productsDataBean: CartProductBean?, promotionInfo: PromotionInfo?, promotionInfos: List<PromotionInfo?>?): Boolean {
            // Null arguments or an empty promotion list give false.
            if (productsDataBean != null && promotionInfo != null && promotionInfos != null && promotionInfos.isNotEmpty()) {
                val infos = ArrayList<PromotionInfo?>()
                promotionInfos.forEach {
                    // Keeps every promotion whose promotionflag differs from the current one,
                    // including null entries; those are skipped later because their SKU list reads
                    // as null.
                    if (it == null || it.promotionflag != promotionInfo.promotionflag) {
                        infos.add(it)
                    }
                }
                if (infos.size > 0) {
                    //其他的已经加的促销
                    //进入其他当前商品进入过的促销
                    var inOtherTimes = 0
                    infos.forEach {
                        var tempSkus = it?.promoskuinfolist
                        if (tempSkus != null) {
                            var promotionSkus = ArrayList<PromotionSku?>()
                            tempSkus.forEach {
                                // Example: with three other promotions where only the second lists
                                // a SKU with this product's id and goodstagid, inOtherTimes ends
                                // at 1 and the result is true.
                                if (it != null && it?.id != null && it?.id == productsDataBean?.id && it?.goodstagid == productsDataBean?.goodstagid) {
                                    promotionSkus.add(it)
                                }
                            }
                            if (promotionSkus.size > 0) {
                                inOtherTimes += 1
                            }
                        }
                    }
                    return inOtherTimes > 0
                }
            }
            return false
        }

        /**
         * 找到换购品
         */
        fun promoFindChangeBuyProduct(promoskuinfolist: List<PromotionSku?>?): List<PromotionSku?>? {
            // Returns null for a null list; otherwise returns a new list of the change-buy SKUs in
            // input order.
            if (promoskuinfolist != null) {
                var tempPromoskuinfolist = ArrayList<PromotionSku?>()
                promoskuinfolist?.forEach {
                    if (it?.isChangeBuyProduct()!!) {
                        tempPromoskuinfolist.add(it)
                    }
                }
                return tempPromoskuinfolist
            }
            return null
        }

        /**
         * 查询已经选中且有库存的非换购品
         */
        fun promoFindSelectedStockAboveZero(promoskuinfolist: List<PromotionSku?>?): List<PromotionSku?>? {
            if (promoskuinfolist != null) {
                var tempPromoskuinfolist = ArrayList<PromotionSku?>()
                promoskuinfolist?.forEach {
                    // Keeps SKUs that are not change-buy items, have selectstate 1, and whose
                    // stocknum divided by 100 is above zero.
                    if (!it?.isChangeBuyProduct()!! && it != null && it.selectstate == 1 && it.stocknum / 100 > 0) {
                        tempPromoskuinfolist.add(it)
                    }
                }
                return tempPromoskuinfolist
            }
            return null
        }

        /**
         * 抽出所有与换购品挂钩的商品
         */
        fun promoForSellerChangeBuyProduct(mPromotionsRecords: List<PromotionRecord?>?): List<PromotionSku?>? {
            // Unlike the other helpers, this returns an empty list, not null, when the record list
            // is null.
            var tempPromotionSkus = ArrayList<PromotionSku?>()
            if (mPromotionsRecords != null) {
                mPromotionsRecords?.forEach {
                    // Each record's change-buy SKUs are appended in record order, so a SKU listed
                    // in several records appears several times.
                    val skuInfoList = it?.skulist?.filter {
                        it?.isChangeBuyProduct() == true
                    }
                    if (skuInfoList != null && skuInfoList.isNotEmpty()) {
                        tempPromotionSkus.addAll(skuInfoList)
                    }
                }
            }
            return tempPromotionSkus
        }

        /**
         * 在商品列表中找到与该促销商品对应的商品，并同步库存、选中状态等信息
         */
        fun promotionFindToProducts(promotionSku: PromotionSku?, productsDataBeans: List<ProductsDataBean?>?): PromotionSku? {
            // The local list shadows the parameter, and when promotionSku has a relatedcode the
            // filter keeps nothing, so the function returns null.
            val productsDataBeans = productsDataBeans?.filter {
                TextUtils.isEmpty(promotionSku?.relatedcode) && it?.id == promotionSku?.id && it?.goodstagid!! == promotionSku?.goodstagid
            }
            if (productsDataBeans != null && productsDataBeans.isNotEmpty()) {
                // Only the first matching product is used; its stock, selection state, bundle
                // code, spu code and titles are copied onto promotionSku, which is returned as the
                // same object.
                productsDataBeans?.get(0)?.let { t ->
                    promotionSku?.stocknum = t.stocknum
                    promotionSku?.selectstate = t.selectstate
                    promotionSku?.bundlepromocode = t.bundlepromocode
                    promotionSku?.spucode = t.spucode
                    promotionSku?.title = t.title
                    promotionSku?.subtitle = t.subtitle
                    return promotionSku
                }
            }
            return null
        }

    }

}
