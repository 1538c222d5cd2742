/*
 * Maps a share flag to a new WeChat sharer built with the given Context: 0 gives chat, 1 timeline
 * and 2 mini program.
 */
package cn.dalvotix.hyd.lib.style.share;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.share.wechat.WxChatShare;
import cn.dalvotix.hyd.lib.style.share.wechat.WxMiniProgramShare;
import cn.dalvotix.hyd.lib.style.share.wechat.WxTimeLineShare;

public class ShareFactory {
    public static int FLAG_WXCHAT = 0;
    public static int FLAG_WXTIMELINE = 1;
    public static int FLAG_WX_MINI_PROGRAM = 2;

    /**
     * Flags are compared with the current values of these non-final static fields; any other flag
     * returns null, so callers must pass one of them or check the result.
     */
    public static IShareApi createIShareApi(Context context, int flag) {
        if (flag == FLAG_WXCHAT) {
            return new WxChatShare(context);
        } else if (flag == FLAG_WXTIMELINE) {
            return new WxTimeLineShare(context);
        } else if (flag == FLAG_WX_MINI_PROGRAM) {
            return new WxMiniProgramShare(context);
        }
        return null;
    }
}
