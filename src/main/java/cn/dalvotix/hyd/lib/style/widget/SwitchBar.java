/*
 * Shows a two-option toggle: two labelled halves, each with a background view that is shown or
 * hidden, plus a small circle that slides between them. One of the initSwitchBar overloads must
 * run first; it fixes the left and right entries and selects the right one. A tap or switchTab
 * then runs a chain of zero-length animations. The old side's background shrinks, the circle
 * shifts by half the bar width, and the new side's background grows back. The labels are
 * recoloured, and then the listener gets the new entry unless suppressCallback is set.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.utils.constants.SwitchDataBean;

import java.util.List;

public class SwitchBar extends LinearLayoutCompat {
    private int padding = UiUtil.dip2px(getContext(), 1);
    View switchRoot;
    TextView textLeft;
    TextView textRight;
    View viewLeft;
    View viewRight;
    View backgroundLeft;
    View backgroundRight;
    View circleView;
    private SwitchDataBean leftData;
    private SwitchDataBean rightData;
    /**
     * Null until an initSwitchBar call sets it, and both overloads use that to detect that they
     * already ran. The animation handlers compare it by reference with leftData and rightData.
     */
    private SwitchDataBean currentData;
    private OnSwitchBarClickListener switchBarClickListener;
    /**
     * A new animator is stored here on every switch, and animatorListener tells the steps apart by
     * comparing the ending animator with these fields.
     */
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    ObjectAnimator translationAnimator;
    private final int initialOffset = 0;
    private final int maxOffset = 20;
    /**
     * When true, the last animation step skips the listener. switchTabNoCallBack sets it and
     * switchTab clears it.
     */
    private boolean suppressCallback;
    private GradientDrawable leftBackground;
    private GradientDrawable rightBackground;
    private GradientDrawable circleBackground;
    private GradientDrawable rootBackground;
    private int activeColor;
    public SwitchBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_switchbar, this);
        initView();
    }
    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switchbar, this);
        initView();
    }
    private void initView() {
        setBackgroundResource(R.drawable.shape_white_corner_bg);
        setPadding(padding, padding, padding, padding);
        initViews();
    }
    void initViews() {
        switchRoot = findViewById(R.id.switch_root);
        textLeft = (TextView) findViewById(R.id.text_left);
        textRight = (TextView) findViewById(R.id.text_right);
        viewLeft = findViewById(R.id.view_left);
        viewRight = findViewById(R.id.view_right);
        viewLeft.setOnClickListener(clickListener);
        viewRight.setOnClickListener(clickListener);
        backgroundLeft = findViewById(R.id.background_left);
        backgroundRight = findViewById(R.id.background_right);
        circleView = findViewById(R.id.circle_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UiUtil.dip2px(getContext(), 20), UiUtil.dip2px(getContext(), 20), Gravity.CENTER);
        params.setMargins(UiUtil.getViewWidth(this)/4,0,0,0);
        // The casts let setActivieColor recolour the shapes in place, so these views need
        // GradientDrawable backgrounds.
        circleBackground = (GradientDrawable) circleView.getBackground();
        leftBackground = (GradientDrawable) backgroundLeft.getBackground();
        rightBackground = (GradientDrawable) backgroundRight.getBackground();
        rootBackground = (GradientDrawable) switchRoot.getBackground();
        circleView.setLayoutParams(params);
    }
    /**
     * Each step of a switch starts the next when it ends, in the order hide, translate, show, then
     * callback.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation == hideAnimator) {
                // Moving to the left slides the circle from 0 to minus half the measured width,
                // and moving right slides it back. For a bar 200 px wide that is 0 to -100, or
                // -100 to 0.
                translationAnimator = ObjectAnimator.ofFloat(circleView, "translationX", currentData == leftData ? 0 : -getMeasuredWidth()/2, currentData == leftData ? -getMeasuredWidth()/2 : 0);
                translationAnimator.setDuration(0);
                translationAnimator.addListener(animatorListener);
                translationAnimator.start();
                // The label of the side just left gets the theme colour, which marks it as
                // unselected.
                if (currentData != leftData){
                    textLeft.setTextColor(getAttrValue());
                }else{
                    textRight.setTextColor(getAttrValue());
                }
            } else if (animation == translationAnimator) {
                showView(currentData == leftData ? backgroundLeft : backgroundRight);
            } else if (animation == showAnimator) {
                // The selected label turns white over its coloured background. The listener is
                // reached only after the whole chain has run.
                if (currentData == rightData){
                    textRight.setTextColor(getResources().getColor(R.color.white));
                }else{
                    textLeft.setTextColor(getResources().getColor(R.color.white));
                }
                //回调方法
                if (!suppressCallback && switchBarClickListener != null) {
                    switchBarClickListener.onSwitchBarClick(currentData);
                }
            }
 }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * Shrinks the given background to zero with a zero-length scale animation. Its end event
     * continues the chain.
     */
    void hideView(View view) {
        PropertyValuesHolder valuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder valuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view, valuesHolderScaleX, valuesHolderScaleY);
        hideAnimator.setDuration(0);
        hideAnimator.start();
        hideAnimator.addListener(animatorListener);
    }
    void showView(View view) {
        PropertyValuesHolder valuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1f);
        PropertyValuesHolder valuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1f);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(view, valuesHolderScaleX, valuesHolderScaleY);
        showAnimator.setDuration(0);
        showAnimator.addListener(animatorListener);
        showAnimator.start();
    }

    /**
     * Reads shopMainColor from the current theme and falls back to base_color. The TypedArray is
     * recycled before the method returns.
     */
    int getAttrValue(){
        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[] {R.attr.leftItemGroupBgDrawable,R.attr.shopMainColor});
        int shopMainColor = a.getColor(R.styleable.businessShopTheme_shopMainColor, getContext().getResources().getColor(R.color.base_color));
        a.recycle();
        return shopMainColor;
    }
    public SwitchDataBean getCurrentState() {
        return currentData;
    }
    /**
     * Only the first initialisation counts, because once currentData is set later calls return at
     * once.
     */
    public void initSwitchBar(String left, String right) {
        if (currentData != null) {
            return;
        }
        leftData = new SwitchDataBean(left);
        rightData = new SwitchDataBean(right);
        currentData = rightData;
        setLeftTitle(leftData.name);
        setRightTitle(rightData.name);
    }

    /**
     * Uses entries 0 and 1 as left and right and ignores any extra entries.
     */
    public void initSwitchBar(List<SwitchDataBean> list) {
        if (currentData != null) {
            return;
        }
        // both the left and the right entry are required
        if (list == null || list.size() < 2) {
            setVisibility(GONE);
            return;
        }
        leftData = list.get(0);
        rightData = list.get(1);
        currentData = rightData;
        // The entries are kept even when a name is missing, but then neither title is set.
        if (leftData == null || TextUtils.isEmpty(leftData.name) || rightData == null || TextUtils.isEmpty(rightData.name)) {
            return;
        }
        setLeftTitle(leftData.name);
        setRightTitle(rightData.name);
    }
    /**
     * Takes a colour resource id, because every use resolves it through getResources().getColor. A
     * label is recoloured only if its colour currently equals base_color.
     */
    public void setActivieColor(int color){
        activeColor = color;
        rightBackground.setColor(getResources().getColor(activeColor));
        leftBackground.setColor(getResources().getColor(activeColor));
        circleBackground.setColor(getResources().getColor(activeColor));
        circleView.setBackgroundDrawable(circleBackground);
        rootBackground.setColor(getResources().getColor(activeColor));
        backgroundLeft.setBackgroundDrawable(leftBackground);
        backgroundRight.setBackgroundDrawable(rightBackground);
        if (textLeft.getCurrentTextColor() == getResources().getColor(R.color.base_color)){
            textLeft.setTextColor(getResources().getColor(activeColor));
        }
        if (textRight.getCurrentTextColor() == getResources().getColor(R.color.base_color)){
            textRight.setTextColor(getResources().getColor(activeColor));
        }
    }
    public void setLeftTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        textLeft.setText(title);
    }
    public void setOnSwitchBarClickListener(OnSwitchBarClickListener switchBarClickListener) {
        this.switchBarClickListener = switchBarClickListener;
    }
    public void setRightTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        textRight.setText(title);
    }
    /**
     * Asking for the code that is already selected does nothing. Any code other than leftData.code
     * selects the right entry.
     */
    public void switchTab(int code) {
        // The flag is set before the early returns, so the next animation end uses the mode of the
        // latest call.
        suppressCallback = false;
        if (currentData.code == code) {
            return;
        }
        if (leftData == null) {
            return;
        }
        // The side being left is the one hidden: choosing left hides backgroundRight. currentData
        // must already hold the new entry when the handlers read it to pick direction and colours.
        hideView(code == leftData.code ? backgroundRight : backgroundLeft);
        this.currentData = code == leftData.code ? leftData : rightData;
    }
    public void switchTabNoCallBack(int code) {
        suppressCallback = true;
        if (currentData.code == code) {
            return;
        }
        if (leftData == null) {
            return;
        }
        hideView(code == leftData.code ? backgroundRight : backgroundLeft);
        this.currentData = code == leftData.code ? leftData : rightData;
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is registered.
            if (switchBarClickListener == null) {
                return;
            }
            if (v.getId() == R.id.view_left) {
                if (leftData == null) {
                    return;
                }
                int code = leftData.code;
                switchTab(code);
            } else if (v.getId() == R.id.view_right) {
                if (rightData == null) {
                    return;
                }
                int code = rightData.code;
                switchTab(code);
            }
        }
    };

    public interface OnSwitchBarClickListener {
        /**
         * click callback
         */
        void onSwitchBarClick(SwitchDataBean dataBean);
    }
}
