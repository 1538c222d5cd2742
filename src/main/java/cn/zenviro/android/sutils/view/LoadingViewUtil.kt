package cn.zenviro.android.sutils.view

import android.view.View

/** Marks a layout as loading: disabled and, with [dim], faded. */
object LoadingViewUtil {
    fun showLoading(view: View?, dim: Boolean) {
        view ?: return
        view.isEnabled = false
        view.alpha = if (dim) 0.3f else 1f
    }

    fun hideLoading(view: View?) {
        view ?: return
        view.isEnabled = true
        view.alpha = 1f
    }
}
