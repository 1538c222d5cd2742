/*
 * Binds the time-chooser section of an order confirmation screen in one of two layouts fixed at
 * construction. The order-food layout shows either pickup name and phone inputs or a delivery time
 * and party size; the standard layout shows the chosen delivery slot. bind stores the
 * TimeChooserBean that every listener and formatter then reads and writes, so it must run before
 * any tap reaches the listeners. Tapping the time row opens a TimeChooserWindow on that same bean,
 * and its change callback re-renders the time text. The text watchers and the party-size dialog
 * write user input straight back into the bean.
 */
package cn.dalvotix.hyd.order.confirm.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverSlot;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserWindow;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeSlotChangedListener;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderFoodSelectNumDialog;

import java.util.List;

public class ViewHolderTimeChooser {

    private Context context;
    private View parentView;
    private TimeChooserBean bean;
    /**
     * Chooses which view set bindViews looks up; the views belonging to the other mode stay null
     * for the life of this holder.
     */
    private boolean orderFoodMode;
    private TimeChooserWindow chooserWindow;
    private OrderFoodSelectNumDialog selectNumDialog;
    private CustomerBuyGoodsConfirmModel confirmModel;
    /**
     * Stays true until the first pickup bind that has recipient info copies that info into the
     * inputs and the bean. Later binds restore the bean's own values, so user edits survive a
     * rebind.
     */
    private boolean recvInfoPending = true;

    public View chooserContainer;
    public TextView chooserTitle;
    public LinearLayout confirmIndicator;
    public TextView timeSelectedText;
    public TextView deliveryPatternText;
    private View moreIcon;

    // 订餐信息
    public TextView orderFoodTime;
    public TextView orderFoodPeopleNum;
    public EditText orderNameInput;
    public EditText orderPhoneInput;
    public ImageView timeMoreIcon;
    public ImageView peopleMoreIcon;
    private RelativeLayout pickLayout;
    private RelativeLayout deliveryLayout;

    public ViewHolderTimeChooser(Context context, View parentView, boolean orderFoodMode) {
        this.context = context;
        this.parentView = parentView;
        this.orderFoodMode = orderFoodMode;
        // Must run after orderFoodMode is assigned, since bindViews branches on it.
        bindViews(parentView);
    }

    private void bindViews(View parentView) {
        if (orderFoodMode) {
            orderFoodTime = parentView.findViewById(R.id.order_food_time);
            orderFoodPeopleNum = parentView.findViewById(R.id.order_food_people_num);
            orderNameInput = parentView.findViewById(R.id.order_food_time_pickself);
            orderPhoneInput = parentView.findViewById(R.id.order_food_people_phone);
            timeMoreIcon = parentView.findViewById(R.id.ic_more_time);
            peopleMoreIcon = parentView.findViewById(R.id.ic_more_people);

            pickLayout = parentView.findViewById(R.id.orderfood_pick_layout);
            deliveryLayout = parentView.findViewById(R.id.orderfood_delivery_layout);
            // The watchers write into whichever bean bind last stored, so bean must be set before
            // these inputs change.
            addTextWatchers();
        } else {
            chooserContainer = parentView.findViewById(R.id.rl_chooser_container);
            chooserTitle = parentView.findViewById(R.id.txt_chooser_title);
            confirmIndicator = parentView.findViewById(R.id.ll_confirm_indicator);
            timeSelectedText = parentView.findViewById(R.id.txt_time_selected);
            deliveryPatternText = parentView.findViewById(R.id.txt_delivery_pattern);
            moreIcon = parentView.findViewById(R.id.ic_more);
        }
    }

    /**
     * Builds "date slot" text for the order-food time row, using the localized date format and the
     * order-food immediate string. It returns an empty string for a null bean or an empty date
     * list.
     */
    private String formatDeliverTime(TimeChooserBean bean) {
        if (bean == null) {
            return "";
        }
        List<DeliverTimeModel> deliverTimes = bean.getDeliverTimeList();
        StringBuilder builder = new StringBuilder();
        if (deliverTimes != null && deliverTimes.size() > 0) {
            DeliverTimeModel model = null;
            // A selected date index of 0 or below uses the first date; a positive index is read
            // directly from the list.
            if (bean.getSelectedDateIndex() > 0) {
                model = deliverTimes.get(bean.getSelectedDateIndex());
            } else {
                model = deliverTimes.get(0);
            }
            builder.append(UiUtil.msecToFormatSimpleDateII(context, model.date));
            builder.append(" ");
            List<DeliverSlot> timeSlots = model.timeslots;
            int timeIndex = bean.getSelectedTimeIndex();
            // Out-of-range and unselected slot indexes both fall back to the first slot. For
            // example, index 5 with 3 slots becomes 0, and -1 becomes 0.
            if (timeIndex > (timeSlots.size() - 1)) {
                timeIndex = 0;
            } else if (timeIndex == -1) {
                timeIndex = 0;
            }
            DeliverSlot slot = timeSlots.get(timeIndex);
            if (slot != null) {
                String time = "";
                // An immediate slot shows its own description when non-empty, otherwise a string
                // resource; any other slot type shows "from-to".
                if ("immediate".equals(slot.slottype)) {
                    if (slot.immediatedesc != null && !slot.immediatedesc.isEmpty()) {
                        time = slot.immediatedesc;
                    } else {
                        time = context.getString(R.string.order_orderfood_immediate);
                    }
                } else {
                    time = slot.from + "-" + slot.to;
                }
                builder.append(time);
            }
        }
        return builder.toString();
    }

    private void addTextWatchers() {
        orderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setOrderName(s.toString());
            }
        });
        orderPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.setOrderPhone(s.toString());
            }
        });
    }

    /**
     * Only does anything in standard mode, where deliverPatternText is bound. Every pattern gets
     * horizontal padding, but only staff-buy also gets the green outlined tag text.
     */
    protected void refreshStaffTip() {
        if (deliveryPatternText != null) {
            deliveryPatternText.setPadding(UiUtil.dip2px(context, 3), 0, UiUtil.dip2px(context, 3), 0);
            if (bean.getPattern() == ProductPattern.STAFF_BUY) {
                deliveryPatternText.setText(context.getString(R.string.cart_staff_by_tip));
                deliveryPatternText.setBackgroundResource(R.drawable.bg_r4_stroke_0e8b2f);
                deliveryPatternText.setTextColor(Color.parseColor("#0e8b2f"));
            } else if (bean.getPattern() == ProductPattern.TODAY) {
                return;
            }
        }
    }

    public void setConfirmModel(CustomerBuyGoodsConfirmModel confirmModel) {
        this.confirmModel = confirmModel;
    }

    /**
     * The bean is stored first because the watchers, click listeners and formatters below all read
     * this field.
     */
    public void bind(TimeChooserBean bean) {
        this.bean = bean;
        if (orderFoodMode) {
            if (bean.getPickSelf()) {
                // 自提
                pickLayout.setVisibility(View.VISIBLE);
                deliveryLayout.setVisibility(View.GONE);
                if (confirmModel != null && confirmModel.recvinfo != null) {
                    // On the first bind with recipient info, the name and phone come from the
                    // confirm model and are also written into the bean. On later binds the bean's
                    // values are shown, and EditText.setText fires the watchers, which write the
                    // same values back.
                    if (!recvInfoPending) {
                        orderNameInput.setText(bean.getOrderName());
                        orderPhoneInput.setText(bean.getOrderPhone());
                    } else {
                        orderNameInput.setText(confirmModel.recvinfo.name);
                        orderPhoneInput.setText(confirmModel.recvinfo.phone);
                        bean.setOrderName(confirmModel.recvinfo.name);
                        bean.setOrderPhone(confirmModel.recvinfo.phone);
                        recvInfoPending = false;
                    }
                }
            } else {
                pickLayout.setVisibility(View.GONE);
                deliveryLayout.setVisibility(View.VISIBLE);
                // Delivery mode refreshes both texts and reattaches the same listener instances on
                // every bind.
                orderFoodTime.setText(formatDeliverTime(bean));
                orderFoodPeopleNum.setText(bean.getOrderfoodDSelectedNum() + "");

                orderFoodTime.setOnClickListener(timeClickListener);
                timeMoreIcon.setOnClickListener(timeClickListener);

                orderFoodPeopleNum.setOnClickListener(peopleClickListener);
                peopleMoreIcon.setOnClickListener(peopleClickListener);
            }
        } else {
            if (bean != null) {
                if (chooserTitle != null) {
                    // The title switches between pickup and delivery wording from the bean's
                    // pickSelf flag.
                    chooserTitle.setText(this.bean.getPickSelf() ? R.string.pay_pick_time_select : R.string.pay_deliver_time_select);
                }
                refreshStaffTip();
                if (confirmIndicator != null) {
                    // Mixed-pattern orders hide the confirm indicator.
                    confirmIndicator.setVisibility(this.bean.getMixPatternOrder() ? View.GONE : View.VISIBLE);
                }
                if (chooserContainer != null) {
                    chooserContainer.setOnClickListener(timeClickListener);
                }
                refreshDeliverTime();
            }
        }
    }

    /**
     * Each tap builds a fresh window over the current bean, so selections made in the window land
     * in the bean, then timeSlotListener re-renders.
     */
    public View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 选取时段
            chooserWindow = new TimeChooserWindow(context, bean, timeSlotListener, bean.getPattern());
            chooserWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    };

    /**
     * Receives the party size picked in the dialog and updates both the visible number and the
     * bean.
     */
    private OrderFoodSelectNumDialog.OnSelectNumListener selectNumListener = new OrderFoodSelectNumDialog.OnSelectNumListener() {
        @Override
        public void onSelectNum(int num) {
            orderFoodPeopleNum.setText(String.valueOf(num));
            bean.setOrderfoodDSelectedNum(num);
        }
    };

    public View.OnClickListener peopleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is created once and reused across taps. Its fragment manager comes from
            // casting context, so the context must be an AppCompatActivity.
            if (selectNumDialog == null) {
                selectNumDialog = new OrderFoodSelectNumDialog();
                selectNumDialog.setOnSelectNumListener(selectNumListener);
            }
            selectNumDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), OrderFoodSelectNumDialog.class.getSimpleName());
        }
    };

    /**
     * Called by the chooser window after the selection changes, and routes to the formatter
     * matching the current mode.
     */
    private TimeSlotChangedListener timeSlotListener = new TimeSlotChangedListener() {
        @Override
        public void onChanged() {
            if (orderFoodMode) {
                orderFoodTime.setText(formatDeliverTime(bean));
            } else {
                refreshDeliverTime();
            }
        }
    };

    /**
     * Renders the standard-mode slot text as "MM-dd slot", plus a modify hint when other choices
     * exist. It requires timeSelectedText, moreIcon and chooserContainer, which are bound together
     * in standard mode.
     */
    protected void refreshDeliverTime() {
        if (bean != null && timeSelectedText != null) {
            int dateIndex = bean.getSelectedDateIndex();
            int timeIndex = bean.getSelectedTimeIndex();
            // If either index is negative, nothing is chosen yet, and the prompt string is shown
            // instead.
            if (dateIndex >= 0 && timeIndex >= 0) {
                List<DeliverTimeModel> deliverTimeList = bean.getDeliverTimeList();
                // Any IndexOutOfBoundsException inside is swallowed and leaves the previous text
                // on screen, for example one thrown by get(0) on an empty date or slot list.
                try {
                    // A date index past the end falls back to the first date. For example, index 3
                    // with 2 dates becomes 0.
                    if (dateIndex > (deliverTimeList.size() - 1)) {
                        dateIndex = 0;
                    }
                    DeliverTimeModel timeModel = deliverTimeList.get(dateIndex);
                    List<DeliverSlot> timeslots = timeModel.timeslots;
                    if (timeslots != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(UiUtil.msecToFromatDate(timeModel.date, "MM-dd")).append(" ");
                        // A slot index past the end also falls back to the first slot.
                        if (timeIndex > (timeslots.size() - 1)) {
                            timeIndex = 0;
                        }
                        DeliverSlot deliverSlot = timeslots.get(timeIndex);
                        if (deliverSlot == null) {
                            return;
                        }
                        String time = "";
                        if ("immediate".equals(deliverSlot.slottype)) {
                            if (deliverSlot.immediatedesc != null && !deliverSlot.immediatedesc.isEmpty()) {
                                time = deliverSlot.immediatedesc;
                            } else {
                                time = context.getString(R.string.deliver_immediate);
                            }
                        } else {
                            time = deliverSlot.from + "-" + deliverSlot.to;
                        }
                        builder.append(time);
                        // With exactly one date holding exactly one slot, there is nothing to
                        // change, so the arrow is hidden and the container's click is removed,
                        // which stops the chooser from opening. Any other shape keeps the arrow
                        // and appends the modify hint.
                        if (bean.getDeliverTimeList().size() == 1 && bean.getDeliverTimeList().get(0).timeslots != null
                                && bean.getDeliverTimeList().get(0).timeslots.size() == 1) {
                            moreIcon.setVisibility(View.INVISIBLE);
                            chooserContainer.setOnClickListener(null);
                        } else {
                            builder.append("  " + context.getString(R.string.deliver_time_modify));
                            moreIcon.setVisibility(View.VISIBLE);
                        }
                        timeSelectedText.setText(builder.toString());
                    }
                } catch (IndexOutOfBoundsException ex) {

                }
            } else {
                timeSelectedText.setText(context.getString(R.string.deliver_please_select));
            }
        }
    }
}
