/*
 * Shows a scrolling column of single-line text items, and the item in the middle band is the
 * selection. setItems pads the list with offsetCount empty strings at each end, so the first and
 * last real items can reach the middle, and builds one TextView per entry. onScrollChanged
 * restyles the rows as the view scrolls. When a touch lifts, scrollChecker polls every 50 ms until
 * the position stops changing, then snaps to a row boundary and reports the index. Any background
 * set on the view is replaced by a drawable with two divider lines around the band.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker for a list of text items
 */
public class WheelView extends ScrollView {

    /**
     * A class with an empty method rather than an interface, so callers override onSelected only.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private Context context;
    private LinearLayout contentLayout;
    private Runnable scrollChecker;

    private int scrollCheckDelay = 50;
    private int itemHeight = 0;
    private int selectedHeight = 0;
    private List<String> items;
    /**
     * populateItems derives this from visibleCount, which gives 2 for the default of 5.
     */
    private int offsetCount = 0;  // offset number，Used to display a few numbers from the top and bottom
    /**
     * Top and bottom y of the middle band, computed once by getDividerBounds.
     */
    private int[] selectedAreaBorder;
    private int visibleCount = 5;  // Displayed items
    private int lastScrollY;
    private int selectedIndex = 0;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 取消滚动条
        setVerticalScrollBarEnabled(false);

        // 线性布局
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);

        // 监听类
        scrollChecker = new Runnable() {
            public void run() {
                // The heights are set when the first item view is built, and until then there is
                // nothing to snap to.
                if (itemHeight == 0) {
                    return;
                }
                int newY = getScrollY();
                // Two samples 50 ms apart at the same position mean scrolling has stopped.
                // Otherwise the position is recorded and the check is posted again.
                if (lastScrollY - newY == 0) {
                    final int remainder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;
                    if (remainder == 0) { // 如果在边界就通知选中
                        selectedIndex = divided;
                        notifySelected();
                    } else if (remainder > selectedHeight / 2) {  // 如果已经移动过中值,则向下滚动
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                selectedIndex = divided + 1;
                                notifySelected();
                            }
                        });
                    } else {  //如果没有移动中值，向上滚动
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - remainder);
                                selectedIndex = divided;
                                notifySelected();
                            }
                        });
                    }
                } else {
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollCheckDelay);
                }
            }
        };
    }

    private int viewWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the background goes through the overridden setters, which install the divider
        // drawable using the width recorded here.
        viewWidth = w;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * onTouchEvent calls this when a finger lifts. A following fling keeps the loop running until
     * the scroll settles.
     */
    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollCheckDelay);
    }

    private Paint dividerPaint;

    /**
     * The drawable passed in is replaced by one that draws two full-width lines at the band
     * borders. Before any size is known the display width is used, which requires the context to
     * be an Activity.
     */
    private Drawable createDividerDrawable(Drawable drawable) {
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xFFDDDDDD);
            dividerPaint.setStrokeWidth(UiUtil.dip2px(context, 0.5f));
        }
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(0, getDividerBounds()[0], viewWidth, getDividerBounds()[0], dividerPaint);
                canvas.drawLine(0, getDividerBounds()[1], viewWidth, getDividerBounds()[1], dividerPaint);
            }

            @Override
            public void setAlpha(int i) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
    }

    private int[] getDividerBounds() {
        if (selectedAreaBorder == null) {
            selectedAreaBorder = new int[2];
            // With offsetCount 2 and itemHeight 40 the lines sit at 80 and at 80 plus
            // selectedHeight.
            selectedAreaBorder[0] = itemHeight * offsetCount;
            selectedAreaBorder[1] = selectedAreaBorder[0] + selectedHeight;
        }
        return selectedAreaBorder;
    }

    private TextView createItemView(String text) {
        if (itemHeight == 0 || selectedHeight == 0) {
            // A row is 15sp of text plus 10dp, and the selected row uses 20dp instead. With
            // visibleCount 5 the view is sized to four normal rows plus one selected row. The cast
            // requires the parent to be a LinearLayout.
            itemHeight = UiUtil.sp2px(context, 15) + UiUtil.dip2px(context, 10);
            selectedHeight = UiUtil.sp2px(context, 15) + UiUtil.dip2px(context, 20);
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * (visibleCount - 1) + selectedHeight));
            setLayoutParams(new LinearLayout.LayoutParams(((LinearLayout.LayoutParams) getLayoutParams()).width, itemHeight * (visibleCount - 1) + selectedHeight));
        }
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        itemView.setText(text);
        itemView.setGravity(Gravity.CENTER);
        return itemView;
    }

    /**
     * Colours the first two characters of the child at index offsetCount, which after padding is
     * the first real item. Nothing happens if that child is missing, is not a TextView or has
     * fewer than two characters.
     */
    public void setRichText(){
        if (contentLayout.getChildCount() < offsetCount){
            return;
        }
        if (!(contentLayout.getChildAt(offsetCount) instanceof TextView)){
            return;
        }
        TextView itemView = (TextView)contentLayout.getChildAt(offsetCount);
        if (TextUtils.isEmpty(itemView.getText())||itemView.getText().length() < 2){
            return;
        }
        Spannable coloredText = Spannable.Factory.getInstance().newSpannable(itemView.getText());
        coloredText.setSpan(new ForegroundColorSpan(0xFFFD7622), 0, 2,  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        itemView.setText(coloredText);
    }


    private void populateItems() {
        // The padding is added to items itself, so lookups must add offsetCount. setItems clears
        // the list first so the padding does not pile up.
        offsetCount = (visibleCount - 1) / 2;
        contentLayout.removeAllViews();
        //add offsets  items with "";
        for (int i = 0; i < offsetCount; i++) {
            items.add(0, "");
            items.add("");
        }
        //add views
        for (String item : items) {
            contentLayout.addView(createItemView(item));
        }
        updateItemStyles(selectedIndex * itemHeight);
    }

    private void updateItemStyles(int scrollY) {
        // Maps a scroll offset to a child index. With itemHeight 40, selectedHeight 55 and
        // offsetCount 2, scrollY 80 gives 4 and scrollY 100 stays 4, while scrollY 110 (remainder
        // 30 > 27) gives 5.
        int selected = scrollY / itemHeight + offsetCount;
        int remainder = scrollY % itemHeight;
        int divided = scrollY / itemHeight;
        if (remainder == 0) {
            selected = divided + offsetCount;
        } else if (remainder > selectedHeight / 2) {  // past the middle: highlight the next item
            selected = divided + offsetCount + 1;
        }
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) contentLayout.getChildAt(i);
            if (itemView == null) {
                return;
            }
            // The chosen row is drawn dark at selectedHeight, and the other rows are grey at
            // itemHeight.
            if (selected == i) {
                itemView.setTextColor(0xFF111111);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = selectedHeight;
                itemView.setLayoutParams(layoutParams);
            } else {
                itemView.setTextColor(0xFF999999);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = itemHeight;
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    private void setParentScrollAble(boolean flag) {
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel a third as fast: a velocity of 3000 becomes 1000.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        updateItemStyles(y);
    }

    private void notifySelected() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, getSelectedItem());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(createDividerDrawable(background));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(createDividerDrawable(background));
    }


    public String getSelectedItem() {
        // The entry is found offsetCount places past the index because of the leading blanks. With
        // offsetCount 2, index 0 reads items.get(2).
        return items.get(selectedIndex + offsetCount);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }



    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);
        populateItems();
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * The scroll is posted so it runs once itemHeight is known. This method does not notify the
     * listener itself.
     */
    public void setSelectedPosition(final int position) {
        this.selectedIndex = position;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }
}
