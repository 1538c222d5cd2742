/*
 * Validates a ShareObject and wraps its URL, title and description into a WeChat webpage or
 * mini-program message. It then hands the message to a WxSharePresenter, which loads a thumbnail
 * and calls back send. Subclasses pick the scene by setting flag in their constructor and choose
 * which send*Req method start uses. send then stamps that scene on the request and submits it
 * through the shared WxService API.
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.net.http.WxService;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class BaseWxShare implements IWxShareView {

    /**
     * Set by each subclass constructor; send copies it into req.scene, so it overrides any scene
     * already on the request.
     */
    protected int flag; //微信分享分享方式
    protected Context context;

    public BaseWxShare(Context context) {
        this.context = context;
    }

    @Override
    public void send(SendMessageToWX.Req req) {
        req.scene = flag;
        // sendReq returning false means the SDK did not accept the request; the user only sees a
        // toast and nothing is retried.
        if (!WxService.getInstance(context).getIWxApi().sendReq(req)) {
            UiUtil.showToast(context.getString(R.string.share_failed));
        }

    }

    /**
     * 校验并发送GoodsWebPage类型的数据给SDK
     *
     * @param shareObject
     * @param wxShareFlag
     */
    protected void sendWebPageReq(ShareObject shareObject, int wxShareFlag) {
        // Checked before anything is built, so no presenter or image download starts when WeChat
        // is not installed.
        boolean appInstalled = WxService.getInstance(context).getIWxApi().isWXAppInstalled();
        if (!appInstalled) {
            UiUtil.showToast(context.getString(R.string.wx_uninstall));
            return;
        }
        if (!TextUtils.isEmpty(shareObject.webPageUrl)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareObject.webPageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareObject.title;
            msg.description = shareObject.desc;
            // A new presenter per share; passing this makes send the callback once the thumbnail
            // is ready. wxShareFlag drives how the thumbnail is chosen, not the scene.
            WxSharePresenter wxSharePresenter = new WxSharePresenter(this, context, wxShareFlag);
            wxSharePresenter.perpareWebpageData(msg, shareObject);
        } else {
            UiUtil.showToast(context.getString(R.string.share_error_urlNOnNull));
        }
    }

    /**
     * 校验并发送WeChatProgram类型的数据给SDK
     */
    protected void sendWxMiniProgramReq(ShareObject shareObject, int wxShareFlag) {
        boolean appInstalled = WxService.getInstance(context).getIWxApi().isWXAppInstalled();
        if (!appInstalled) {
            UiUtil.showToast(context.getString(R.string.wx_uninstall));
            return;
        }
        if (!TextUtils.isEmpty(shareObject.webPageUrl)) {
            WXMiniProgramObject webpage = new WXMiniProgramObject();
            webpage.webpageUrl = shareObject.webPageUrl;
            webpage.userName = "MINI_PROGRAM_USER_NAME";
            webpage.path = shareObject.miniurl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareObject.title;
            msg.description = shareObject.desc;
            WxSharePresenter wxSharePresenter = new WxSharePresenter(this, context, wxShareFlag);
            wxSharePresenter.perpareWebpageData(msg, shareObject);
        } else {
            UiUtil.showToast(context.getString(R.string.share_error_urlNOnNull));
        }
    }
}
