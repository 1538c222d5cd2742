/*
 * Draws a 20 dp round check box whose look is driven by one progress value from 0 to 1. setChecked
 * stores the state, cancels any running animation, and either jumps progress to its target or
 * animates it over 200 ms. onDraw then fades the grey ring out and the filled circle and white
 * tick in, according to that progress. The fill colour depends on isEnabled, and the view sets up
 * no click handling of its own.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import cn.dalvotix.hyd.appframe.R;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a white tick when checked; the
 * change can fade in. Clicks are left to the caller's listener.
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final int DURATION = 200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    /** 0 shows the unchecked ring, 1 the checked circle. */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp converted to pixels, for example 60 px at density 3; resolveSize lets an exact or
        // smaller parent size take precedence.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        // Cancelling first stops an older animation from overwriting progress after this call, for
        // example when the box is unchecked while the check animation is still running.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (!animate) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starts from the current progress, not from 0 or 1, so a reversal midway continues from
        // where it is; for example, at 0.4 an uncheck animates from 0.4 to 0 over 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side so the circle fits a view that is not square; the minus 1 keeps
        // the edge inside the bounds.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2f - 1;
        int color = ContextCompat.getColor(getContext(), isEnabled() ? R.color.base_color : R.color.black_a54);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size / 14f);
        mPaint.setColor(0xFFBDBDBD);
        // setColor also sets the alpha, so the alpha is applied after it each time; at progress
        // 0.25 the ring draws at alpha 191 and the fill at 63.
        mPaint.setAlpha((int) (255 * (1 - mProgress)));
        // The ring radius is reduced by half the stroke width (size/28 of size/14), so the whole
        // stroke stays inside the filled circle's edge.
        canvas.drawCircle(cx, cy, radius - size / 28f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setAlpha((int) (255 * mProgress));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mTick.reset();
        // The tick points are fractions of size around the centre, so the mark scales with the
        // view; the stroke width is still size/14 from above.
        mTick.moveTo(cx - size * 0.22f, cy);
        mTick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        mTick.lineTo(cx + size * 0.25f, cy - size * 0.15f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAlpha((int) (255 * mProgress));
        canvas.drawPath(mTick, mPaint);
    }
}
