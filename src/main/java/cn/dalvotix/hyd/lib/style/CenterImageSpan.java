/*
 * Draws an image span centred vertically on its line of text. getSize resizes the line's font
 * metrics so the drawable fits centred on the middle of the text, and draw shifts the canvas so
 * the drawable's centre lands on that same middle. draw reuses a drawable held by a weak
 * reference, while getSize always calls getDrawable directly.
 */
package cn.dalvotix.hyd.lib.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int drawableRes, int verticalAlignment) {
        super(context, drawableRes, verticalAlignment);
    }

    private WeakReference<Drawable> drawableRef;

    /**
     * Returns the cached drawable, or fetches one from getDrawable and re-caches it on the first
     * call or once the weak reference has been cleared.
     */
    private Drawable getCachedDrawable() {
        Drawable d = (drawableRef != null) ? drawableRef.get() : null;
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int drawableHeight = b.getBounds().bottom - b.getBounds().top;

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = 0;
        // Aligns the drawable's centre with the middle of the text. For example, baseline y=100,
        // ascent -40 and descent 10 give a text middle of 100+10-25=85; a 30px drawable then
        // starts at 70 and spans 70..100.
        transY += y + fm.descent - (fm.descent - fm.ascent) / 2 - drawableHeight / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pFont = paint.getFontMetricsInt();

            int fontHeight = pFont.descent - pFont.ascent;
            int drHeight = rect.bottom - rect.top;

            // vertical center of the text line
            int fontCenter = pFont.ascent + fontHeight / 2;

            // With ascent -40 and descent 10, fontCenter is -15; a 30px drawable gives ascent -30
            // and descent 0. An 80px drawable gives -55..25, so the line grows beyond the text.
            fm.ascent = fontCenter - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = fontCenter + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
