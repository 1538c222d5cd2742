/*
 * A custom RelativeLayout that inflates a bubble with a text label and an up and a down triangle,
 * then calls hideView on one triangle according to the BubbleView_up attribute. Every constructor
 * runs initView, which must finish before setText, because the child views are lateinit. clickHide
 * fades the whole bubble out and then calls hideView on it.
 */
package cn.dalvotix.hyd.lib.style.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.zenviro.android.sutils.extensions.hideView

public class BubbleView: RelativeLayout {
    private lateinit var upView: ImageView;
    private lateinit var downView: ImageView;
    private lateinit var bubbleText: TextView;
    private var context:Context?=null
    private var animator: ObjectAnimator? = null

    constructor(mContext: Context): super(mContext) {
        initView(mContext)
    }

    constructor(mContext:Context, attrs: AttributeSet) : super(mContext,attrs) {
        initView(mContext,attrs)
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyleAttr:Int) : super ( mContext,attrs,defStyleAttr ){
        initView(mContext,attrs)

    }

    private fun showTriangle(showType:Int){

        // A value of 0 calls hideView on the up triangle, and any other value calls it on the down
        // one. With the default of 1, the down triangle is the one passed to hideView.
        if(showType==0){
           upView.hideView()
        }else{
            downView.hideView()
        }

    }

    public fun clickHide(){
        // The animator is built once, fading alpha from 1 to 0, and reused on later calls. Its end
        // listener calls hideView on the bubble itself once the fade is over.
        if (animator==null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    this@BubbleView.hideView()
                }
            })
        }
        animator?.start()

    }

    public fun initView(mContext:Context, attrs: AttributeSet? = null){
        this.context = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.layout_weixin_bubble, this, true)
        // When attrs is null, as with the one-argument constructor, the typed array yields only
        // defaults, so the default of 1 applies.
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BubbleView)
        val showTriangle = typedArray.getInteger(R.styleable.BubbleView_up, 1);

        upView = findViewById(R.id.bubble_triangle_up)
        downView = findViewById(R.id.bubble_triangle_down)
        bubbleText = findViewById(R.id.bubble_text)
        showTriangle(showTriangle)
        typedArray.recycle();

    }

    public fun setText(text:String){
        bubbleText.text=text

    }

}
