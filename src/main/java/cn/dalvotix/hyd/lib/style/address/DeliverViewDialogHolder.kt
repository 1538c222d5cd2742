/*
 * Binds one delivery-address model into a RecyclerView row and forwards taps to an
 * IManagerAddressDialogView callback. The constructor finds the child views and takes its context
 * from the callback. The selected-id, select-icon and delivery-description setters should be
 * called before bindData, because bindData reads those values. bindData draws a normal row that
 * can be selected, while bindOverData dims an out-of-range address and hides its checkbox. Both
 * join area and detail into one address line and prefix a coloured alias tag when an alias exists.
 */
package cn.dalvotix.hyd.lib.style.address

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.widget.SmoothCheckBox
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import cn.zenviro.android.coreui.widget.IconFont

/**
 * @Description: 收货人的ViewHolder for RecycleView
 *
 */
class DeliverViewDialogHolder(mItemView: View?, mIManagerAddressDialogView: IManagerAddressDialogView?) : RecyclerView.ViewHolder(mItemView), View.OnClickListener {
    /**
     * Set to -1 in init and compared with the model id as text, so the default matches no row
     * unless a model id is literally "-1".
     */
    private var selectedAddressId = 0
    private var context: Context? = null
    private var addressModel: DeliverAddressModel? = null // 收货人
    /**
     * Passed as it is to onAddressClick, so the callback receives the position from the most
     * recent bind.
     */
    private var position: Int? = 0


    /**
     * Read only by bindData; with the default false the checkbox is hidden and disabled.
     */
    private var showSelectIcon = false  // 是否显示右侧选择Icon

    /**
     * Read only by bindData; bindOverData always clears the description whatever this holds.
     */
    private var showDeliveryDesc = true  // 是否显示配送状态

    private var itemLayout: RelativeLayout? // 整个条目
    private var checkBox: SmoothCheckBox? = null

    // 从外部传入的title
    var title: TextView? = null
    private var centerLayout: RelativeLayout? = null

    private var detailAddress: TextView? = null // 详细地址
    private var userName: TextView? = null
    private var tel: TextView? = null

    private var editIcon: IconFont? = null // 编辑图标
    private var deliveryDesc: TextView? = null // 配送描述识别
    private var line: View? = null

    // 地址别名相关变量
    private val textSize = 12F
    /**
     * Styling values for the alias tag, handed unchanged to UiUtil.titleTipUtils, which decides
     * their units.
     */
    private val tagPadding = 15
    private val tagStrokeWidth = 1
    private val tagCornerRadius = 1
    private val tagHeight = 20

    private var callback: IManagerAddressDialogView? = null

    init {
        this.callback = mIManagerAddressDialogView
        position = 0
        selectedAddressId = -1
        // Null when there is no callback or it returns no activity; every colour lookup then
        // short-circuits, so rows with an alias get no address text.
        context = callback?.getCtx()

        // Each cast targets a nullable type, so a null item view leaves the field null, but a view
        // of another type throws ClassCastException.
        itemLayout = mItemView?.findViewById(R.id.item_view_rl) as RelativeLayout?
        checkBox = mItemView?.findViewById(R.id.item_checkbox) as SmoothCheckBox?
        title = mItemView?.findViewById(R.id.title) as TextView?
        centerLayout = mItemView?.findViewById(R.id.center_rl) as RelativeLayout?

        // 地址
        detailAddress = mItemView?.findViewById(R.id.deliver_detail_address) as TextView?
        userName = mItemView?.findViewById(R.id.deliver_user_name) as TextView?
        tel = mItemView?.findViewById(R.id.deliver_tel) as TextView?
        editIcon = mItemView?.findViewById(R.id.edit_iconfont) as IconFont?
        deliveryDesc = mItemView?.findViewById(R.id.deliveryDesc) as TextView?

        line = mItemView?.findViewById(R.id.line) as View?
    }

    // 设置 item 对应的 text 到view 并更改颜色
    private fun bindTitleText(text: String?, view: TextView?) {
        view?.setText(text)
        // Forces the black_a26 colour; only bindOverData uses this helper.
        view?.setTextColor(ContextCompat.getColor(view.context, R.color.black_a26))
    }

    // 根据别名给detailAddress赋值
    private fun bindTagAndAddress(tag: String, address: String) {

        // The alias is compared with the localized home and company strings to pick a tag colour;
        // any other alias gets the third colour. The same colour is passed twice in each call.
        if (tag == context?.resources?.getString(R.string.home)) {
            context?.resources?.getColor(R.color.delivery_tag_color_fd7622)?.let {
                UiUtil.titleTipUtils(context, detailAddress, tag, it, it, address, textSize, tagPadding, tagHeight, tagStrokeWidth, tagCornerRadius)
            }

        } else if (tag == context?.resources?.getString(R.string.company)) {

            context?.resources?.getColor(R.color.delivery_tag_color_589c3e)?.let {
                UiUtil.titleTipUtils(context, detailAddress, tag, it, it, address, textSize, tagPadding, tagHeight, tagStrokeWidth, tagCornerRadius)
            }
        } else {
            context?.resources?.getColor(R.color.delivery_tag_color_5fb2e1)?.let {
                UiUtil.titleTipUtils(context, detailAddress, tag, it, it, address, textSize, tagPadding, tagHeight, tagStrokeWidth, tagCornerRadius)

            }
        }
    }

    /**
     * 正常展示收货地址
     */
    fun bindData(model: DeliverAddressModel?, position: Int, size: Int) {
        this.addressModel = model
        this.position = position

        // The checkbox appears only when the select icon is enabled; otherwise it is also
        // disabled, so it cannot be tapped.
        if (showSelectIcon) {
            checkBox?.setVisibility(View.VISIBLE)
            checkBox?.setEnabled(true)

            // 外部选中的地址的Id和展示的 Adapter 的地址Id位一致，就让其选中
            if (selectedAddressId.toString() == model?.id) {
                checkBox?.setChecked(true)
            } else {
                checkBox?.setChecked(false)
            }
        } else {
            checkBox?.setVisibility(View.GONE)
            checkBox?.setEnabled(false)
        }

        // Restores full opacity because a reused holder may have been dimmed to 0.3 by
        // bindOverData.
        centerLayout?.setAlpha(1f)

        // 设置 detail 部分
        userName?.setText(model?.name)
        tel?.setText(UiUtil.formatSecurityPhoneNum(model?.phone))
        // Example: area "A" and detail "B" give "A B"; an empty area gives " B". When address is
        // null, detailAddress keeps whatever text it had before.
        if (!TextUtils.isEmpty(model?.alias) && model?.address != null) {
            val addressBuilder = StringBuilder()
            if (!TextUtils.isEmpty(model.address?.area)) {
                addressBuilder.append(model.address?.area)
            }
            if (!TextUtils.isEmpty(model.address?.detail)) {
                addressBuilder.append(" ").append(model.address?.detail)
            }
            bindTagAndAddress(model.alias, addressBuilder.toString())
        } else if (model?.address != null) {
            val addressBuilder = StringBuilder()
            if (!TextUtils.isEmpty(model.address?.area)) {
                addressBuilder.append(model.address?.area)
            }
            if (!TextUtils.isEmpty(model.address?.detail)) {
                addressBuilder.append(" ").append(model.address?.detail)
            }
            detailAddress?.setText(addressBuilder.toString())
        }

        // If there is no description, or the flag is off, the text is only cleared and the view's
        // visibility is left as it was.
        if (showDeliveryDesc && !TextUtils.isEmpty(model?.deliverydesc)) {
            deliveryDesc?.setVisibility(View.VISIBLE)
//            咱先传入配送状态的描述
            deliveryDesc?.setText(model?.deliverydesc)
        } else {
            deliveryDesc?.setText("")
        }
        // 如果是最后一个
        if (position == size - 1) {
            line?.setVisibility(View.INVISIBLE)
        }
        // 整个条目
        itemView?.setOnClickListener(this)
        // 右侧单选框
        checkBox?.setOnClickListener(this)
        // 编辑图标
        editIcon?.setOnClickListener(this)
    }

    /**
     * 超出配送范围 -- 展示
     */
    fun bindOverData(model: DeliverAddressModel?, position: Int, size: Int) {
        addressModel = model
        this.position = position

        // 超范围 不展示右侧单选框
        checkBox?.setVisibility(View.GONE)
        checkBox?.setEnabled(false)
        // Dims only the centre section, which marks the address as outside the delivery range.
        centerLayout?.setAlpha(0.3f)   // 设置透明度

        // 设置 detail 部分
        bindTitleText(model?.name, userName)
        bindTitleText(UiUtil.formatSecurityPhoneNum(model?.phone), tel)
        // 先判定是否有别名
        if (!TextUtils.isEmpty(model?.alias) && model?.address != null) {
            val addressBuilder = StringBuilder()
            if (!TextUtils.isEmpty(model.address?.area)) {
                addressBuilder.append(model.address?.area)
            }
            if (!TextUtils.isEmpty(model.address?.detail)) {
                addressBuilder.append(" ").append(model.address?.detail)
            }
            bindTagAndAddress(model.alias, addressBuilder.toString())
        } else if (model?.address != null) {
            val addressBuilder = StringBuilder()
            if (!TextUtils.isEmpty(model.address?.area)) {
                addressBuilder.append(model.address?.area)
            }
            if (!TextUtils.isEmpty(model.address?.detail)) {
                addressBuilder.append(" ").append(model.address?.detail)
            }
            bindTitleText(addressBuilder.toString(), detailAddress)
        }

        // Out-of-range rows never show a delivery description.
        deliveryDesc?.setText("")

        // 如果是最后一个
        if (position == size - 1) {
            line?.setVisibility(View.INVISIBLE)
        }
        // 整个条目
        itemLayout?.setOnClickListener(this)
        // 编辑图标
        editIcon?.setOnClickListener(this)
    }


    /**
     * Compares the clicked view by identity. The row, the checkbox and the item layout all report
     * a selection with the bound model and position. The edit icon asks the callback to edit the
     * model instead.
     */
    override fun onClick(v: View?) {
        if (v === itemView) { // 点击整个条目
            callback?.onAddressClick(addressModel, position)
        } else if (v === checkBox) { // 点击单选框
            callback?.onAddressClick(addressModel, position)
        } else if (v === editIcon) { // 点击编辑按钮
            callback?.editAddress(addressModel)
        } else if (v === itemLayout) { // 点击整个条目
            callback?.onAddressClick(addressModel, position)
        }
    }

    /**
     * Takes effect only on the next bindData call.
     */
    fun setSelectedAddressId(selectedAddressId: Int) {
        this.selectedAddressId = selectedAddressId
    }

    /**
     * Takes effect only on the next bindData call.
     */
    fun setShowDeliveryDesc(showDeliveryDesc: Boolean) {
        this.showDeliveryDesc = showDeliveryDesc
    }

    /**
     * Takes effect only on the next bindData call.
     */
    fun setShowSelectIcon(showSelectIcon: Boolean) {
        this.showSelectIcon = showSelectIcon
    }
}
