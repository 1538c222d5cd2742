/*
 * Kotlin extensions that shorten common View, TextView and ImageView calls, several of them under
 * more than one name.
 */
package cn.zenviro.android.sutils.extensions

import android.content.Context
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

val View.ctx: Context
    get() = context

fun View.show() { visibility = View.VISIBLE }

/**
 * hide, gone and hideView all set GONE, which also gives up the view's layout space, rather than
 * INVISIBLE.
 */
fun View.hide() { visibility = View.GONE }

fun View.gone() { visibility = View.GONE }

fun View.hideView() { visibility = View.GONE }

fun ViewGroup.childAt(index: Int): View = getChildAt(index)

/**
 * click, onClick, setOnClick, viewClick and bindClicks each replace the view's click listener with
 * the same forwarding listener.
 */
fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.viewClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.bindClicks(action: (View) -> Unit) = setOnClickListener { action(it) }

/** Clicks within [interval] ms of the last one that got through are dropped. */
fun View.throttleClick(interval: Long = 500L, action: (View) -> Unit) {
    // Starting at -interval lets the first click through: with an interval of 500 ms, clicks at
    // 1000, 1300 and 1600 ms run, are skipped, and run.
    var last = -interval
    // Each call makes a new listener with its own last time and replaces any earlier listener.
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}

fun TextView.textColor(color: Int) = setTextColor(color)

fun TextView.applyTextColor(color: Int) = setTextColor(color)

/** Fake bold by stroking the glyphs; [level] is the stroke width in hundredths of a pixel. */
fun TextView.bold(level: Int) {
    paint.style = Paint.Style.FILL_AND_STROKE
    // Dividing by 100 sets the stroke width, so a level of 150 gives a 1.5 px stroke.
    paint.strokeWidth = level / 100f
    invalidate()
}

/**
 * Clears the left, right and bottom drawables while setting the top one.
 */
fun TextView.setDrawableTop(resId: Int) = setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)

fun ImageView.setImageRes(resId: Int) = setImageResource(resId)
