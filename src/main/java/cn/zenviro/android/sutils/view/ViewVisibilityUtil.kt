package cn.zenviro.android.sutils.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/** Visibility, click and margin helpers that accept null views. */
object ViewVisibilityUtil {
    fun show(view: View?) { view?.visibility = View.VISIBLE }
    fun visible(view: View?) = show(view)
    fun setVisible(view: View?) = show(view)
    fun hide(view: View?) { view?.visibility = View.GONE }
    fun gone(view: View?) = hide(view)
    fun invisible(view: View?) { view?.visibility = View.INVISIBLE }
    fun makeInvisible(view: View?) = invisible(view)
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    fun click(view: View?, action: (View) -> Unit) { view?.setOnClickListener { action(it) } }
    fun onClick(view: View?, action: (View) -> Unit) = click(view, action)
    fun setOnClick(view: View?, action: (View) -> Unit) = click(view, action)
    fun setClickListener(view: View?, action: (View) -> Unit) = click(view, action)
    fun setOnClickListener(view: View?, action: (View) -> Unit) = click(view, action)

    /** Margins in pixels; views whose layout params have no margins are left alone. */
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    /** Moves the view up (negative) or down by [offset] pixels. */
    fun setTopOffset(view: View?, offset: Int) { view?.translationY = offset.toFloat() }

    /** Gives each item of the list [left], [top] and [right] dp of space. */
    fun setSpacing(recyclerView: RecyclerView?, left: Int, top: Int, right: Int) {
        val density = recyclerView?.resources?.displayMetrics?.density ?: return
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), 0)
            }
        })
    }
}
