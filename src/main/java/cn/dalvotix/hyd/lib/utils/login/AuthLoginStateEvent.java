/*
 * HTTP response event that carries a user state value together with its previous value.
 */
package cn.dalvotix.hyd.lib.utils.login;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class AuthLoginStateEvent extends HttpBaseResponseEvent {
    public int userStateType;
    public int preUserStateType;

}
