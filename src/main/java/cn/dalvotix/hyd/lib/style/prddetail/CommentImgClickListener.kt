/*
 * Click listener that opens a photo viewer screen over a list of image URLs, starting at a chosen
 * index, with the toolbar title hidden.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.content.Context
import android.content.Intent
import android.support.annotation.Keep
import android.view.View
import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * 商品详情的评论图片点击监听
 */
@Keep
class CommentImgClickListener(private var mContext: Context?, private var mPosition: Int = 0, private var mThumbnails: ArrayList<String>?) : View.OnClickListener, KeepAttr {
    override fun onClick(v: View?) {
        // An index past the end resets to 0, as does any index when the list is null. The reset is
        // stored in the field, so later clicks keep it.
        if (mPosition >= (mThumbnails?.size ?: 0)) {
            mPosition = 0
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName(mContext, "cn.dalvotix.hyd.comment.album.PhotoViewActivity")
        intent.putExtra("urlList", mThumbnails)
        intent.putExtra("innerPosition", mPosition)
        intent.putExtra("hideToolbarTitle", true)
        // Nothing is started when the context is null.
        mContext?.startActivity(intent)
    }
}
