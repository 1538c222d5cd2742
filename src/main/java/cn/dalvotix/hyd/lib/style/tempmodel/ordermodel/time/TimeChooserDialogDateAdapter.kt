/*
 * Lists the days for the time chooser, each row showing its bean's time label. setItems replaces
 * the list and setItemSelected sets isChecked on one bean. Both refresh the whole list, and each
 * row's view type follows isChecked, so a checked row is inflated from its own layout. A row tap
 * reports its position to mItemClickListener.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class TimeChooserDialogDateAdapter:RecyclerView.Adapter<TimeChooserDialogDateAdapter.DateItemViewHolder>() {
    var beans : List<TimeChooserDialogItemBean>? =null
    var mItemClickListener:OnDateItemClickListener?=null

    override fun getItemCount(): Int {
        return if (beans != null) beans?.size!! else 0
    }

    /**
     * Two view types let checked and unchecked rows use different layouts instead of restyling one
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        val checked = beans?.get(position)?.isChecked ?: false
        return if (checked) TYPE_CHECKED else TYPE_UNCHECKED
    }

    override fun onBindViewHolder(holder: DateItemViewHolder?, position: Int) {
        if (holder != null && beans != null) {

            var bean = beans?.get(position)
            holder!!.dateItemTv.setText(bean?.time ?: "")
            if (beans?.size == 1) {


            }

            var index = position
            // The click captures the position at bind time; setItems and setItemSelected refresh
            // the whole list, so rows are rebound with current positions.
            ViewVisibilityUtil.onClick(holder?.itemView) {
                mItemClickListener?.onDateClick(index)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): DateItemViewHolder {
        var  view :View? = null
        var context = parent?.context
        if (viewType == TYPE_CHECKED) {

            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_time_chooser_date_checked, parent, false)

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_time_chooser_date_unchecked, parent, false)

        }

        return DateItemViewHolder(view)

    }
    /**
     * Does nothing on an empty list or when position is not below the size, and sets the flag on
     * that one bean only.
     */
    fun setItemSelected(position:Int){

        if (beans != null && beans!!.size > 0) {
            if(beans!!.size > position){
                beans?.get(position)?.isChecked = true
                notifyDataSetChanged()
            }

        }

    }
    fun setItems(beans:List<TimeChooserDialogItemBean>?) {
        this.beans = beans
        notifyDataSetChanged()
    }

    class DateItemViewHolder: RecyclerView.ViewHolder {
        val dateItemTv: TextView

        constructor(view: View) :super(view){
            dateItemTv  = view.findViewById<TextView >(R.id.item_date_tv)
        }
    }


    interface OnDateItemClickListener{
        public  fun onDateClick(position:Int)
    }
    companion object {
        private  val PLACEHOLDER_COLOR = 0xfffd7622.toInt()
        private  val TYPE_UNCHECKED = 0
        private  val TYPE_CHECKED = 1
    }

}
