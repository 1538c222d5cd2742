/*
 * Measures to the full width it is offered and a fixed height, then draws one filled circle per
 * entry in COLORS in a horizontally centred row. Every size is given in dp and multiplied by the
 * screen density, so the row keeps its proportions on any display.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview.fruitview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * SRecyclerView's pull-to-refresh header: a row of three fruit-coloured dots.
 */
public class FruitView extends View {

    private static final int HEIGHT_DP = 60;
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FruitView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dp height becomes pixels here: at density 3, 60 dp gives 180 px, whatever height the
        // parent's spec allows.
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 5 * density;
        float step = 18 * density;
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            // The offset (i - 1) * step is -step, 0 and +step, so the middle circle sits at the
            // exact centre; at density 2 the circles are 36 px apart with a 10 px radius.
            canvas.drawCircle(getWidth() / 2f + (i - 1) * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
