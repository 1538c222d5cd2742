/*
 * Shows a list of delivery time slots in a RecyclerView, each row bound from a
 * TimeChooserDialogItemBean. A bean's isChecked flag picks the view type, and so which of two row
 * layouts onCreateViewHolder inflates. After setItems or setItemSelected, notifyDataSetChanged
 * rebinds every row, so a newly checked bean gets the checked layout. Taps are passed to
 * mItemClickListener as positions, except on slots marked full.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.sutils.extensions.throttleClick

/**
 * 配送时间组件父布局Adapter
 */
class TimeChooserDialogTimeAdapter : RecyclerView.Adapter<TimeChooserDialogTimeAdapter.TimeItemViewHolder>() {

    /**
     * The list is kept by reference, not copied. setItemSelected changes flags on these same bean
     * objects, so the caller's list sees those changes too.
     */
    var beans: MutableList<TimeChooserDialogItemBean?>? = null
    var mItemClickListener: OnTimeItemClickListener? = null

    companion object {
        private val VIEW_TYPE_UNCHECKED = 0
        private val VIEW_TYPE_CHECKED = 1
    }

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null bean or a null isChecked counts as unchecked.
        return if (beans?.get(position)?.isChecked == true) {
            VIEW_TYPE_CHECKED
        } else {
            VIEW_TYPE_UNCHECKED
        }
    }

    override fun onBindViewHolder(holder: TimeItemViewHolder?, position: Int) {
        if (holder != null && beans != null) {
            val bean = beans?.get(position)
            holder.timeItemTv.text = bean?.time ?: ""
            if (bean?.isFullTimes == true) {
                holder.fullTimeTv.visibility = View.VISIBLE
            } else {
                holder.fullTimeTv.visibility = View.GONE
            }
            // The listener closes over the position and bean from this bind, and a later bind
            // replaces it.
            holder.itemView.throttleClick {
                // 已选满的时间段不响应点击
                if (bean?.isFullTimes != true) {
                    mItemClickListener?.onTimeClick(position)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TimeItemViewHolder {
        val view =
                if (viewType == VIEW_TYPE_CHECKED) {
                    LayoutInflater.from(parent?.context).inflate(R.layout.item_dialog_time_chooser_time_checked, parent, false)
                } else {
                    LayoutInflater.from(parent?.context).inflate(R.layout.item_dialog_time_chooser_time_unchecked, parent, false)
                }
        return TimeItemViewHolder(view)
    }

    fun setItems(beans: MutableList<TimeChooserDialogItemBean?>?) {
        this.beans = beans
        notifyDataSetChanged()
    }

    /**
     * Only this bean's isChecked is set to true, and other beans keep their flags, so clearing an
     * earlier choice is up to the caller. Nothing happens when the list is null or empty, or when
     * the position is not below its size (for example, size 3 and position 3).
     */
    fun setItemSelected(position: Int) {
        val size = if (beans != null) {
            beans?.size ?: 0
        } else {
            0
        }
        if (size > 0 && size > position) {
            beans?.get(position)?.isChecked = true
            notifyDataSetChanged()
        }
    }

    /**
     * Both row layouts must contain item_time_tv and item_full_time, since this one holder serves
     * both view types.
     */
    class TimeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeItemTv: TextView = view.findViewById(R.id.item_time_tv)
        val fullTimeTv: TextView = view.findViewById(R.id.item_full_time)
    }

    interface OnTimeItemClickListener {
        fun onTimeClick(position: Int)
    }
}
