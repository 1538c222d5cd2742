/*
 * A white full-size placeholder that centers an image above a text label, showing either a
 * network-unavailable state or a tap-to-refresh loading-error state. The init block builds the
 * tree: a vertical LinearLayout holding the image and text, centered inside an inner
 * RelativeLayout, which is itself centered in this view. Setting the view VISIBLE through
 * setVisibility resets the image and text to the network-unavailable defaults.
 * showLoadingErrorMode calls the superclass directly, so it avoids that reset. A custom image from
 * customerImage survives showLoadingErrorMode but not setVisibility(VISIBLE).
 */
package cn.dalvotix.hyd.lib.style.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.sutils.extensions.ctx
import cn.zenviro.android.sutils.extensions.setImageRes

class NetWorkExceptionView(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    var img: ImageView
    /**
     * customerImage sets this to true. While it is true, showLoadingErrorMode keeps the current
     * image instead of switching to the loading-error drawable.
     */
    var isCustomerMode = false
    var linearlayout: LinearLayout
    private var textView: TextView? = null
    val text: TextView
        get() = textView as TextView

    init {
        setBackgroundColor(Color.WHITE)
        linearlayout = LinearLayout(ctx)
        linearlayout.orientation = LinearLayout.VERTICAL
        img = ImageView(ctx)
        // The 20-pixel bottom padding separates the image from the text below it.
        img.setPadding(0, 0, 0, 20)
        img.setImageRes(R.drawable.img_network_exception)
        textView = TextView(ctx)
        (textView as TextView).text = ctx.getString(R.string.networkNotAlive)
        (textView as TextView).gravity = Gravity.CENTER_HORIZONTAL
        linearlayout.addView(img)
        linearlayout.addView(textView)
        val viewWarpper = RelativeLayout(ctx)
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        viewWarpper.addView(linearlayout,params)
        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(viewWarpper,params)
    }

    public fun customerImage(res: Int) {
        isCustomerMode = true;
        img.setImageRes(res)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Any call with VISIBLE restores the default image and text, even when the view is already
     * visible. This discards a custom image or loading-error content shown earlier.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            textView?.text = ctx.getString(R.string.networkNotAlive);
            img.setImageRes(R.drawable.img_network_exception)
        }
        super.setVisibility(visibility)
    }

    fun showLoadingErrorMode() {
        if(!isCustomerMode){
            img.setImageRes(R.drawable.img_loading_error)
        }
        textView?.setText(ctx.getString(R.string.clickToRefresh))
        // Calls the superclass directly so the setVisibility override does not overwrite the
        // loading-error image and text just set.
        super.setVisibility(View.VISIBLE)
    }
}
