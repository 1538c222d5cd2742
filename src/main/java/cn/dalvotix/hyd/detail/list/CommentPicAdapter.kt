/*
 * Shows a row of comment thumbnails, and a tap on one opens the large pictures starting at that
 * position. setData copies both lists into the adapter's own lists and redraws the row.
 */
package cn.dalvotix.hyd.detail.list

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.prddetail.CommentImgClickListener
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/**
 * 评论图片: the thumbnails in a row; a tap opens the large pictures at that one.
 */
class CommentPicAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val thumbnails = ArrayList<String>()
    private val images = ArrayList<String>()

    /**
     * Either list may be null, which leaves that list empty; the copies mean later changes to the
     * caller's lists do not reach the adapter.
     */
    fun setData(thumbnails: List<String>?, images: List<String>?) {
        this.thumbnails.clear()
        thumbnails?.let { this.thumbnails.addAll(it) }
        this.images.clear()
        images?.let { this.images.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = thumbnails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_pic, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pic = holder.itemView as ImageLoaderView
        pic.setImageByUrl(thumbnails[position])
        // When there are no large images, the thumbnails are opened instead, so a tap always has
        // pictures to show.
        pic.setOnClickListener(CommentImgClickListener(context, position, if (images.isEmpty()) thumbnails else images))
    }
}
