/*
 * Declares a request event that adds nothing to HttpBaseRequestEvent.
 */
package cn.dalvotix.hyd.lib.style.bean.login;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class UserLogoutRequestEvent extends HttpBaseRequestEvent {
}
