/*
 * Shares to a WeChat chat session: start sends the object as a webpage message, and both flag and
 * send set the scene to a session.
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.share.IShareApi;
import cn.dalvotix.hyd.lib.style.share.ShareFactory;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxChatShare extends BaseWxShare implements IShareApi {
    public WxChatShare(Context context) {
        super(context);
        flag = SendMessageToWX.Req.WXSceneSession; //微信分享分享到会话中

    }

    @Override
    public void send(SendMessageToWX.Req req) {
        // super.send reassigns scene from flag, which the constructor set to this same session
        // value.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        super.send(req);
    }

    @Override
    public void start(ShareObject object) {
        sendWebPageReq(object, ShareFactory.FLAG_WXCHAT);
    }

}
