/*
 * Inline summary of a product's promotions. setPromotionData clamps how many to show, rebuilds a
 * vertical column of rows from the same row layout the bottom sheet uses, and adds a standalone
 * arrow. bindItemView fills each row and registers a click that opens one shared
 * PromotionBottomDialog, which setPromotionData has already given the full model. The first row
 * carries the total-count label and arrow, and later rows hide them; with two or fewer promotions
 * the label and row arrow give way to the standalone arrow.
 */
package cn.dalvotix.hyd.detail.prddetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel
import cn.dalvotix.hyd.lib.style.prddetail.PromotionItem
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.extensions.childAt
import cn.zenviro.android.sutils.extensions.click
import cn.zenviro.android.sutils.extensions.ctx
import cn.zenviro.android.sutils.extensions.textColor

class PromotionView(context: Context?, attrs: AttributeSet?=null, defStyleAttr: Int=0) :RelativeLayout(context,attrs,defStyleAttr){

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Promotion totals at or below this hide the count label and row arrow and show iconFont
     * instead.
     */
    val MIN_SHOW_NUM = 2
    /**
     * One sheet instance serves every tap; each setPromotionData call rebinds its model.
     */
    var mDialog: PromotionBottomDialog = PromotionBottomDialog()
    private var mPromoCount = 0
    /**
     * Standalone arrow pinned to the right edge 9dp from the top; it starts hidden and
     * bindItemView reveals it for small totals.
     */
    @SuppressLint("ResourceType")
    val iconFont=IconFont(ctx).apply {
        text = this@PromotionView.ctx.getString(R.string.icon_arrow_right)
        visibility=View.GONE
        textSize=10.0f
        alpha=0.26f
        gravity=Gravity.CENTER_VERTICAL
        textColor(ContextCompat.getColor(this@PromotionView.ctx, R.color.black))
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.topMargin=UiUtil.dip2px(this@PromotionView.ctx,9.0f)
        layoutParams=params
    }


    @SuppressLint("ResourceType")
    private fun bindItemView(showNum:Int, promotionItem: PromotionItem?, view: View, isFollowingRow:Boolean){

        view.findViewById<TextView>(R.id.promotion_content).text=promotionItem?.name
        view.findViewById<TextView>(R.id.promotion_tag).text = "${"["}${promotionItem?.tag}${"]"}"
        view.findViewById<View>(R.id.promotion_deliver).visibility=View.GONE
        if (isFollowingRow){
            view.findViewById<TextView>(R.id.promotion_num).visibility=View.INVISIBLE
            view.findViewById<ImageView>(R.id.promotion_arrow).visibility=View.INVISIBLE
        }
        // Total number of promotions, as set by the latest setPromotionData call.
        val dialogNum = mPromoCount

        view.findViewById<TextView>(R.id.promotion_num).text = ctx.getString(R.string.promotion_num_desc, dialogNum)
        // Opening needs an AppCompatActivity context, or the cast throws; isAdded blocks a second
        // show, and executePendingTransactions commits the show at once so a quick repeat tap
        // already sees it added.
        click {
            val fm = (context as AppCompatActivity).supportFragmentManager
            if (!mDialog.isAdded) {
                mDialog.show(fm, mDialog::class.java.simpleName)
                fm.executePendingTransactions()
            }
        }
        // For example, two promotions hide the label and show iconFont, while three keep the label
        // and row arrow on the first row.
        if (dialogNum<=MIN_SHOW_NUM){
            view.findViewById<ImageView>(R.id.promotion_arrow).visibility=View.INVISIBLE
            iconFont.visibility=View.VISIBLE
            view.findViewById<TextView>(R.id.promotion_num).visibility=View.GONE
        }

    }

    fun setPromotionData(modle: ProductPromotionModel?){
        if (modle==null)return
        // A null model or null promos leaves the current rows as they are.
        val promos = modle.promos ?: return

        // The sheet gets the whole model, so it lists every promotion, not just the rows shown
        // here.
        mDialog.bindData(modle,ctx)
        mPromoCount = promos.size

        // Clearing also detaches iconFont, which must have no parent before it is added again at
        // the end.
        if (childCount>0){
            removeAllViews()
        }

        // Clamps the display count: promoshownum 7 with 5 promos shows 5 rows, and a negative
        // count becomes 2, or the number of promos when there are fewer.
        if (modle.promoshownum>promos.size) {
            // The clamped count is written back into the model, which the sheet also holds.
            modle.promoshownum = promos.size
        } else if (modle.promoshownum<0) {
            modle.promoshownum = minOf(2, promos.size)
        }


        LinearLayout(ctx).apply {
            orientation=LinearLayout.VERTICAL

            for(i in 0 until modle.promoshownum){
                val view = LayoutInflater.from(this@PromotionView.context).inflate(R.layout.item_promotion_dialog, null) as ViewGroup
                view.id=i
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(UiUtil.dip2px(this@PromotionView.ctx,15.0f),UiUtil.dip2px(this@PromotionView.ctx,5.0f),0,UiUtil.dip2px(this@PromotionView.ctx,5.0f))
                // Margins go on the row's first child: 15dp left, 5dp above and below.
                view.childAt(0).layoutParams=params
                // Only row 0 keeps the count label and arrow.
                bindItemView(modle.promoshownum,promos[i],view,i!=0)
                addView(view)
            }
        }.also {addView(it)}
        addView(iconFont)
    }
}
