/*
 * Full-screen popup with two wheels for choosing a delivery date and a time slot from a
 * TimeChooserBean. The constructor copies the bean's selected indices into its own fields, clamps
 * them against the date list, inflates the layout and fills the wheels. Each wheel's listener then
 * updates those local indices and calls refreshWheels, which rebuilds both wheels from the bean.
 * Only confirmSelection writes the bean: it stores the indices, calls the TimeSlotChangedListener
 * and dismisses, while cancel and a tap above the container dismiss without changing the bean.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;
import cn.dalvotix.hyd.lib.style.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TimeChooserWindow extends PopupWindow {
    private Context context;
    private TimeChooserBean chooserBean;
    private View contentView;
    private View cancelButton;
    private View confirmButton;
    private TextView titleView;
    private WheelView dateWheel;
    private WheelView timeWheel;
    /**
     * Window-local selection, -1 for none, kept apart from the bean so cancelling leaves the bean
     * untouched.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    /**
     * Label of the time slot last shown as selected, set by refreshWheels and matched by
     * findSelectedTimeIndex when the date changes.
     */
    private String selectedTimeText;
    private TimeSlotChangedListener listener;


    /**
     * On a date change the time index is found again by label, so the same slot stays chosen if
     * the new date offers it. With "10:00 - 11:00" shown and the new date listing it at index 1,
     * the index becomes 1; if the label is absent, it becomes 0.
     */
    private WheelView.OnWheelViewListener dateListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            selectedDateIndex = selectedIndex;
            selectedTimeIndex = findSelectedTimeIndex();
            refreshWheels();
        }
    };

    private WheelView.OnWheelViewListener timeListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            // A time choice with no date yet pins the date to the first one, so confirmSelection
            // sees two non-negative indices that match the time wheel, which refreshWheels built
            // from date 0.
            if (selectedDateIndex < 0) {
                selectedDateIndex = 0;
            }
            selectedTimeIndex = selectedIndex;
            refreshWheels();
        }
    };

    public TimeChooserWindow(Context context, TimeChooserBean bean, TimeSlotChangedListener listener, ProductPattern pattern) {
        super(context);
        this.context = context;
        this.chooserBean = bean;
        this.listener = listener;
        selectedDateIndex = bean.getSelectedDateIndex();
        selectedTimeIndex = bean.getSelectedTimeIndex();

        List<DeliverTimeModel> list = bean.getDeliverTimeList();

        // With no date list the constructor stops before inflating the layout, so the window gets
        // no content and no wheels.
        if (list == null) return;

        // A stored date index past the end of a shorter list resets to the first date, or to -1
        // when the list is empty. The time
        // index is checked the same way against that date's slots. Negative values are left as
        // they are.
        if (selectedDateIndex > list.size() - 1) {
            selectedDateIndex = list.isEmpty() ? -1 : 0;
        }

        if (selectedDateIndex >= 0) {
            ArrayList<DeliverSlot> slotList = list.get(selectedDateIndex).timeslots;
            // For example, a stored time index 3 on a date with only two slots becomes 0.
            if (selectedTimeIndex > slotList.size() - 1) {
                selectedTimeIndex = 0;
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.order_timechooser_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // Translucent black backdrop over the full-screen window, behind the container.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);


        // a tap released above the container closes the window
        contentView.setOnTouchListener(new View.OnTouchListener() {
            // Returns true for every event, so the root consumes all touches; y is relative to the
            // root view and top to the container's parent.
            public boolean onTouch(View v, MotionEvent event) {
                View container = contentView.findViewById(R.id.ll_container);
                int top = container.getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }

                return true;
            }
        });

        cancelButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        titleView = (TextView) contentView.findViewById(R.id.txt_title);

        String text = buildTitle(pattern);

        titleView.setText(text);
        dateWheel = (WheelView) contentView.findViewById(R.id.wheel_main);
        dateWheel.setOnWheelViewListener(dateListener);
        timeWheel = (WheelView) contentView.findViewById(R.id.wheel_sub);
        timeWheel.setOnWheelViewListener(timeListener);

        refreshWheels();
    }

    /**
     * Maps the Calendar day constant from UiUtil.getDayOfWeek to a localized name, returning an
     * empty string for any other value.
     */
    private String getWeekdayName(long timestamp) {
        int dayOfWeek = UiUtil.getDayOfWeek(timestamp);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return context.getString(R.string.sunday);
            case Calendar.MONDAY:
                return context.getString(R.string.monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.saturday);
            default:
                return "";
        }
    }

    /**
     * The title is chosen by the bean's pickSelf flag, pick-up or delivery text, and formatted
     * into the window title resource.
     */
    private String buildTitle(ProductPattern pattern) {
        String pickText = chooserBean.getPickSelf()?context.getString(R.string.order_logistic_pick):context.getString(R.string.order_logistic_deliver);
        String patternText = "";
        return context.getString(R.string.deliver_time_window_title, patternText, pickText);
    }

    /**
     * The selection reaches the bean only here. If either index is still negative, both are stored
     * as 0, the first date and first slot; otherwise both are stored as they are. The listener
     * runs after the bean is updated so it reads the new indices, and the window closes last.
     */
    private void confirmSelection() {
        if (selectedDateIndex < 0 || selectedTimeIndex < 0) {
            chooserBean.setSelectedDateIndex(0);
            chooserBean.setSelectedTimeIndex(0);
        } else {
            chooserBean.setSelectedDateIndex(selectedDateIndex);
            chooserBean.setSelectedTimeIndex(selectedTimeIndex);
        }

        if (null != listener) {
            listener.onChanged();
        }

        dismiss();
    }

    // position of the previously shown time text within the newly selected date's slots
    private int findSelectedTimeIndex() {
        if (chooserBean == null) {
            return 0;
        }

        int index = 0;
        if (selectedDateIndex < 0) {
            index = 0;
        } else {
            index = selectedDateIndex;
        }

        List<DeliverTimeModel> list = chooserBean.getDeliverTimeList();
        try {
            ArrayList<DeliverSlot> slots = list.get(index).timeslots;
            if (slots != null) {
                Iterator<DeliverSlot> iterator = slots.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    DeliverSlot slot = iterator.next();
                    // Builds each label exactly as refreshWheels does; if the two drift apart, no
                    // label matches and the time resets to the first slot on every date change.
                    String thisTimeText="";
                    if ("immediate".equals(slot.slottype)) {
                        thisTimeText = slot.immediatedesc != null && !slot.immediatedesc.isEmpty() ? slot.immediatedesc : context.getString(R.string.deliver_immediate);
                    } else {
                        thisTimeText=slot.from+" - "+slot.to;
                    }

                    // The first matching slot wins, so duplicate labels resolve to the lower
                    // index.
                    if (thisTimeText != null && thisTimeText.equals(selectedTimeText)){
                        return i;
                    }
                    i++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Rebuilds both wheels from the bean after every selection change, showing negative indices as
     * 0. Every date gets a label; only the selected date's slots become time wheel items, and the
     * label at the time index is remembered in selectedTimeText.
     */
    private void refreshWheels() {
        if (chooserBean == null) {
            return;
        }

        int index = 0;
        int timeIndex = 0;
        if (selectedDateIndex < 0) {
            index = 0;
        } else {
            index = selectedDateIndex;
        }

        if (selectedTimeIndex < 0) {
            timeIndex = 0;
        }else {
            timeIndex = selectedTimeIndex;
        }

        List<DeliverTimeModel> list = chooserBean.getDeliverTimeList();
        if (list != null) {
            Iterator<DeliverTimeModel> iterator = list.iterator();
            int i = 0;
            ArrayList<String> items = new ArrayList<String>();
            while (iterator.hasNext()) {
                DeliverTimeModel model = iterator.next();
                StringBuilder builder = new StringBuilder();

                // Dates that are neither today nor tomorrow get only the two spaces and the
                // weekday name.
                if (UiUtil.isToday(model.date)) {
                    builder.append(context.getString(R.string.today));
                } else if (UiUtil.isTomorrow(model.date)) {
                    builder.append(context.getString(R.string.tomorrow));
                }

                builder.append("  ");
                builder.append(getWeekdayName(model.date));
                items.add(builder.toString());

                // If the date index matches no entry, the time wheel keeps its previous items.
                if (i == index) {
                    ArrayList<String> timeItems = new ArrayList<String>();
                    Iterator<DeliverSlot> slotIterator = model.timeslots.iterator();
                    int j = 0;
                    while (slotIterator.hasNext()) {
                        DeliverSlot slot = slotIterator.next();
                        String timeText = "";
                        if ("immediate".equals(slot.slottype)) {
                            timeText = slot.immediatedesc != null && !slot.immediatedesc.isEmpty() ? slot.immediatedesc : context.getString(R.string.deliver_immediate);
                        } else {
                            timeText = slot.from + " - " + slot.to;
                        }

                        // A time index beyond the slot count leaves selectedTimeText unchanged.
                        if (j == timeIndex) {
                            selectedTimeText = timeText;
                        }

                        timeItems.add(timeText);
                        j++;
                    }
                    timeWheel.setItems(timeItems);
                }
                i++;
            }
            dateWheel.setItems(items);
            dateWheel.setSelectedPosition(index);
            if(items.size()==1){
                dateWheel.setRichText();
            }
            timeWheel.setSelectedPosition(timeIndex);
        }
    }
}
