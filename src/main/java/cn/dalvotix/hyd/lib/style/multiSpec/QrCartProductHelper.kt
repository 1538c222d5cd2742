/*
 * Drives the multi-spec selection dialog for a product. It exposes the product's proplist rows to
 * an adapter and applies taps to each value's selectstate and isSelect flags. It then resolves the
 * chosen values to the matching sku group in foodDetailVo.items. A tap goes through setTagState,
 * which does a single-select or dish toggle, and then through updateSelectState. That method
 * recomputes which values can still combine with the tapped code, refreshes the adapter and
 * reports the matched group and remark text to OnCodeClickListener. The companion fetches spec or
 * remark data behind a loading dialog and then opens QRCartProsessDialog.
 */
package cn.dalvotix.hyd.lib.style.multiSpec

import android.support.v4.app.FragmentManager
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.appframe.util.ToastUtil
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.FoodDetailVo
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodGroup
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodSpecification
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodSpecificationValue
import cn.dalvotix.hyd.lib.style.prddetail.ProductDetailModel
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.http.HttpManager
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber
import cn.dalvotix.hyd.lib.utils.util.RestfulMap
import cn.zenviro.android.corehttp.entrance.CoreHttpManager
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable

/**
 * note: 多规格Dialog协助类
 */
class QrCartProductHelper(private var productBean: ProductsDataBean?) {


    /**
     * Refreshed with notifyDataSetChanged at the end of updateSelectState; while null, no refresh
     * happens.
     */
    private var adapter: QRCartProsessAdapter? = null
    /**
     * Receives the resolved group, remark text and type at the end of updateSelectState; while
     * null, taps report nothing.
     */
    private var codeClickListener: OnCodeClickListener? = null
    /**
     * Chooses which list getCount and getItem read: true means all of proplist, false means
     * proplist without GOODS_SPEC rows. Defaults to false.
     */
    private var isShowSpec = false


    //===========================对外调用的方法========================================
    val data: List<OrderfoodSpecification?>?
        get() = productBean?.foodDetailVo?.proplist

    /**
     * Builds a new list on each call with every GOODS_SPEC row removed; returns null when the
     * product, its foodDetailVo or proplist is null.
     */
    fun getItemData(): List<OrderfoodSpecification?>? {
        val items = productBean?.foodDetailVo?.proplist ?: return null
        return items.filter { it?.goodsTypeMatch != OrderfoodSpecification.GOODS_SPEC }
    }

    /**
     * Counts the same list that getItem indexes, so the two agree as long as isShowSpec does not
     * change between the calls.
     */
    fun getCount(): Int {
        return if (isShowSpec) {
            data?.size ?: 0
        } else {
            getItemData()?.size ?: 0
        }

    }

    /**
     * A null position is read as 0. A null list returns null, and a position outside the chosen
     * list throws from get.
     */
    fun getItem(position: Int?): OrderfoodSpecification?{
        return if (isShowSpec) {
            data?.get(position ?: 0)
        } else {
            getItemData()?.get(position ?: 0)
        }
    }
    /**
     * Resolves the current selection to an sku group. It gathers the codes of values with
     * selectstate 1 from non-remark rows, then picks the group whose itemcode, split on ';', has
     * the same size and is covered by those codes. Example: selected codes [S1, T2] and itemcode
     * "S1;T2;" split to [S1, T2, ""]; the empty entry is removed, both sizes are 2, and the group
     * matches. If several groups match, the last one in items wins. If none matches, the result is
     * null.
     */
    val selectCodeList: OrderfoodGroup? get() {
        var selectGroup: OrderfoodGroup? = null
        val codeList = ArrayList<String?>()
        if (data != null) {
            data?.let {
                for (item in it) {
                    if (item == null) {
                        continue
                    }
                    if (item.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK) {
                        continue
                    }
                    if (item.valuelist == null) {
                        continue
                    }
                    item.valuelist?.let {
                        for (valueItem in it) {
                            if (valueItem != null && valueItem.selectstate == 1) {
                                // A selected value with a null code adds an empty string, which
                                // still counts toward the size comparison below.
                                codeList.add(valueItem.code ?: "")
                            }

                        }
                    }
                }
            }
        }
        val items = productBean?.foodDetailVo?.items ?: ArrayList()
        for (item in items) {
            if (null == item || TextUtils.isEmpty(item.itemcode)) {
                continue
            }
            val itemCodeList = item.itemcode!!.split(";").toMutableList()
            // remove drops only the first empty entry, which covers a single trailing ';'.
            itemCodeList.remove("")
            if (itemCodeList.size <= 0) {
                continue
            }
            // Equal size plus containsAll makes the group's codes exactly the selected ones when
            // neither list repeats a code.
            if (codeList.size == itemCodeList.size) {
                if (codeList.containsAll(itemCodeList)) {
                    selectGroup = item
                }
            }
        }

        return selectGroup
    }


    /**
     * Re-derives availability flags from selections already present in the data. For each row with
     * a selected value, it takes the first one and collects the codes of every group containing
     * it. It then runs the same per-type update that a tap would, but notifies neither the adapter
     * nor the listener. A row is skipped when its value's code is in no group, when those groups
     * yield no codes, or when every row contains a value with that code.
     */
    fun initProductState() {
        if (productBean == null) {
            return
        }
        val data = data ?: return
        for (specData in data) {
            if (null == specData) {
                continue
            }
            val selectItem = specData.valuelist?.filter { it?.selectstate == 1 } ?: continue
            if (selectItem.isEmpty()) {
                continue
            }
            val selectValue = selectItem[0] ?: continue
            val groups = getGroupsByCode(selectValue)
            if (groups.isEmpty()) {
                continue
            }

            val itemCodeSet = getItemCodeSet(groups)
            if (itemCodeSet.isEmpty()) {
                continue
            }
            val specsWithoutCode = getSpecsWithoutCode(selectValue)

            if (specsWithoutCode.isEmpty()) {
                continue
            }

            when (specData.goodsTypeMatch ?: -1) {
                OrderfoodSpecification.GOODS_SPEC -> {
                    // A spec row recomputes from the first GOODS_SPEC row's first selection rather
                    // than from selectValue; the two coincide when proplist has a single spec row.
                    updateFromSpecSelection()
                }

                OrderfoodSpecification.GOODS_TASTE -> {
                    updateTasteSelection(specsWithoutCode, itemCodeSet)
                }

                OrderfoodSpecification.GOODS_DISHS -> {
                    updateDishSelection(selectValue, specsWithoutCode, itemCodeSet)
                }

                OrderfoodSpecification.GOODS_REMARK -> {
                    // A remark row only clears isSelect on its own values, so none of its values
                    // stays flagged as unavailable.
                    deselectSpecValues(specData)
                }

            }
        }
    }

    fun setIsShowSpec(isShowSpec: Boolean) {
        this.isShowSpec = isShowSpec
    }

    fun setOnCodeClickListener(mListener: OnCodeClickListener?) {
        codeClickListener = mListener
    }

    fun setQRCartProsessAdapter(mAdapter: QRCartProsessAdapter?) {
        adapter = mAdapter
    }


    /**
     * Entry point for a tap on value pos of row item; valuelist is expected to be that row's
     * values and value the tapped element. Spec, taste and remark rows become single-select with
     * pos chosen, dish rows toggle pos, and GOODS_UNKNOWS rows are ignored. A type matching none
     * of the branches skips the selection step but still reaches updateSelectState.
     */
    fun setTagState(item: OrderfoodSpecification?, valuelist: ArrayList<OrderfoodSpecificationValue?>?, value: OrderfoodSpecificationValue?, pos: Int?) {
        val type = item?.goodsTypeMatch ?: -1
        when (type) {
            OrderfoodSpecification.GOODS_SPEC, OrderfoodSpecification.GOODS_TASTE, OrderfoodSpecification.GOODS_REMARK -> {
                setSingleSelected(valuelist, pos)
            }
            OrderfoodSpecification.GOODS_DISHS -> {
                updateDishStates(valuelist, value, pos)
            }
            OrderfoodSpecification.GOODS_UNKNOWS -> {
                return
            }
        }
        updateSelectState(value, type)

    }

    /**
     * Returns the name of the first selected value in the first GOODS_REMARK row of specList. It
     * returns an empty string when there is no such row, when that row is null, or when the row
     * has no values or no selection.
     */
    private fun getRemarkText(specList: List<OrderfoodSpecification?>): String {
        var selectText = ""
        val remarkList = specList.filter { it?.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK }
        if (remarkList.isEmpty()) {
            return selectText
        }
        remarkList[0]?.let {
            val valueList = it.valuelist ?: return ""
            if (valueList.isEmpty()) {
                return ""
            }
            val selectList = valueList.filter { it?.selectstate == 1 }
            if (selectList.isEmpty()) {
                return ""
            }
            selectList[0]?.let {
                return it.name ?: ""
            }
        }

        return selectText
    }

    /**
     * Unions the ';'-separated codes of all groups, dropping one empty entry per group. Example:
     * "S1;T1" and "S1;T2;" give {S1, T1, T2}. A null list gives an empty set.
     */
    private fun getItemCodeSet(groups: List<OrderfoodGroup?>?): HashSet<String> {
        val itemCodeSet = HashSet<String>()
        if (groups != null) {
            for (group in groups) {
                val codes = group?.itemcode?.split(";") as ArrayList<String>
                codes.remove("")

                itemCodeSet.addAll(codes)
            }
        }
        return itemCodeSet
    }

    /**
     * Keeps the groups whose itemcode, split on ';', contains the selected code as a whole entry,
     * so code T1 does not match T10. A null or empty code matches no group.
     */
    private fun getGroupsByCode(selectValue: OrderfoodSpecificationValue?): List<OrderfoodGroup?> {
        val items = productBean?.foodDetailVo?.items ?: ArrayList()
        val code = selectValue?.code

       return items.filter {
            val itemcode = it?.itemcode
            (it != null) && (!TextUtils.isEmpty(itemcode)) && (!code.isNullOrEmpty()) && itemcode.orEmpty().split(";").contains(code)
        }

    }

    /**
     * Re-flags availability from the first selected value of the first GOODS_SPEC row. Values in
     * the other rows that share no group with it get isSelect true and lose their selection.
     * Nothing changes when there is no spec row, no selection, or no group containing the code.
     */
    private fun updateFromSpecSelection() {
        val data = productBean?.foodDetailVo?.proplist
        val specs = data?.filter { it?.goodsTypeMatch == OrderfoodSpecification.GOODS_SPEC } ?: return
        if (specs.isEmpty()) {
            return
        }
        specs[0]?.let {
            val valueList = it.valuelist ?: return
            val selectList = valueList.filter{ it?.selectstate == 1 }
            if (selectList.isEmpty()) {
                return
            }
            val selectValue: OrderfoodSpecificationValue = selectList[0] ?: OrderfoodSpecificationValue()

            val groups = getGroupsByCode(selectValue)
            if (groups.isEmpty()) {
                return
            }
            val itemCodeSet = getItemCodeSet(groups)
            val specsWithoutCode = getSpecsWithoutCode(selectValue)

            updateTasteSelection(specsWithoutCode, itemCodeSet)

        }


    }

    /**
     * Clears isSelect on each value of the row; selectstate is left as it is.
     */
    private fun deselectSpecValues(specItem: OrderfoodSpecification?) {
        specItem?.valuelist?.forEach {
            it?.isSelect = false
        }
    }

    /**
     * Runs after each tap. It recomputes the groups holding the tapped code, the union of their
     * codes and the rows not containing that code, then applies the per-type availability update.
     * Finally it refreshes the adapter and reports the matched group, remark text and type to the
     * listener. Non-remark taps need foodDetailVo.items; remark taps proceed without it.
     */
    private fun updateSelectState(selectItem: OrderfoodSpecificationValue?, type: Int?) {
        val data = data
        if (productBean?.foodDetailVo == null || data == null) {
            return
        }
        if (type == null || type != OrderfoodSpecification.GOODS_REMARK) {
            if (productBean?.foodDetailVo?.items == null) {
                return
            }
        }


        val groups = getGroupsByCode(selectItem)
        val itemCodeSet = getItemCodeSet(groups)
        val specsWithoutCode = getSpecsWithoutCode(selectItem)
        var selectText: String? = null

        // For GOODS_UNKNOWS the method returns inside this when, so neither the adapter nor the
        // listener is told.
        when (type) {
            OrderfoodSpecification.GOODS_SPEC -> {
                updateFromSpecSelection()
            }

            OrderfoodSpecification.GOODS_TASTE -> {
                updateTasteSelection(specsWithoutCode, itemCodeSet)
            }

            OrderfoodSpecification.GOODS_DISHS -> {
                updateDishSelection(selectItem, specsWithoutCode, itemCodeSet)
            }

            OrderfoodSpecification.GOODS_REMARK -> {
                // For a remark tap the text is the tapped value's name. Other types read the
                // selected remark from specsWithoutCode.
                selectText = selectItem?.name
            }

            OrderfoodSpecification.GOODS_UNKNOWS -> {
                return
            }
        }
        // For non-remark taps the text comes from the remark row in specsWithoutCode. If the
        // remark row also contains the tapped code, that row is excluded and the text is empty.
        if (type == null || type != OrderfoodSpecification.GOODS_REMARK) {
            selectText = getRemarkText(specsWithoutCode)
        }


        adapter?.notifyDataSetChanged()
        // selectCodeList is read after all the state changes above, so it reflects the final
        // selection.
        codeClickListener?.onCodeClick(selectCodeList, selectText, type)
    }

    /**
     * Handles a dish tap after updateDishStates has toggled it. It first remembers the other rows'
     * selections. It then re-flags availability from the tapped dish if that dish is now selected,
     * or from the spec row if the dish was deselected. Last, it restores the remembered selections
     * that are still available.
     */
    private fun updateDishSelection(selectItem: OrderfoodSpecificationValue?, specsWithoutCode: List<OrderfoodSpecification?>?, itemCodeSet: HashSet<String>) {
        // Collected before updateTasteSelection or updateFromSpecSelection runs, because both reset
        // selectstate on flagged values.
        val codeList = ArrayList<String?>()
        if (specsWithoutCode != null) {
            for (item in specsWithoutCode) {
                if (item == null) {
                    continue
                }
                if (item.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK) {
                    continue
                }
                if (item.valuelist == null) {
                    continue
                }
                if (item.valuelist != null) {
                    for (valueItem in item.valuelist!!) {
                        if ( valueItem != null && valueItem.selectstate == 1) {
                            codeList.add(valueItem.code ?: "")
                        }

                    }
                }
            }
        }
        if (selectItem != null && selectItem.selectstate == 1) {
            updateTasteSelection(specsWithoutCode, itemCodeSet)
        } else {
            updateFromSpecSelection()
        }
        // Collects values whose isSelect is false, which are the ones still available after the
        // update; null values are left out.
        val disableList = ArrayList<OrderfoodSpecificationValue?>()
        if (specsWithoutCode != null) {
            for (item in specsWithoutCode) {
                if (item == null) {
                    continue
                }
                if (item.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK) {
                    continue
                }
                if (item.valuelist == null) {
                    continue
                }
                if (item.valuelist != null) {
                    for (valueItem in item.valuelist!!) {
                        if ( valueItem?.isSelect == false) {
                            disableList.add(valueItem)
                        }
                    }
                }

            }
        }
        var disableCount = 0
        for (disableItem in disableList) {
            val code = disableItem?.code
            // Example: taste T2 was selected before and is still available, so it gets selectstate
            // 1 again and disableCount becomes 1.
            if (codeList.contains(code)) {
                disableItem?.selectstate = 1
                disableCount++
            }
        }
        // Only when nothing was restored: the first collected value, which can belong to any row
        // in specsWithoutCode, is selected.
        if (disableCount == 0 && disableList.size > 0) {
            disableList[0]?.selectstate = 1
        }
    }

    /**
     * Toggles the value at position and sets every other value in data to 0. The new state is read
     * from selectItem, the tapped value: 1 becomes 0 and anything else becomes 1. A null position
     * clears all values.
     */
    private fun updateDishStates(data: List<OrderfoodSpecificationValue?>?, selectItem: OrderfoodSpecificationValue?, position: Int?) {
        data?.let {
            val length = it.size
            for (i in 0 until length) {
                val specValueItem = it[i]
                if (specValueItem != null) {
                    if (position == null || position != i) {
                        specValueItem.selectstate = 0
                    } else {
                        if ( selectItem !=null && selectItem.selectstate == 1) {
                            specValueItem.selectstate = 0
                        } else {
                            specValueItem.selectstate = 1
                        }

                    }
                }
            }
        }

    }

    /**
     * Makes position the only value with selectstate 1; a null or out-of-range position leaves
     * every value at 0. Null entries are skipped.
     */
    private fun setSingleSelected(data: MutableList<OrderfoodSpecificationValue?>?, position: Int?) {
        if (data == null) {
            return
        }
        val length = data.size
        for (i in 0 until length) {
            val specValueItem = data[i]
            if (specValueItem != null) {
                if (position == null || position != i) {
                    specValueItem.selectstate = 0
                } else {
                    specValueItem.selectstate = 1

                }
            }
        }

    }

    /**
     * Marks each value of the non-remark rows in specsWithoutCode. isSelect becomes true when the
     * value's code is null or absent from itemCodeSet, meaning it shares no group with the
     * selected code, and such values also drop to selectstate 0. Example: itemCodeSet {S1, T1, T2}
     * with taste values T1, T2 and T3 leaves only T3 flagged and deselected.
     */
    private fun updateTasteSelection(specsWithoutCode: List<OrderfoodSpecification?>?, itemCodeSet: HashSet<String>) {
        if (specsWithoutCode == null) {
            return
        }
        for (specItem in specsWithoutCode) {
            if (specItem == null) {
                continue
            }
            if (specItem.goodsTypeMatch == OrderfoodSpecification.GOODS_REMARK) {
                continue
            }
            if (specItem.valuelist == null) {
                continue
            }
            if (specItem.valuelist != null) {
                for (specValue in specItem.valuelist!!) {
                    if (specValue != null) {
                        val code = specValue.code
                        // Values whose code is in itemCodeSet are set back to isSelect false, so
                        // flags left by an earlier selection do not linger.
                        specValue.isSelect = code == null || !itemCodeSet.contains(code)
                    }

                    if (specValue != null && specValue.isSelect) {
                        specValue.selectstate = 0
                    }
                }
            }
        }

    }

    // keeps the specs none of whose values carry the selected code
    private fun getSpecsWithoutCode(selectValue: OrderfoodSpecificationValue?): ArrayList<OrderfoodSpecification?> {
        // The row holding the selected value is normally left out because it contains that code.
        // Rows with a null or empty value list are always kept.
        val specsWithoutCode = ArrayList<OrderfoodSpecification?>()
        var isContainedCode: Boolean
        val data = data
        if (data != null) {
            specLoop@ for (specItem in data) {
                isContainedCode = false

                if (specItem != null) {
                    val valueList = specItem.valuelist
                    if (valueList != null) {
                        for (specValueItem in valueList) {
                            // With a null or empty selected code, any row that has at least one
                            // value is skipped, so only rows with a null or empty value list are
                            // returned.
                            if (selectValue?.code.isNullOrEmpty()) {
                                continue@specLoop
                            }
                            if (selectValue?.code == specValueItem?.code) {
                                isContainedCode = true
                            }
                        }
                    }

                }

                if (!isContainedCode) {
                    if (specItem != null) {
                        specsWithoutCode.add(specItem)
                    }
                }
            }
        }
        return specsWithoutCode
    }


    /**
     * Receives the group chosen by selectCodeList (null when no group matches), the remark text
     * and the row type of the tap.
     */
    interface OnCodeClickListener {

        fun onCodeClick(groupItem: OrderfoodGroup?, orderremark: String?, type: Int?)
    }

    companion object {
        /**
         * Sent as codetype to say whether the request's code holds the product id or its spucode.
         */
        val ITEMCODE_TYPE = "1"
        val SPUCODE_TYPE = "2"

        //============================dialog==========================================
        private var isShowCart = false


        /**
         * Opens the spec dialog for pdb1, using the cart setup when isShowCart is set, then
         * dismisses the loading dialog if it is showing. isShowCart is companion state written by
         * both request methods, so the flag from the most recent request applies.
         */
        private fun showProductDialog(dialog: QrCartProducDialog?, manager: FragmentManager, pdb1: ProductsDataBean, type: Int, listener: QRCartProsessDialog.OnQRCartProsessListener) {
            val qRCartProsessDialog = QRCartProsessDialog()
            qRCartProsessDialog.setOnQRCartProsessListener(listener)
            if (isShowCart) {
                qRCartProsessDialog.setProductsDataBeanForCart(pdb1, type)
            } else {
                qRCartProsessDialog.setProductsDataBean(pdb1, type)
            }
            qRCartProsessDialog.show(manager, "QRCartProsessDialog")
            // The new dialog is shown before the loading dialog is dismissed.
            if (dialog?.dialog != null && dialog.dialog!!.isShowing) {
                dialog.dismiss()
            }
        }


        /**
         * Follows the same order as showProductDialog, but sets the dialog up with the remark-only
         * data and passes the caller's flags directly instead of reading isShowCart.
         */
        private fun showRemarkDialog(dialog: QrCartProducDialog?, manager: FragmentManager, pdb: ProductsDataBean, isFromQrFood: Boolean, isNeedShowCart: Boolean, type: Int, listener: QRCartProsessDialog.OnQRCartProsessListener) {
            val qRCartProsessDialog = QRCartProsessDialog()
            qRCartProsessDialog.setOnQRCartProsessListener(listener)
            qRCartProsessDialog.setRemarkProductDataBean(pdb, isFromQrFood, isNeedShowCart, type)
            qRCartProsessDialog.show(manager, "QRCartProsessDialog")
            if (dialog?.dialog != null && dialog.dialog!!.isShowing) {
                dialog.dismiss()
            }
        }

        //多规格、口味等
        fun requestMultiSpec(manager: FragmentManager?, pdb: ProductsDataBean?, isFromQrFood: Boolean, isNeedShowCart: Boolean?, type: Int, mListener: QRCartProsessDialog.OnQRCartProsessListener) {
            // Shows a loading dialog, then opens the spec dialog for pdb. It opens it directly
            // when the product already has foodDetailVo, and otherwise after fetching the data
            // from API_ITEM_FOOD_GETITEMS. Each early exit, failure or empty answer dismisses the
            // loading dialog and nulls this local reference, which the subscriber's callbacks
            // share.
            var dialog: QrCartProducDialog? = QrCartProducDialog()
            if (manager == null) {
                dialog?.dismiss()
                dialog = null
                return
            }

            dialog?.show(manager,"QrCartProducDialog")

            if (pdb == null || TextUtils.isEmpty(pdb.id)) {
                dialog?.dismiss()
                dialog = null
                return
            }
            // Stored before any request so showProductDialog later picks the cart or normal setup.
            isShowCart = isNeedShowCart ?: false

            // From here on, the fetched detail and the added remark row are set on pdb1, the
            // result of clone, not on pdb.
            val pdb1 = pdb.clone()

            if (pdb1.foodDetailVo != null) {
                showProductDialog(dialog, manager, pdb1, type, mListener)
                return
            }
            if (!TextUtils.isEmpty(pdb1.id)) {
                val shopid: String?
                val shopMsg = YHPreference.getInstance().currentShopMsg
                // Shop id order: the product's own shopid first, then the current shop from
                // preferences. With neither, a toast is shown and no request is made.
                if (!TextUtils.isEmpty(pdb.shopid)) {
                    shopid = pdb.shopid
                } else if (shopMsg != null && !TextUtils.isEmpty(shopMsg.shopid)) {
                    shopid = shopMsg.shopid
                } else {
                    UiUtil.showToast(R.string.get_current_store_error)
                    dialog?.dismiss()
                    dialog = null
                    return
                }

                HttpManager.get(RestfulMap.API_ITEM_FOOD_GETITEMS, QrMultiSpecRequestModel().apply {
                    // A non-empty spucode is preferred and sent with codetype SPUCODE_TYPE;
                    // otherwise the id is sent with ITEMCODE_TYPE.
                    code = if (!TextUtils.isEmpty(pdb1.spucode)) {
                        codetype = SPUCODE_TYPE
                        pdb1.spucode
                    } else {
                        codetype = ITEMCODE_TYPE
                        pdb1.id
                    }
                    isscanpurchase = if ( isFromQrFood) {
                        1
                    } else {
                        0
                    }

                    this.shopid = shopid

                }).subscribe(object : Subscriber<FoodDetailVo> {
                    override fun onComplete() {
                        if (dialog != null) {
                            dialog?.dismiss()
                            dialog = null
                        }
                    }

                    override fun onError(t: Throwable) {
                        if (dialog != null) {
                            dialog?.dismiss()
                            dialog = null
                        }
                    }

                    override fun onNext(model: FoodDetailVo?) {
                        // A detail without items or proplist cannot form a selection, so it is
                        // reported with the no-stock toast.
                        if (model == null || model.items.isNullOrEmpty() || model.proplist.isNullOrEmpty()
                            ) {
                            if (dialog != null) {
                                dialog?.dismiss()
                                dialog = null
                            }
                            ToastUtil.getInstance().showToast(R.string.qr_goods_no_stock)
                            return
                        }
                        pdb1.foodDetailVo = model
                        //添加备注
                        if (pdb1.foodDetailVo?.skuRemarkInfo?.remarkDetailList != null && pdb1.foodDetailVo?.skuRemarkInfo?.remarkDetailList?.isNotEmpty() == true) {
                            val remark = OrderfoodSpecification()
                            remark.name = YhStoreApplication.getInstance().resources.getString(R.string.qr_cart_remark)
                            val valueList = ArrayList<OrderfoodSpecificationValue?>()
                            for (item in pdb1.foodDetailVo?.skuRemarkInfo?.remarkDetailList!!) {
                                valueList.add(item)
                            }
                            remark.valuelist = valueList
                            pdb1.foodDetailVo?.proplist?.add(remark)
                        }
                        // showProductDialog also dismisses the loading dialog once the spec dialog
                        // is shown.
                        showProductDialog(dialog, manager, pdb1, type, mListener)
                    }
                }, FoodDetailVo::class.java)

            } else {
                dialog?.dismiss()
                dialog = null
            }
        }

        //请求备注
        fun requestRemark(manager: FragmentManager?, pdb: ProductsDataBean?, isFromQrFood: Boolean, isNeedShowCart: Boolean, type: Int, mListener: QRCartProsessDialog.OnQRCartProsessListener) {
            // Same flow as requestMultiSpec, but it always fetches the product summary from
            // API_PRODUCT_DETAIL_SIMPLE and opens a remark-only dialog. A product without remark
            // entries opens nothing.
            var dialog: QrCartProducDialog? = QrCartProducDialog()
            if (manager == null) {
                dialog?.dismiss()
                dialog = null
                return
            }
            dialog?.show(manager,"QrCartProducDialog")
            if (pdb == null || TextUtils.isEmpty(pdb.id)) {
                dialog?.dismiss()
                dialog = null
                return
            }
            isShowCart = isNeedShowCart
            val pdb1 = pdb.clone()

            if (!TextUtils.isEmpty(pdb1.id)) {
                // Query parameters: shopid; pickself, which is "0" when AddressPreference reports
                // delivery and "1" otherwise; isfood; optional lat and lng; and skucode set to the
                // product id.
                val map = ArrayMap<String?, String?>()
                val shopid: String?
                val shopMsg = YHPreference.getInstance().currentShopMsg
                if (!TextUtils.isEmpty(pdb1.shopid)) {
                    shopid = pdb1.shopid
                } else if (shopMsg != null && !TextUtils.isEmpty(shopMsg.shopid)) {
                    shopid = shopMsg.shopid
                } else {
                    UiUtil.showToast(R.string.get_current_store_error)
                    dialog?.dismiss()
                    dialog = null
                    return
                }

                map["shopid"] = shopid
                map["pickself"] = if (AddressPreference.getInstance().isDeliver) {
                    "0"
                } else {
                    "1"
                }
                map["isfood"] = if ( isFromQrFood) {
                    "1"
                } else {
                    "0"
                }
                val location = AddressPreference.getInstance().currentSelectCity.location
                // Coordinates are sent only when both lat and lng are non-empty.
                if (location != null && !TextUtils.isEmpty(location.lat) && !TextUtils.isEmpty(location.lng)) {
                    map["lat"] = location.lat
                    map["lng"] = location.lng
                }
                map["skucode"] = pdb1.id
                CoreHttpManager.getByMap(null, RestfulMap.API_PRODUCT_DETAIL_SIMPLE, map as Map<String, Any>).subscribe(object : CoreHttpSubscriber<ProductDetailModel> {
                    override fun onFailed(e: CoreHttpThrowable?) {
                        if (dialog == null) {
                            return
                        }
                        dialog?.dismiss()
                        dialog = null

                    }

                    override fun onFinal() {
                        if (dialog == null) {
                            return
                        }
                        dialog?.dismiss()
                        dialog = null
                    }


                    override fun onSuccess(productDetailModel: ProductDetailModel?, modle: CoreHttpBaseModle?) {
                        // Without remark entries there is nothing to show, so the callback returns
                        // without opening a dialog.
                        if (productDetailModel == null || productDetailModel.skuRemarkInfo?.remarkDetailList == null || productDetailModel.skuRemarkInfo?.remarkDetailList?.isNotEmpty() == false) {
                            return
                        }
                        //显示图片
                        productDetailModel.mainimgs?.firstOrNull()?.let { pdb1.imgurl = it.imgurl }
                        //商品名称
                        pdb1.title = productDetailModel.title
                        //商品型号
                        pdb1.subtitle = productDetailModel.subtitle
                        // Price fields are copied one by one into a new PriceDataBean instead of
                        // reusing productDetailModel.price.
                        if (productDetailModel.price != null) {
                            //商品价格
                            val priceDataBean = PriceDataBean()
                            priceDataBean.market = productDetailModel.price!!.market
                            priceDataBean.value = productDetailModel.price!!.value
                            priceDataBean.unitspec = productDetailModel.price!!.unitspec
                            priceDataBean.unitprice = productDetailModel.price!!.unitprice

                            pdb1.price = priceDataBean
                        }

                        // calnum is reset to an empty string before the dialog opens.
                        pdb1.calnum = ""
                        pdb1.stock = productDetailModel.stock

                        // Builds a fresh FoodDetailVo whose proplist holds only the remark row,
                        // replacing any foodDetailVo that pdb1 had.
                        val foodDetailVo = FoodDetailVo()
                        val proplist = ArrayList<OrderfoodSpecification?>()
                        val remark = OrderfoodSpecification()
                        remark.name = YhStoreApplication.getInstance().resources.getString(R.string.qr_cart_remark)
                        val valuelist = ArrayList<OrderfoodSpecificationValue?>()
                        productDetailModel.skuRemarkInfo!!.remarkDetailList?.let {
                            for (item in it) {
                                valuelist.add(item)
                            }
                        }
                        remark.valuelist = valuelist
                        proplist.add(remark)
                        foodDetailVo.proplist = proplist
                        pdb1.foodDetailVo = foodDetailVo
                        showRemarkDialog(dialog, manager, pdb1, isFromQrFood, isNeedShowCart, type, mListener)
                    }

                    override fun onUnExpectCode(productDetailModel: ProductDetailModel?, coreHttpBaseModle: CoreHttpBaseModle?) {
                        if (dialog == null) {
                            return
                        }
                        dialog?.dismiss()
                        dialog = null
                    }
                })
            } else {
                dialog?.dismiss()
                dialog = null
            }
        }
    }
}
