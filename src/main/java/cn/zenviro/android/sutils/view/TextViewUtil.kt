package cn.zenviro.android.sutils.view

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.widget.CompoundButtonCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.RadioButton
import android.widget.TextView

object TextViewUtil {
    fun setTextColor(view: TextView?, color: Int) { view?.setTextColor(color) }

    fun setTextColorInt(view: TextView?, color: Int) = setTextColor(view, color)

    /** Sets [text], with characters [start] to [end] in [color] and scaled by [scale]. */
    fun highlightText(view: TextView?, text: String?, start: Int, end: Int, color: Int, scale: Float) {
        view ?: return
        val span = SpannableString(text ?: "")
        val to = minOf(end, span.length)
        if (start < to) {
            span.setSpan(ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(RelativeSizeSpan(scale), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = span
    }

    /** A price prefix such as "+¥" styled as in [highlightText]. */
    fun setPrefixStyle(view: TextView?, text: String?, start: Int, end: Int, color: Int, scale: Float) =
            highlightText(view, text, start, end, color, scale)

    /**
     * Puts drawable [resId] left of the text, [size] pixels square (its own size when null),
     * [paddingDp] dp from the text, tinted with [tint] when given.
     */
    fun setLeftDrawable(view: TextView?, resId: Int, size: Int?, paddingDp: Int, tint: Int?) {
        view ?: return
        var drawable = ContextCompat.getDrawable(view.context, resId)?.mutate() ?: return
        drawable.setBounds(0, 0, size ?: drawable.intrinsicWidth, size ?: drawable.intrinsicHeight)
        if (tint != null) drawable = DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, tint) }
        view.setCompoundDrawables(drawable, null, null, null)
        view.compoundDrawablePadding = (paddingDp * view.resources.displayMetrics.density).toInt()
    }

    fun setButtonTint(button: RadioButton?, color: Int) {
        button ?: return
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color))
    }
}
