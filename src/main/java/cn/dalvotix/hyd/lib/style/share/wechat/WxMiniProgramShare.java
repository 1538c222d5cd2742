/*
 * Shares a mini program to a WeChat session: start builds a mini-program message whose page path
 * comes from the object's miniurl. The FLAG_WX_MINI_PROGRAM flag makes the presenter apply the
 * mini-program thumbnail rules.
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.dalvotix.hyd.lib.style.share.IShareApi;
import cn.dalvotix.hyd.lib.style.share.ShareFactory;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxMiniProgramShare extends BaseWxShare implements IShareApi {


    public WxMiniProgramShare(Context context) {
        super(context);
        flag = SendMessageToWX.Req.WXSceneSession; //微信分享分享到会话中

    }

    @Override
    public void send(SendMessageToWX.Req req) {
        // Same value as flag; super.send overwrites scene from flag anyway.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        super.send(req);
    }

    @Override
    public void start(@NonNull ShareObject object) {
        sendWxMiniProgramReq(object, ShareFactory.FLAG_WX_MINI_PROGRAM);
    }


}
