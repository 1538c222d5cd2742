/*
 * Shows styled toasts through a lazily created singleton. Each showToast overload funnels into the
 * three-argument form, which hops to the main thread when needed. showToastInternal then resolves
 * the text, picks a duration, builds a ToastCompat, restyles its view and shows it. The latest
 * toast lives in a companion field shared by all callers, and the constructor seeds that field
 * with an empty toast posted to the main looper.
 */
package cn.dalvotix.hyd.appframe.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import me.drakeet.support.toast.ToastCompat
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Toast工具
 */

public class ToastUtil private constructor() {

    /**
     * Returns the wrapped drawable, which the caller must set as the background in place of the
     * original for the tint to take effect.
     */
    private fun tintDrawable(drawable: Drawable, list: ColorStateList): Drawable {

        val d = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(d, list)

        return d
    }

    private val mainHandler: Handler


    /**
     * 真正显示Toast的方法
     */
    private fun showToastInternal(content: CharSequence?, contentId: Int, gravity: Int) {

        var tempContent = ""
        // -1 means no resource; any other id is looked up as a string resource, and content is
        // then ignored.
        if (contentId != -1) {//需要显示的是字符串资源ID
            tempContent = YhStoreApplication.getInstance().getString(contentId)
        } else {//需要显示的是字符串内容
            tempContent = content.toString();
        }

        // More than 15 characters gets the long duration, e.g. 16 characters show long and exactly
        // 15 show short.
        val duration: Int = when {
            tempContent.length > 15 -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }

        showingToast = ToastCompat.makeText(YhStoreApplication.getInstance().applicationContext, tempContent, duration)
        // Only CENTER is applied; the default 0 or any other value keeps the system position.
        if (gravity == Gravity.CENTER) {//如果设置重心为屏幕居中
            showingToast.setGravity(gravity, 0, 0);
        }
        applyToastStyle(showingToast)
        showingToast.show()

    }

    /**
     * @param toast
     * 自定义Toast样式
     */
    private fun applyToastStyle(toast: ToastCompat?) {
        val rView: View?
        if (toast != null) {
            rView = showingToast.view
            if (rView != null && rView.background != null) {
                // mutate() keeps the tint from leaking into other views that share this drawable's
                // state.
                val backgroundDrawable = rView.background.mutate()
                val list = ColorStateList.valueOf(YhStoreApplication.getInstance().getResources().getColor(R.color.toast_bg_color))
                rView.background = tintDrawable(backgroundDrawable, list)
                // The text is restyled only when the background exists and the standard message
                // TextView is found; otherwise the view keeps its default look.
                if (rView.findViewById<View?>(android.R.id.message) != null) {
                    val textView = rView.findViewById<View>(android.R.id.message) as TextView
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    textView.setTextColor(Color.WHITE)
                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                }
            }
        }

    }

    fun showToast(resid: Int = -1) {
        showToast("", resid)
    }

    fun showToast(text: CharSequence? = "") {
        showToast(text, -1)
    }

    fun showToast(content: CharSequence? = "", contentId: Int = -1, gravity: Int = 0) {
        // 非主线程时切换到主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Anko's doAsync starts a background task whose uiThread block then shows the toast on
            // the main thread.
            doAsync {
                uiThread {
                    showToastInternal(content, contentId, gravity)
                }
            }
        } else {
            showToastInternal(content, contentId, gravity)
        }
    }


    companion object {

        private var instance: ToastUtil? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): ToastUtil {
            if (instance == null) {
                instance = ToastUtil()
            }
            return instance as ToastUtil
        }

        /**
         * Kept in the companion, so the placeholder from init and every later toast overwrite the
         * same field.
         */
        private lateinit var showingToast: ToastCompat

    }

    init {

        // The placeholder toast is created through a post to the main looper, because the
        // constructor may run on any thread.
        mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            showingToast = ToastCompat.makeText(YhStoreApplication.getInstance().applicationContext, "", Toast.LENGTH_LONG)
        }

    }

}
