/*
 * Sends a ShareObject down one WeChat sharing path, chosen by which image URLs it carries. shareTo
 * is the only public entry point. It works out a main image URL and checks it against smallimgurl.
 * It then starts a chat share, starts a timeline share, or shows a ShareWindow so the user can
 * pick. ShareFactory supplies the actual share APIs, selected by flag.
 */
package cn.dalvotix.hyd.lib.style.share

import android.content.Context
import android.support.v4.app.FragmentManager
import android.text.TextUtils

import cn.dalvotix.hyd.lib.style.share.view.ShareWindow

class ShareUtils {
    companion object {

        private fun shareViaWxChat(shareObj: ShareObject?, context: Context?) {
            if (shareObj == null) return
            // A non-empty miniurl switches the chat share to the mini-program flag; otherwise a
            // plain chat share is started.
            if (TextUtils.isEmpty(shareObj.miniurl)) {
                ShareFactory.createIShareApi(context, ShareFactory.FLAG_WXCHAT).start(shareObj)
            } else {
                ShareFactory.createIShareApi(context, ShareFactory.FLAG_WX_MINI_PROGRAM).start(shareObj)
            }
        }

        private fun showShareWindow(shareObj: ShareObject?, context: Context?, manager: FragmentManager?) {
            val window = ShareWindow()
            window.shareWindow(shareObj)
            window.show(manager, ShareWindow::class.java.simpleName)
        }

        private fun shareToWxTimeline(shareObj: ShareObject?, context: Context?) {
            if (shareObj == null) return
            val shareApi = ShareFactory.createIShareApi(context, ShareFactory.FLAG_WXTIMELINE)
            shareApi!!.start(shareObj)
        }


        fun shareTo(mShareObj: ShareObject?, mContext: Context?, manager: FragmentManager?) {
            // When a mini-program link exists, miniimgurl is preferred, then imgUrl, else null;
            // for example, miniurl set, miniimgurl empty and imgUrl "a" gives "a".
            var imgUrl: String? = if (!TextUtils.isEmpty(mShareObj?.miniurl)) {
                if (!TextUtils.isEmpty(mShareObj?.miniimgurl)) {
                    mShareObj?.miniimgurl
                } else if (!TextUtils.isEmpty(mShareObj?.imgUrl)) {
                    mShareObj?.imgUrl
                } else {
                    null
                }
            } else {
                mShareObj?.imgUrl
            }
            val smallimgurl: String? = mShareObj?.smallimgurl
            // Only a main image goes to chat, only a small image goes to timeline, and both open
            // the chooser window; with neither, or a null object, nothing happens.
            if (!TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(smallimgurl)) {
                shareViaWxChat(mShareObj, mContext)
            } else if (TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(smallimgurl)) {
                shareToWxTimeline(mShareObj, mContext)
            } else if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(smallimgurl)) {
                showShareWindow(mShareObj, mContext, manager)
            }
        }
    }
}
