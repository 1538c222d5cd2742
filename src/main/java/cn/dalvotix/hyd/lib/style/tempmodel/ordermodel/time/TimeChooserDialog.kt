/*
 * Shows a full-screen popup where the user picks a delivery or pick-up day and then a time slot
 * from mData.deliverTimeList. The constructor clamps the incoming indices, inflates the layout and
 * calls initView, which wires two RecyclerViews to the date and time adapters and fills them
 * through updateAdapters. A date tap goes through onDateClick, which looks for the previous slot's
 * label on the new day and rebuilds both lists. A time tap records the slot and dismisses, and
 * dismiss writes the indices back into mData before notifying the optional listener.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import java.util.Calendar

/**
 * The class is both adapters' click listener, so taps come back through onDateClick and
 * onTimeClick; string lookups written with ?: fall back to an empty string when mContext is null.
 */
class TimeChooserDialog(var mContext: Context?, var mData: TimeChooserBean,var mTimeChooserDismissListener:OnTimeChooserDismissListener?=null) :PopupWindow(), TimeChooserDialogDateAdapter.OnDateItemClickListener, TimeChooserDialogTimeAdapter.OnTimeItemClickListener {



    private var dateAdapter: TimeChooserDialogDateAdapter? = null
    private var timeAdapter: TimeChooserDialogTimeAdapter? = null

    private var dateRecycler: RecyclerView? = null
    private var timeRecycler: RecyclerView? = null

    private var titleView: TextView? = null

    /**
     * -1 means nothing chosen yet; updateAdapters and findSelectedTimeIndex read a negative index
     * as 0.
     */
    private var selectedDateIndex = -1
    private var selectedTimeIndex = -1

    /**
     * Label of the selected slot, set while updateAdapters builds the time list and read by
     * findSelectedTimeIndex.
     */
    private var selectedTimeDesc: String? = null


    init {
        selectedDateIndex = -1
        selectedTimeIndex = -1
        selectedDateIndex = mData.selectedDateIndex
        selectedTimeIndex = mData.selectedTimeIndex
        // Clamping only runs for a non-empty list and only fixes indices past the end: with 3 days
        // and selectedDateIndex 5 the day becomes 0, and a slot index beyond that day's last slot
        // becomes 0; negative indices stay as they are.
        if (mData.deliverTimeList != null && mData.deliverTimeList!!.size > 0) {
            if (selectedDateIndex > mData.deliverTimeList!!.size - 1) {
                //index越界
                selectedDateIndex = 0
            }
            // Guards the lookup so a -1 day index is not used to read a day's timeslots.
            if (selectedDateIndex >= 0) {
                if (selectedTimeIndex > mData.deliverTimeList!![selectedDateIndex].timeslots.size - 1) {
                    //index越界
                    selectedTimeIndex = 0
                }
            }
        }

        var view  = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_chooser, null)
        initView(view)

    }
    /**
     * Returns the position on the current day of the slot whose label equals selectedTimeDesc, so
     * a day switch keeps the same time when that day offers it; a missing day, no match or an
     * index exception gives 0. Example: previous label "11:00 - 12:00" and new day labels ["10:00
     * - 11:00", "11:00 - 12:00"] return 1.
     */
    private fun findSelectedTimeIndex(): Int {
        var dayIndex = if (selectedDateIndex < 0) 0 else selectedDateIndex


        var dayTimeBean:DeliverTimeModel? = null
        try {
            dayTimeBean = mData.deliverTimeList?.get(dayIndex)
        } catch (e: IndexOutOfBoundsException) {
            return 0
        }

        if (dayTimeBean != null) {
            var index = 0
            try {
                if (dayTimeBean.timeslots != null) {
                    for (timeBean in dayTimeBean.timeslots) {
                        var timeTxt: String
                        // Labels are built the same way as in updateAdapters, otherwise the
                        // comparison below could never match.
                        if (TextUtils.equals(timeBean.slottype, "immediate") && !TextUtils.isEmpty(timeBean.immediatedesc)) {
                            timeTxt = timeBean.immediatedesc
                        } else if (TextUtils.equals(timeBean.slottype, "immediate")) {
                            timeTxt = mContext?.getString(R.string.deliver_immediate)?:""
                        } else {
                            timeTxt = timeBean.from + " - " + timeBean.to
                        }
                        if(timeTxt != null && timeTxt.equals(this.selectedTimeDesc)){

                            return index
                        }
                        index++

                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                return 0
            }

        }
        return 0
    }
    /**
     * Maps UiUtil.getDayOfWeek's value onto the Calendar constants to get a localized name; any
     * other value gives "".
     */
    private fun getWeekdayName(time:Long): String {

        var day = UiUtil.getDayOfWeek(time)
        return  when (day) {
            Calendar.SUNDAY -> {
                mContext?.getString(R.string.sunday)?:""
            }
            Calendar.MONDAY -> {
                mContext?.getString(R.string.monday)?:""

            }
            Calendar.TUESDAY -> {
                mContext?.getString(R.string.tuesday)?:""

            }
            Calendar.WEDNESDAY -> {
                mContext?.getString(R.string.wednesday)?:""

            }
            Calendar.THURSDAY -> {
                mContext?.getString(R.string.thursday)?:""

            }
            Calendar.FRIDAY -> {
                mContext?.getString(R.string.friday)?:""

            }
            Calendar.SATURDAY -> {
                mContext?.getString(R.string.saturday)?:""

            }
            else -> {""
            }
        }
    }
    /**
     * Rebuilds the label list for every day but the slot list only for the selected day, then
     * marks both selections and scrolls to the slot.
     */
    private fun updateAdapters() {

        var selectedDay = if (selectedDateIndex < 0) 0 else selectedDateIndex
        var selectedSlot = if (selectedTimeIndex < 0) 0 else selectedTimeIndex

        if (mData.deliverTimeList != null) {
            var dateStringList :ArrayList<String> = ArrayList<String>()
            var dateBeanList :ArrayList<TimeChooserDialogItemBean> = ArrayList<TimeChooserDialogItemBean>()
            var dayIndex = 0
            for (dayTimeBean in  mData.deliverTimeList!!) {


                //日期
                var dateSB = StringBuilder()
                // Day label is today, tomorrow or the formatted date, followed by two spaces and
                // the weekday name.
                if (UiUtil.isToday(dayTimeBean.date)) {
                    dateSB.append(mContext?.getString(R.string.today))
                } else if (UiUtil.isTomorrow(dayTimeBean.date)) {
                    dateSB.append(mContext?.getString(R.string.tomorrow))
                } else {
                    dateSB.append(UiUtil.msecToFromatDate(mContext, dayTimeBean.date, "-"))
                }

                dateSB.append("  ")
                dateSB.append(getWeekdayName(dayTimeBean.date))

                dateStringList.add(dateSB.toString())
                dateBeanList.add(
                    TimeChooserDialogItemBean(dateSB.toString()))


                // Slot rows are built only for the selected day; when no day matches, the time
                // adapter's items are left unchanged.
                if (dayIndex == selectedDay) {
                    var tempTimeStringList :ArrayList<String> = ArrayList<String>()
                    var tempTimeBeanList :ArrayList<TimeChooserDialogItemBean?> = ArrayList<TimeChooserDialogItemBean?>()


                    var slotIndex = 0
                    for (timeSlot in dayTimeBean.timeslots) {
                        //时间段 11:00-12:00
                        var timeStr = ""
                        if (timeSlot.slottype == "immediate") {
                            if (timeSlot.immediatedesc != null && timeSlot.immediatedesc.isNotEmpty()) {
                                timeStr = timeSlot.immediatedesc
                            } else {
                                timeStr = mContext?.getString(R.string.deliver_immediate)?:""
                            }
                        } else {
                            timeStr = timeSlot.from + " - " + timeSlot.to

                        }
                        // Keeps the selected slot's label so findSelectedTimeIndex can match it on
                        // another day. If selectedSlot is past the last slot, the old label stays.
                        if (slotIndex == selectedSlot) {

                            selectedTimeDesc = timeStr

                        }

                        // Each fullTimes entry is "date,from-to", for example "<formatted
                        // date>,11:00-12:00"; a slot whose date and time both match an entry is
                        // shown as disabled.
                        var showDisable = false
                        //是否可点击
                        if (dayTimeBean.fullTimes != null && dayTimeBean.fullTimes.isNotEmpty()) {
                            //日期+时间段字符串
                            var date = UiUtil.msecToFromatDate(mContext, dayTimeBean.date, "-")
                            // No spaces around the hyphen here, unlike the displayed label, so it
                            // must be kept in the same format as the fullTimes entries.
                            var time = "" + timeSlot.from + "-" + timeSlot.to
                            for(fullTime in dayTimeBean.fullTimes){
                                var timepair = fullTime.split(",")
                                if ((timepair[0] == date && timepair[1] == time) ) {
                                    showDisable = true

                                }

                            }

                        }

                        tempTimeStringList.add(timeStr?:"")
                        tempTimeBeanList.add(TimeChooserDialogItemBean(timeStr?:"", false, showDisable))

                        slotIndex++
                    }
                    if (timeAdapter != null) {
                        timeAdapter?.setItems(tempTimeBeanList)

                    }
                }



                dayIndex++

            }
            // Items are set before the selection is flagged; setItemSelected ignores a position
            // that is not below the list size.
            if(dateAdapter!= null ) {
                dateAdapter?.setItems(dateBeanList)
                dateAdapter?.setItemSelected(selectedDay)
            }

            timeAdapter?.setItemSelected(selectedSlot)
        }

        // Scrolls the slot list to the selected slot; a negative index scrolls to the top.
        var count = timeAdapter?.itemCount ?: 0
        if (selectedTimeIndex <= count) {
            if (timeRecycler != null) {
                //滚动到选中的时间
                var index = if (selectedTimeIndex < 0) 0 else selectedTimeIndex

                    timeRecycler?.smoothScrollToPosition(index)

            }
        }

    }
    /**
     * The title's first format argument is left empty and the second is the pick-up or delivery
     * label, chosen by mData.pickSelf.
     */
    private fun buildTitle(): String {
        var typestr = mContext?.getString(if (mData.pickSelf) R.string.order_logistic_pick else R.string.order_logistic_deliver)
        var title = mContext?.getString(R.string.deliver_time_window_title, "", typestr)
        return title ?: ""

    }

    /**
     * Both indices must be non-negative to be saved; otherwise both are reset to 0, so mData never
     * receives -1. The listener runs before super.dismiss, so it already sees the updated indices.
     */
    override fun dismiss() {
        if (selectedDateIndex >= 0 && selectedTimeIndex >= 0) {
            mData.selectedDateIndex = selectedDateIndex
            mData.selectedTimeIndex = selectedTimeIndex

        }else {
            mData.selectedDateIndex = 0
            mData.selectedTimeIndex = 0
        }
        mTimeChooserDismissListener?.onTimeChooserDismiss()
        super.dismiss()
    }



    /**
     * Makes the popup fill the screen, take focus and draw a translucent dark backdrop behind the
     * chooser.
     */
    fun initView(view:View) {
        contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(0xb0000000.toInt()))

        // Releasing a touch above the top of chooser_layout, in the dimmed area, closes the popup;
        // returning true consumes every touch on the backdrop.
        view.setOnTouchListener { v, event ->
            val height = view.findViewById<View>(R.id.chooser_layout).top
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss()
                }
            }
            true
        }

            // Adapters must exist before updateAdapters runs, because it skips a null adapter.
            dateAdapter = TimeChooserDialogDateAdapter()
            timeAdapter = TimeChooserDialogTimeAdapter()

            dateRecycler = view.findViewById(R.id.date_chooser)
            timeRecycler = view.findViewById(R.id.time_chooser)
        titleView = view.findViewById(R.id.time_chooser_title)
            titleView?.setText(buildTitle())
            dateRecycler?.layoutManager = LinearLayoutManager(mContext)
            dateRecycler?.adapter = dateAdapter
            timeRecycler?.layoutManager = LinearLayoutManager(mContext)
            timeRecycler?.adapter = timeAdapter

            dateAdapter?.mItemClickListener = this
            timeAdapter?.mItemClickListener = this

         updateAdapters()

    }

    /**
     * selectedDateIndex is set first so findSelectedTimeIndex searches the new day, while
     * selectedTimeDesc still holds the previous day's label until updateAdapters runs.
     */
    override fun onDateClick(position: Int) {
        this.selectedDateIndex = position
        this.selectedTimeIndex = findSelectedTimeIndex()
        updateAdapters()
    }

    /**
     * A slot tap closes the popup at once; dismiss then saves the indices into mData.
     */
    override fun onTimeClick(position: Int) {
        this.selectedDateIndex = if (this.selectedDateIndex < 0) 0 else this.selectedDateIndex
        this.selectedTimeIndex = position
        updateAdapters()
        dismiss()

    }
    interface OnTimeChooserDismissListener{
        fun onTimeChooserDismiss()
    }
}
