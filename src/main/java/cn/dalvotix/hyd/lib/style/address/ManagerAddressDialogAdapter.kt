/*
 * Binds the delivery address rows of the manager address sheet, inflating one item layout for
 * every view type and handing row content to DeliverViewDialogHolder. Rows whose itemType is
 * ITEM_VIEW_TYPE_SCOPE_OUT go through bindOverData, and only the first of them keeps a title
 * showing the out-of-range heading. The selected id and both display flags are pushed to the
 * holder on every bind.
 */
package cn.dalvotix.hyd.lib.style.address

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel

/**
 * 管理地址弹窗adapter
 */
class ManagerAddressDialogAdapter(data: List<DeliverAddressModel>, mIManagerAddressDialogView: IManagerAddressDialogView?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dialogView: IManagerAddressDialogView? = mIManagerAddressDialogView
    private var addresses: List<DeliverAddressModel>? = data
    private var inflater: LayoutInflater? = null
    private var selectedAddressId = -1
    private var showSelectIcon: Boolean = false
    private var showDeliveryDesc: Boolean = true
    /**
     * Stays -1 until the first out-of-range row is bound, then holds its position. With
     * out-of-range rows at 3, 4 and 5 bound in order, row 3 gets the heading and rows 4 and 5 hide
     * their titles.
     */
    private var firstOutOfRangePosition = -1

    init {
        inflater = LayoutInflater.from(dialogView?.getCtx())
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or null item falls back to view type 0.
        return addresses?.get(position)?.itemType ?: 0
    }

    override fun getItemCount(): Int {
        return addresses?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not consulted, so every row uses the same item layout.
        return DeliverViewDialogHolder(inflater?.inflate(R.layout.deliver_address_dialog_item, parent, false), dialogView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val deliverHolder = holder as DeliverViewDialogHolder
        // The flags are set before bindData or bindOverData runs, so the holder sees the current
        // values while binding.
        deliverHolder.setSelectedAddressId(selectedAddressId)
        deliverHolder.setShowSelectIcon(showSelectIcon)
        deliverHolder.setShowDeliveryDesc(showDeliveryDesc)
        val data = addresses?.get(position)
        if (data != null && data.itemType == ManagerAddressDialogPresenter.ITEM_VIEW_TYPE_SCOPE_OUT) {
            deliverHolder.bindOverData(data, position, itemCount)
            if (firstOutOfRangePosition == -1 || firstOutOfRangePosition == position) {
                firstOutOfRangePosition = position
                dialogView?.getCtx()?.let {
                    val color = ContextCompat.getColor(it, R.color.black_a54)
                    deliverHolder.title?.setTextColor(color)
                }
                deliverHolder.title?.text = deliverHolder.title?.context?.getString(R.string.manager_address_dialog_out_of_range)
            } else {
                deliverHolder.title?.visibility = View.GONE
            }
        } else {
            deliverHolder.bindData(data, position, itemCount)
            deliverHolder.title?.visibility = View.GONE
        }
    }

    /**
     * These setters do not notify the adapter, so only rows bound afterwards pick up a new value.
     */
    fun setSelectedAddressId(selectedAddressId: Int) {
        this.selectedAddressId = selectedAddressId
    }

    fun setShowDeliveryDesc(showDeliveryDesc: Boolean) {
        this.showDeliveryDesc = showDeliveryDesc
    }

    fun setShowSelectIcon(showSelectIcon: Boolean) {
        this.showSelectIcon = showSelectIcon
    }

}
