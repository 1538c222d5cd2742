/*
 * Loading indicator that bounces an icon over a circular shadow: a 500 ms fall, during which the
 * shadow darkens and widens, is followed by a 500 ms rise, and each leads into the other while the
 * view stays visible. Each fall's end swaps the icon to the next of four drawables. Inflation,
 * visibility and window visibility changes schedule a fall 100 ms later; hiding through
 * setVisibility or detaching cancels the animators and any pending fall. Child views exist only
 * after onFinishInflate, so the view must be inflated from XML before setLoadingText,
 * changeLoadIcon, freeFall or upThrow are used.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;

public class LoadingView extends FrameLayout {

    /**
     * Static, so shared by all instances; onFinishInflate overwrites it with 20dp converted to
     * pixels.
     */
    private static float fallDistance = 100f;
    /**
     * Milliseconds between a trigger and the start of a fall.
     */
    private final int defaultDelay = 100;
    /**
     * Paddings in raw pixels, applied in readAttributes.
     */
    private final int verticalPadding = 20;
    private final int horizontalPadding = 80;
    /**
     * Icons cycled by changeLoadIcon; the first one shown is chosen at random.
     */
    private final int[] loadIcons = new int[]{R.drawable.load_icon1, R.drawable.load_icon2,
            R.drawable.load_icon3, R.drawable.load_icon4};
    private String loadingText;
    private ImageView loadingIcon;
    private ImageView circleBg;
    private AnimatorSet fallAnimator;
    private AnimatorSet riseAnimator;
    private LinearLayout loadBg;
    private int textAppearance;
    private TextView indicationText;
    private int iconIndex;
    /**
     * Makes the first icon change jump to index 2 regardless of the random start.
     */
    private boolean firstLoad = true;
    /**
     * Checks visibility again when it runs, since the view may have been hidden after posting.
     */
    private Runnable freeFallTask = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == View.VISIBLE) {
                freeFall();
            }
        }
    };

    /**
     * Skips readAttributes, so this view gets no white background, padding or styled text.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        readAttributes(context, attrs);
    }

    /**
     * Cancelling makes each listener set its canceled flag before onAnimationEnd, which breaks the
     * fall/rise loop; nulling the fields lets scheduleFreeFall start afresh.
     */
    private void cancelAnimations() {
        // stop & destroy animations
        if (fallAnimator != null) {
            if (fallAnimator.isRunning())
                fallAnimator.cancel();

            fallAnimator = null;
        }
        if (riseAnimator != null) {
            if (riseAnimator.isRunning())
                riseAnimator.cancel();

            riseAnimator = null;
        }

        if (freeFallTask != null)
            removeCallbacks(freeFallTask);
    }

    /**
     * Does nothing while either animator runs, so repeated visibility callbacks cannot start a
     * second loop.
     */
    private void scheduleFreeFall(long delay) {
        // if animators are running, do not disturb
        if ((fallAnimator != null && fallAnimator.isRunning())
                || (riseAnimator != null && riseAnimator.isRunning()))
            return;

        // set up a task to start free fall
        removeCallbacks(freeFallTask);

        // Earlier pending tasks were removed just above, so at most one fall is waiting; a delay
        // of zero or less posts it to run as soon as the queue allows.
        if (delay > 0)// delay for an explicit length of time, and then start
            // free falling
            postDelayed(freeFallTask, delay);
        else {
            // requested immediately, post to the queue
            post(freeFallTask);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);

        loadingText = a.getString(R.styleable.LoadingView_loadingText);
        // -1 marks an unset appearance and is checked in onFinishInflate.
        textAppearance = a.getResourceId(R.styleable.LoadingView_loadingTextAppearance, -1);

        a.recycle();
        // 设置背景颜色为白色
        this.setBackgroundColor(0xFFFFFFFF);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void changeLoadIcon() {
        // The index sequence is 2, 3, 0, 1, 2, and so on from the first call onward.
        if (firstLoad) {
            iconIndex = 2;
            firstLoad = false;
        } else {
            iconIndex = iconIndex == loadIcons.length - 1 ? 0 : iconIndex + 1;
        }
        loadingIcon.setImageResource(loadIcons[iconIndex]);
    }

    /**
     * New animators are built each call and stored in fallAnimator, which cancelAnimations and
     * scheduleFreeFall inspect.
     */
    public void freeFall() {
        // create animator
        ObjectAnimator translateObjAnimator = ObjectAnimator.ofFloat(loadBg,
                "translationY", 0, fallDistance);//可以对一个属性名字进行动画(传递属性名称)这里是要对translationY这个属性动画)
        ObjectAnimator circleAlphAnimator = ObjectAnimator.ofFloat(circleBg, "alpha", 0.4f, 0.7f);
        ObjectAnimator circleTransformAnimator = ObjectAnimator.ofFloat(circleBg,
                "scaleX", 0.6f, 1f);
        // 下落动画时线性动画，没有差值
        translateObjAnimator.setInterpolator(new LinearInterpolator());

        // 下落动画
        fallAnimator = new AnimatorSet();
        // The duration set on the set applies to all three child animators.
        fallAnimator.setDuration(500);
        fallAnimator.playTogether(translateObjAnimator, circleAlphAnimator, circleTransformAnimator);
        fallAnimator.addListener(new Animator.AnimatorListener() {
            // One flag per animation, set on cancel so the end callback does not chain into the
            // rise.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // play rising animation if the view is still visible and the fall was not canceled
                if (!canceled && getVisibility() == View.VISIBLE) {
                    // The icon changes at the bottom of the fall, just before rising.
                    changeLoadIcon();
                    upThrow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
        fallAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, then added as the only child below.
        View root = inflater.inflate(R.layout.load_view, null);

        // Writes the shared static distance: 20dp in this device's pixels.
        fallDistance = UiUtil.dip2px(getContext(), 20f);

        //change loading factor
        loadBg = (LinearLayout) root.findViewById(R.id.ll_loadView_bg);
        loadingIcon = (ImageView) root.findViewById(R.id.img_loadingView);
        circleBg = (ImageView) root.findViewById(R.id.img_circle_bg);
        indicationText = (TextView) root.findViewById(R.id.tv_indication);

        if (textAppearance != -1) {
            indicationText.setTextAppearance(getContext(), textAppearance);
        }

        // A null loadingText from the attributes falls back to the default string resource.
        setLoadingText(loadingText);

        loadingIcon.setImageResource(randomLoadIcon());

        addView(root);

        // Starts the first fall 100 ms after inflation if already visible.
        if (getVisibility() == View.VISIBLE)
            scheduleFreeFall(defaultDelay);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // visibility belongs to changedView, which may be an ancestor; a task scheduled while this
        // view itself is hidden is dropped when it runs by freeFallTask's own check.
        if (visibility == View.VISIBLE)
            scheduleFreeFall(defaultDelay);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Reacts to this view's own visibility, not to the window's new visibility value.
        if (getVisibility() == View.VISIBLE)
            scheduleFreeFall(defaultDelay);
    }

    public int randomLoadIcon() {
        // Math.random is in [0, 1), so index is 0 to 3.
        int index = (int) Math.floor(Math.random() * loadIcons.length);
        return loadIcons[index];
    }

    public void setLoadingText(CharSequence text) {

        // Null falls back to the default string; empty text hides the indication view.
        if (text == null) {
            text = getResources().getString(R.string.load_text);
        }
        if (TextUtils.isEmpty(text)) {
            indicationText.setVisibility(View.GONE);
        } else {
            indicationText.setVisibility(View.VISIBLE);
        }
        indicationText.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // scheduleFreeFall removes earlier pending tasks, so repeated VISIBLE calls leave one fall
        // waiting; any other value cancels animators and the pending fall.
        if (visibility == View.VISIBLE)
            scheduleFreeFall(defaultDelay);
        else
            cancelAnimations();
    }

    /**
     * Mirrors freeFall: the icon returns from fallDistance to 0, the shadow lightens and narrows,
     * and the end starts the next fall unless canceled or hidden.
     */
    public void upThrow() {

        ObjectAnimator translateObjAnimator = ObjectAnimator.ofFloat(loadBg,
                "translationY", fallDistance, 0);
        ObjectAnimator circleAlphAnimator = ObjectAnimator.ofFloat(circleBg, "alpha", 0.7f, 0.4f);
        ObjectAnimator circleTransformAnimator = ObjectAnimator.ofFloat(circleBg,
                "scaleX", 1f, 0.6f);

        translateObjAnimator.setInterpolator(new LinearInterpolator());

        riseAnimator = new AnimatorSet();
        riseAnimator.setDuration(500);
        riseAnimator.playTogether(translateObjAnimator, circleAlphAnimator, circleTransformAnimator);
        riseAnimator.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // play falling animation if the view is still visible and the rise was not canceled
                if (!canceled && getVisibility() == View.VISIBLE) {
                    freeFall();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
        riseAnimator.start();
    }


}
