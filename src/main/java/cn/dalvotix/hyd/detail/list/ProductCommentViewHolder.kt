/*
 * Fills one product-comment row from a ProductCommentInfo: avatar, name, VIP badge, a rank label
 * styled by rank value, the comment and the shop reply, plus a horizontal strip of up to five
 * pictures. The init block looks up the views once, attaches the picture adapter and routes both
 * arrow icons to onClick. bindComment resets each text view, then a one-shot layout listener reads
 * its real line count, stores it and, past five lines, collapses the text and shows a down arrow.
 * A later click uses that stored count, so expanding only works once that layout pass has run.
 */
package cn.dalvotix.hyd.detail.list

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentInfo
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.RecyclerViewHolder
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

class ProductCommentViewHolder constructor(context: Context?, itemView: View) : RecyclerViewHolder(itemView), View.OnClickListener {
    /**
     * Line limit for collapsed comment and reply text; bindComment also uses it as the cap on how
     * many pictures are passed to the adapter.
     */
    private val collapsedLineCount=5
    private var context: Context? = context
    private var commentInfo: ProductCommentInfo? = null
    private var container: LinearLayout? = null
    private var avatarView: ImageLoaderView? = null
    private var userNameView: TextView? = null
    private var vipBgLayout: LinearLayout? = null
    private var rankTimeView: TextView? = null
    private var rankDescView: TextView? = null
    private var commentView: TextView? = null
    private var commentDownIcon: IconFont? = null
    private var commentPicsView: RecyclerView? = null
    private var replyLayout: LinearLayout? = null
    private var replyView: TextView? = null
    private var replyDownIcon: IconFont? = null
    private var replyTriangleView: ImageView? = null
    private var picsAdapter: CommentPicAdapter? = null
    /**
     * Full line count of the comment, written by the layout listener in bindComment and read when
     * expanding; it stays 0 until that listener has run.
     */
    private var commentLineCount: Int? = 0
    private var replyLineCount: Int? = 0
    /**
     * Each cast is unchecked, so a layout missing one of these ids, or holding a view of another
     * type there, throws when the holder is built.
     */
    init {
        container = itemView.findViewById(R.id.item_view) as LinearLayout
        avatarView = itemView.findViewById(R.id.ic_avatar) as ImageLoaderView
        userNameView = itemView.findViewById(R.id.user_name) as TextView
        vipBgLayout = itemView.findViewById(R.id.ll_vip_bg) as LinearLayout
        rankTimeView = itemView.findViewById(R.id.rank_time) as TextView
        rankDescView = itemView.findViewById(R.id.rank_desc) as TextView
        commentView = itemView.findViewById(R.id.comment) as TextView
        commentDownIcon = itemView.findViewById(R.id.comment_down) as IconFont
        commentPicsView = itemView.findViewById(R.id.comment_pics) as RecyclerView
        replyLayout = itemView.findViewById(R.id.reply_layout) as LinearLayout
        replyView = itemView.findViewById(R.id.reply) as TextView
        replyDownIcon = itemView.findViewById(R.id.reply_down) as IconFont
        replyTriangleView = itemView.findViewById(R.id.reply_triangle) as ImageView
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        commentPicsView?.layoutManager = manager
        picsAdapter = CommentPicAdapter(context)
        commentPicsView?.adapter = picsAdapter
        // Both arrow icons share this holder as listener; onClick tells them apart by view id.
        commentDownIcon?.setOnClickListener(this)
        replyDownIcon?.setOnClickListener(this)
    }

    /**
     * A null info hides the whole row and returns early, so commentInfo and every child view keep
     * whatever the previous bind left in them.
     */
    fun bindComment(info: ProductCommentInfo?) {
        if (info == null) {
            container?.visibility = View.GONE
            return
        }
        commentInfo = info
        container?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(info.headimage)) {
            val headImg = info.headimage ?: ""
            avatarView?.setImageByUrl(headImg)
        }
        userNameView?.text = if (TextUtils.isEmpty(info.displayname)) "" else info.displayname
        // A null grade counts as 0, so the VIP background shows only for a grade of 1 or more.
        val grade = info.grade ?: 0
        if (grade > 0) vipBgLayout?.visibility = View.VISIBLE
        else vipBgLayout?.visibility = View.GONE
        rankTimeView?.text = info.time
        rankDescView?.text = info.rankdesc
        //查询rank评分好中差的设置背景
        // 0-好评，1-差评
        if (info.rank != null && info.rank == 0) {
            val color = context?.resources?.getColor(R.color.base_color)
            if (color != null) rankDescView?.setTextColor(color)
            rankDescView?.setBackgroundResource(R.drawable.ic_commnet_good)
        } else if (info.rank != null && info.rank == 1) {
            val color = context?.resources?.getColor(R.color.color_7F9DC7)
            if (color != null) rankDescView?.setTextColor(color)
            rankDescView?.setBackgroundResource(R.drawable.ic_comment_bad)
        } else {
            rankDescView?.text = ""
            rankDescView?.setBackgroundResource(0)
        }
        if (!TextUtils.isEmpty(info.comment)) {
            commentView?.visibility = View.VISIBLE
            // Limits from an earlier bind are cleared before the text is set, because a recycled
            // view may still hold setLines(5); left in place, lineCount would never exceed 5 and
            // the arrow would never appear.
            commentView?.setMinLines(0)
            commentView?.setMaxLines(Integer.MAX_VALUE)
            commentView?.ellipsize = null
            commentView?.text = info.comment

            val viewTreeObserver = commentView?.viewTreeObserver
            // lineCount is only known after layout, so it is read in a global layout listener
            // rather than straight after setting the text.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so it runs once per bind; the
                    // removeOnGlobalLayoutListener name exists from Jelly Bean on, and older
                    // releases use removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        commentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    } else {
                        commentView?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                    }
                    commentLineCount = commentView?.lineCount
                    // For example, 8 measured lines give setLines(5), an end ellipsis and a
                    // visible down arrow, while 5 lines or fewer hide the arrow and keep the full
                    // text.
                    if ((commentLineCount ?:0) > collapsedLineCount) {
                        commentView?.setLines(collapsedLineCount)
                        commentView?.ellipsize = TextUtils.TruncateAt.END
                        commentDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_down))
                        commentDownIcon?.visibility = View.VISIBLE
                    } else {
                        commentDownIcon?.visibility = View.GONE
                    }
                }

            })
        } else {
            commentView?.visibility = View.GONE
            commentDownIcon?.visibility = View.GONE
        }
        if (info.thumbnails != null && (info.thumbnails?.size ?: 0) > 0) {
            commentPicsView?.visibility = View.VISIBLE
            // With more than collapsedLineCount thumbnails only the first collapsedLineCount are
            // passed, e.g. 6 give 5; images are cut the same way by their own size.
            val thumbnails = if ((info.thumbnails?.size ?: 0) > collapsedLineCount) info.thumbnails?.subList(0, collapsedLineCount) else info.thumbnails
            // Images are capped separately from thumbnails, so 3 thumbnails with 7 images reach
            // the adapter as 3 and 5.
            val images = if ((info.images?.size ?: 0) > collapsedLineCount) info.images?.subList(0, collapsedLineCount) else info.images
            picsAdapter?.setData(thumbnails, images)
        } else commentPicsView?.visibility = View.GONE

        // The reply follows the same reset, measure and collapse steps as the comment, storing its
        // count in replyLineCount.
        if (!TextUtils.isEmpty(info.reply)) {
            replyTriangleView?.visibility = View.VISIBLE
            replyLayout?.visibility = View.VISIBLE
            replyView?.setMinLines(0)
            replyView?.setMaxLines(Integer.MAX_VALUE)
            replyView?.ellipsize = null
            replyView?.text = info.reply

            val viewTreeObserver = replyView?.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        replyView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    } else {
                        replyView?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                    }
                    replyLineCount = replyView?.lineCount
                    // With 6 reply lines the view is cut to 5 with an ellipsis; at 5 or fewer the
                    // arrow is hidden.
                    if ((replyLineCount ?:0)> collapsedLineCount) {
                        replyView?.setLines(collapsedLineCount)
                        replyView?.ellipsize = TextUtils.TruncateAt.END
                        replyDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_down))
                        replyDownIcon?.visibility = View.VISIBLE
                    } else {
                        replyDownIcon?.visibility = View.GONE
                    }
                }

            })

        } else {
            // The triangle and the reply block are shown and hidden together, so the triangle
            // never appears without a reply.
            replyTriangleView?.visibility = View.GONE
            replyLayout?.visibility = View.GONE
        }
    }

    /**
     * Clicks on other ids, or a null view, fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.comment_down -> {
                toggleCommentExpanded()
            }
            R.id.reply_down -> {
                toggleReplyExpanded()
            }
        }
    }

    /**
     * The arrow's text doubles as the state: a down arrow means collapsed, so a click sets the
     * measured line count (say 8) and an up arrow; any other text collapses back to 5 lines with
     * an ellipsis and a down arrow.
     */
    private fun toggleCommentExpanded() {
        val downIconText = commentDownIcon?.text?.toString()
        val downIcon = context?.resources?.getString(R.string.icon_arrow_down)
        if (downIconText.equals(downIcon)) {
            commentDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_up))
            // If the layout listener has not run yet, the count is still 0 and setLines(0) is
            // applied.
            commentView?.setLines(commentLineCount ?: 0)
            commentView?.ellipsize = null
        } else {
            commentDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_down))
            commentView?.setLines(collapsedLineCount)
            commentView?.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Same toggle as for the comment, using replyDownIcon as the state and replyLineCount as the
     * expanded height.
     */
    private fun toggleReplyExpanded() {
        val downIconText = replyDownIcon?.text?.toString()
        val downIcon = context?.resources?.getString(R.string.icon_arrow_down)
        if (downIconText.equals(downIcon)) {
            replyDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_up))
            replyView?.setLines(replyLineCount ?: 0)
            replyView?.ellipsize = null
        } else {
            replyDownIcon?.setText(context?.resources?.getString(R.string.icon_arrow_down))
            replyView?.setLines(collapsedLineCount)
            replyView?.ellipsize = TextUtils.TruncateAt.END
        }
    }
}
