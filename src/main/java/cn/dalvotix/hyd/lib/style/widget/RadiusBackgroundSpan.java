/*
 * Draws a span's text over a filled rounded rectangle, each in its own colour. getSize measures
 * the text plus corners and horizontal padding and stores the result in totalWidth. draw then uses
 * totalWidth for the rectangle, so it relies on getSize having run for the same text.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 设置圆角文字背景颜色
 */

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int totalWidth; //自定义span的宽
    private int backgroundColor; //span的背景颜色
    private int textColor; //span的文字颜色
    private int verticalPadding; //span背景的高度
    private int strokeWidth; //span背景描边的宽度
    private int horizontalPadding;
    private int cornerRadius;

    /**
     * strokeWidth is not a constructor argument; it stays 0 unless setWidth is called.
     */
    public RadiusBackgroundSpan(int backgroundColor, int textColor, int cornerRadius, int verticalPadding, int horizontalPadding) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        if (strokeWidth > 0) {
            paint.setStrokeWidth(strokeWidth);
        }

        float descent = paint.descent();
        float ascent = paint.ascent();
        // 背景高度超出文字高度的部分
        float extraHeight = verticalPadding - (descent - ascent);

        // The rectangle runs from the ascent raised by extraHeight down to the descent. With
        // verticalPadding 60 and a text height of 40, extraHeight is 20, and the baseline below
        // moves up 10 so the text sits centred.
        RectF rectF = new RectF(x + 1, y + paint.ascent() - extraHeight, x + totalWidth, y + paint.descent());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        if (strokeWidth > 0) {
            paint.setStrokeWidth(0);
        }
        // The text starts after the corner radius and the horizontal padding.
        canvas.drawText(text, start, end, x + cornerRadius + horizontalPadding, y - extraHeight / 2, paint);
        // Only the style is restored; the colour and stroke width stay as set here.
        paint.setStyle(oldStyle);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: radius 8, text width 50 and padding 4 give 16 + 50 + 8 = 74.
        totalWidth = ((int) (cornerRadius * 2 + paint.measureText(text, start, end))) + 2 * horizontalPadding;
        return totalWidth;
    }

    /**
     * 设置span边框大小，默认无border
     */
    @SuppressWarnings("unused")
    public void setWidth(int width) {
        strokeWidth = width;
    }
}
