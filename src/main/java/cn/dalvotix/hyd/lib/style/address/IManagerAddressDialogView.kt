/*
 * Callback contract between the address rows and their hosting screen. It supplies the activity
 * context, the selected address id and the shop id, receives row clicks and edit requests, and
 * toggles the login, empty, error, content and loading sections.
 */
package cn.dalvotix.hyd.lib.style.address

import android.app.Activity

import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel

/**
 * @Description: 这只是一个协议，以及所有需要的方法
 */
interface IManagerAddressDialogView {

    fun getCtx(): Activity?

    fun onAddressClick(model: DeliverAddressModel?, position: Int?)

    fun setDeliverAddressAdapter(deliverAddressAdapter: ManagerAddressDialogAdapter?)

    fun showUnLoginLayout(visibility: Int)

    fun showDeliverContentEmptyParent(visibility: Int)

    fun showAddressError(visibility: Int)

    fun showAddressContent(visibility: Int)


    fun addNewAddress()

    fun checkAuth(): Boolean

    fun showLoading()

    fun hideLoading()

    fun getSelectedAddressId(): Int

    fun getShopId(): String?

    fun isFromOrder(): Boolean?

    fun isPreSale(): Boolean?

    fun editAddress(model: DeliverAddressModel?)


}
