/*
 * Binds the comment summary block on the product detail screen: comment count, positive rate, a
 * flow of comment tags and a single sample comment with its pictures. The constructor looks up
 * every child view once and gives the picture list a horizontal layout backed by a
 * CommentPicAdapter. bind is the entry point. A null model hides every section; otherwise it shows
 * the title, delegates to bindTags and bindCommentInfo, and adjusts the title margins. The hide
 * flag is applied last and can hide everything again. A click on the section root asks the host's
 * presenter to open the full comments.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.list.CommentPicAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentInfo
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentModel
import cn.dalvotix.hyd.lib.style.prddetail.Tag
import cn.dalvotix.hyd.lib.style.widget.flowLayout.FlowLayout
import cn.dalvotix.hyd.lib.style.widget.flowLayout.TagAdapter
import cn.dalvotix.hyd.lib.style.widget.flowLayout.TagFlowLayout
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

class CommentViewHolder(host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
    /**
     * Assigned from the constructor parameter in init and used as the context source and the click
     * target.
     */
    private var host: ProductDetailHost? = null
    private val productCommentLayout: LinearLayout?
    private val commentCountView: TextView?
    private val positiveRateView: TextView?
    private val positiveRateLabel: TextView?
    private val maxPics: Int = 5
    private val titleLayout: RelativeLayout?
    private val commentLine: LinearLayout?
    private val tagLayout: TagFlowLayout?
    private val dividerLine: LinearLayout?
    private val commentItemView: View?
    private val avatarView: ImageLoaderView?
    private val userNameView: TextView?
    private val vipBgLayout: LinearLayout?
    private val rankTimeView: TextView?
    private val rankDescView: TextView?
    private val commentView: TextView?
    private val commentDownIcon: IconFont?
    private val picsRecycler: RecyclerView?
    private val replyLayout: LinearLayout?
    private val replyView: TextView?
    private val replyDownIcon: IconFont?
    private val maxCommentLines: Int = 2
    private var picAdapter: CommentPicAdapter? = null

    init {
        this.host = host
        // The layout must contain each id; a missing id makes the cast to a non-null type throw,
        // while a null rootView leaves the field null.
        productCommentLayout = rootView?.let { it.findViewById<View>(R.id.product_comment) as LinearLayout }
        commentCountView = rootView?.let { it.findViewById<View>(R.id.txt_comment_count) as TextView }
        positiveRateView = rootView?.let { it.findViewById<View>(R.id.txt_nice_percent_value) as TextView }
        positiveRateLabel = rootView?.let { it.findViewById<View>(R.id.txt_nice_percent) as TextView }
        titleLayout = rootView?.let { it.findViewById<View>(R.id.comment_title) as RelativeLayout }
        commentLine = rootView?.let { it.findViewById<View>(R.id.comment_line) as LinearLayout }
        tagLayout = rootView?.let { it.findViewById<View>(R.id.comment_tag) as TagFlowLayout }
        dividerLine = rootView?.let { it.findViewById<View>(R.id.line) as LinearLayout }
        commentItemView = rootView?.let { it.findViewById<View>(R.id.comment_layout) as View }
        // These views are searched inside the single comment item, so they are all null when that
        // item is absent.
        avatarView = commentItemView?.let { it.findViewById<View>(R.id.ic_avatar) as ImageLoaderView }
        userNameView = commentItemView?.let { it.findViewById<View>(R.id.user_name) as TextView }
        vipBgLayout = commentItemView?.let { it.findViewById<View>(R.id.ll_vip_bg) as LinearLayout }
        rankTimeView = commentItemView?.let { it.findViewById<View>(R.id.rank_time) as TextView }
        rankDescView = commentItemView?.let { it.findViewById<View>(R.id.rank_desc) as TextView }
        commentView = commentItemView?.let { it.findViewById<View>(R.id.comment) as TextView }
        commentDownIcon = commentItemView?.let { it.findViewById<View>(R.id.comment_down) as IconFont }
        picsRecycler = commentItemView?.let { it.findViewById<View>(R.id.comment_pics) as RecyclerView }
        replyLayout = commentItemView?.let { it.findViewById<View>(R.id.reply_layout) as LinearLayout }
        replyView = commentItemView?.let { it.findViewById<View>(R.id.reply) as TextView }
        replyDownIcon = commentItemView?.let { it.findViewById<View>(R.id.reply_down) as IconFont }
        // Pictures scroll horizontally, with the host activity as context.
        val layoutManager = LinearLayoutManager(host?.getActivity(), LinearLayoutManager.HORIZONTAL, false)
        picsRecycler?.layoutManager = layoutManager
        picAdapter = CommentPicAdapter(host?.getActivity())
        picsRecycler?.adapter = picAdapter
        // Only the section root gets this listener, so onClick only ever sees that view.
        productCommentLayout?.setOnClickListener(this)
    }

    /**
     * Fills the sample comment item from one comment record; called by bind only when the record
     * is non-null.
     */
    private fun bindCommentInfo(bindData: ProductCommentInfo) {
        // When the image URL is empty the avatar view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(bindData.headimage)) {
            avatarView?.setImageByUrl(bindData.headimage ?: "")
        }

        userNameView?.text = if (TextUtils.isEmpty(bindData?.displayname)) "" else bindData?.displayname

        // A null grade counts as 0, so the VIP background is shown only for a positive grade.
        val vipGrade = bindData.grade ?: 0
        if (vipGrade > 0) {
            vipBgLayout?.visibility = View.VISIBLE
        } else {
            vipBgLayout?.visibility = View.GONE
        }

        rankTimeView?.text = bindData.time
        rankDescView?.text = bindData.rankdesc
        // Rank 0 and 1 each pick their own text color and background. Any other rank clears the
        // text but leaves the color and background from an earlier bind.
        when (bindData.rank) {
            0 -> {
                host?.getActivity()?.resources?.apply { rankDescView?.setTextColor(this.getColor(R.color.base_color)) }
                rankDescView?.setBackgroundResource(R.drawable.ic_commnet_good)
            }
            1 -> {
                host?.getActivity()?.resources?.apply { rankDescView?.setTextColor(this.getColor(R.color.color_7F9DC7)) }
                rankDescView?.setBackgroundResource(R.drawable.ic_comment_bad)
            }
            else -> {
                rankDescView?.text = ""
            }
        }

        // The down icon is hidden in both branches, so the comment always stays collapsed to
        // maxCommentLines.
        if (!TextUtils.isEmpty(bindData.comment)) {
            commentView?.visibility = View.VISIBLE
            commentView?.text = bindData.comment
            commentView?.maxLines = maxCommentLines
            commentView?.ellipsize = TextUtils.TruncateAt.END
            commentDownIcon?.visibility = View.GONE
        } else {
            commentView?.visibility = View.GONE
            commentDownIcon?.visibility = View.GONE
        }

        // Pictures appear only when thumbnails is non-null and non-empty; images alone never show
        // the list.
        if (bindData?.thumbnails != null && bindData?.thumbnails?.size ?: 0 > 0) {

            picsRecycler?.visibility = View.VISIBLE
            // with more than maxPics pictures only the first maxPics are shown
            val thumbnails = if (bindData?.thumbnails?.size ?: 0 > maxPics) bindData?.thumbnails?.subList(0, maxPics) else bindData?.thumbnails
            // Images are trimmed by their own size, not by the thumbnails' size. For example, 6
            // thumbnails and 4 images give 5 thumbnails and 4 images.
            val images = if (bindData?.images?.size ?: 0 > maxPics) bindData?.images?.subList(0, maxPics) else bindData?.images
            // The adapter receives both lists, and images may be null or shorter than thumbnails.
            picAdapter?.setData(thumbnails, images)
        } else {
            picsRecycler?.visibility = View.GONE
        }

        // The reply section is hidden on every bind.
        replyLayout?.visibility = View.GONE
    }

    /**
     * Builds a fresh tag adapter on every bind, inflating one TextView per tag into tagLayout.
     */
    private fun bindTags(datas: ArrayList<Tag>?) {
        val tagAdapter = object : TagAdapter<Tag>(datas) {
            override fun getView(parent: FlowLayout, position: Int, tag: Tag): View {
                val itemView = LayoutInflater.from(host?.getActivity()).inflate(R.layout.item_comment_tag_layout, tagLayout, false)
                val tvTag = itemView as TextView
                if (TextUtils.isEmpty(tag.name)) {
                    tvTag.visibility = View.GONE
                } else {
                    tvTag.visibility = View.VISIBLE
                    val labelBuilder = StringBuilder()
                    labelBuilder.append(tag.name)
                    // The label is the name plus an optional count suffix. A null or zero count
                    // gives just the name, 1 to 99 gives the number in parentheses, and above 99
                    // it is capped. For example, count 7 gives "name(7)" and count 150 gives
                    // "name(99+)".
                    if (tag.count ?: 0L > 0L) labelBuilder.append("(")
                    if (tag.count ?: 0L > 0L && tag.count ?: 0L <= 99) {
                        labelBuilder.append(tag.count)
                        labelBuilder.append(")")
                    } else if (tag.count ?: 0L > 99) {
                        labelBuilder.append("99")
                        labelBuilder.append("+)")
                    }
                    tvTag.text = labelBuilder.toString()
                    host?.getActivity()?.apply { tvTag.setTextColor(ContextCompat.getColor(this, R.color.black_a26)) }
                    tvTag.setBackgroundResource(R.drawable.comment_list_tag_normal_bg)
                    // Stores false on the view under that id key for later lookups.
                    tvTag.setTag(R.id.tag_qr_cart_seleced, false)
                }

                return tvTag
            }
        }
        tagLayout?.setAdapter(tagAdapter)
    }

    /**
     * Shows or hides the whole comment block from the model, then applies the hide flag as a final
     * override.
     */
    fun bind(bindData: ProductCommentModel?, hide: Boolean?) {
        // A local copy lets the nullable flag be replaced by a non-null default below.
        var hide = hide

        when (bindData) {
            null -> {
                productCommentLayout?.visibility = View.GONE
                titleLayout?.visibility = View.GONE
                tagLayout?.visibility = View.GONE
                dividerLine?.visibility = View.GONE
                commentItemView?.visibility = View.GONE
                commentLine?.visibility = View.GONE
            }
            else -> {
                productCommentLayout?.visibility = View.VISIBLE
                titleLayout?.visibility = View.VISIBLE
                commentLine?.visibility = View.VISIBLE

                // The count text and the rate label are only set, never cleared, so a zero count
                // keeps the values from a previous bind.
                if (bindData.count > 0) {
                    positiveRateLabel?.visibility = View.VISIBLE
                    commentCountView?.text = "(${bindData.count})"
                }

                if (!TextUtils.isEmpty(bindData.positiveRate)) {
                    positiveRateView?.text = bindData.positiveRate
                }

                // When tags exist, the title gets 10dp above and 5dp below; without tags it gets 0
                // above and 10dp below.
                if (bindData.commentTagInfos != null && !bindData.commentTagInfos.isEmpty()) {
                    tagLayout?.visibility = View.VISIBLE
                    bindTags(bindData.commentTagInfos)
                    // The cast requires the title's parent to be a LinearLayout.
                    val layout = titleLayout?.layoutParams as LinearLayout.LayoutParams
                    layout.setMargins(0, UiUtil.dip2px(host?.getActivity(), 10f), 0, UiUtil.dip2px(host?.getActivity(), 5f))
                    titleLayout?.layoutParams = layout
                } else {
                    tagLayout?.visibility = View.GONE
                    val layout = titleLayout?.layoutParams as LinearLayout.LayoutParams
                    layout.setMargins(0, 0, 0, UiUtil.dip2px(host?.getActivity(), 10f))
                    titleLayout?.layoutParams = layout
                }
                // The divider follows the tag flow, so it is shown only when tags are.
                dividerLine?.visibility = if (tagLayout?.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                // This block runs after the tag block, so its margins overwrite the ones set
                // there. With tags but no comment, the title ends with 0 on top and 10dp below.
                if (bindData.productCommentInfo == null) {
                    commentItemView?.visibility = View.GONE
                    val layout = titleLayout?.layoutParams as LinearLayout.LayoutParams
                    layout.setMargins(0, 0, 0, UiUtil.dip2px(host?.getActivity(), 10f))
                    titleLayout?.layoutParams = layout
                } else {
                    commentItemView?.visibility = View.VISIBLE
                    bindCommentInfo(bindData.productCommentInfo)
                    val layout = titleLayout?.layoutParams as LinearLayout.LayoutParams
                    layout.setMargins(0, UiUtil.dip2px(host?.getActivity(), 10f), 0, UiUtil.dip2px(host?.getActivity(), 5f))
                    titleLayout?.layoutParams = layout
                }

            }
        }
        // hiding overrides whatever was bound above
        hide = hide ?: false
        // A null flag counts as false; true hides every section regardless of the model.
        if (hide) {
            productCommentLayout?.visibility = View.GONE
            titleLayout?.visibility = View.GONE
            tagLayout?.visibility = View.GONE
            dividerLine?.visibility = View.GONE
            commentItemView?.visibility = View.GONE
            commentLine?.visibility = View.GONE
        }
    }

    /**
     * Matches the clicked view by reference, so only the section root opens the comments through
     * the presenter.
     */
    override fun onClick(v: View?) {
        when (v) {
            productCommentLayout -> host?.getPresenter()?.openComments()
        }
    }
}
