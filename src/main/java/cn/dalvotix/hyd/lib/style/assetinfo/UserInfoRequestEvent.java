/*
 * Request event whose only addition is a public integer type field.
 */
package cn.dalvotix.hyd.lib.style.assetinfo;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class UserInfoRequestEvent extends HttpBaseRequestEvent {
    public int type;
}
