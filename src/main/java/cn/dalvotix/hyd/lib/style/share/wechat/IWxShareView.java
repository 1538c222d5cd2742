/*
 * Callback the presenter uses to submit a finished request.
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public interface IWxShareView {
    void send(SendMessageToWX.Req req);
}
