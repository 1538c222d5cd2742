/*
 * Keeps the confirm page's address panel in step with each calculated order. update stores the
 * order, switches between the choose-address prompt and the filled-in address, and wires both
 * layouts to completeAddress. getAddressText and completeAddress read the stored order, so they
 * reflect the last update.
 */
package cn.dalvotix.hyd.order.confirm.customer.panel

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.address.ManagerAddressDialog
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.order.confirm.customer.contract.CustomerConfirmView
import cn.zenviro.android.sutils.extensions.hide
import cn.zenviro.android.sutils.extensions.show

/**
 * 收货地址面板：显示订单的收货人（姓名、电话、地址），没有地址时提示选择；点击打开地址列表（ManagerAddressDialog），
 * 选中的地址经GlobalLocationChangedEvent回到确认页并重新计算订单。
 */
class AddressPresenter(private val contentView: View, private val activity: Activity, private val confirmView: CustomerConfirmView) {
    private var model: CustomerBuyGoodsConfirmModel? = null

    fun update(confirmModel: CustomerBuyGoodsConfirmModel) {
        model = confirmModel
        val address = confirmModel.recvinfo
        val chooseLayout = contentView.findViewById<RelativeLayout>(R.id.choose_address_layout)
        val addressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
        // For a pick-up order (ispickself 1) neither layout's visibility is changed here, so both
        // keep their previous state.
        if (confirmModel.ispickself != 1) {
            // An address without an id counts as missing, even if its other fields are filled.
            if (address == null || TextUtils.isEmpty(address.id)) {
                chooseLayout.show()
                addressLayout.hide()
            } else {
                chooseLayout.hide()
                addressLayout.show()
                contentView.findViewById<TextView>(R.id.deliver_address_name).text = address.name ?: ""
                contentView.findViewById<TextView>(R.id.deliver_address_phone).text = address.phone ?: ""
                contentView.findViewById<TextView>(R.id.deliver_address_detail).text = getAddressText()
            }
        }
        // The listeners are set on every update, including pick-up orders, and replace the
        // previous ones.
        chooseLayout.setOnClickListener { completeAddress() }
        addressLayout.setOnClickListener { completeAddress() }
    }

    /** 收货地址的文字：地址别名或小区，加上门牌 */
    fun getAddressText(): String {
        // Returns empty when there is no stored order, address or address part; a null area adds
        // nothing, leaving only the detail.
        val address = model?.recvinfo?.address ?: return ""
        return (address.area ?: "") + (address.detail ?: "")
    }

    /** 打开地址列表，选择或补全收货地址 */
    fun completeAddress() {
        val confirm = model
        // The presale flag is true only when the subtype equals presale exactly; with no stored
        // order, the id and store arguments are null and the flag is false.
        ManagerAddressDialog.newInstance(confirmView.getFragmentManagerOrNull(), true, confirm?.recvinfo?.id,
                confirm?.storeid, confirm?.ordersubtype == "presale")
    }
}
