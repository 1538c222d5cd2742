/*
 * Shares to the WeChat timeline: flag selects the timeline scene, which the inherited send
 * applies. start sends a webpage message flagged FLAG_WXTIMELINE, so the presenter prefers
 * smallimgurl for the thumbnail.
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.dalvotix.hyd.lib.style.share.IShareApi;
import cn.dalvotix.hyd.lib.style.share.ShareFactory;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxTimeLineShare extends BaseWxShare implements IShareApi {


    public WxTimeLineShare(Context context) {
        super(context);
        flag = SendMessageToWX.Req.WXSceneTimeline; //微信分享分享到朋友圈中
    }

    @Override
    public void start(@NonNull ShareObject object) {
        sendWebPageReq(object, ShareFactory.FLAG_WXTIMELINE);
    }
}
