/*
 * Sets a click listener that passes the view to action; a null view is skipped.
 */
package cn.zenviro.android.sutils.views

import android.view.View

object ViewClickUtil {
    fun setOnClickListener(view: View?, action: (View) -> Unit) { view?.setOnClickListener { action(it) } }
}
