/*
 * Posted by AuthManager.tokenChanged; isRefesh carries its onlyRefresh argument.
 */
package cn.dalvotix.hyd.lib.utils.auth;

public class AuthRefeshEvent {
    public boolean isRefesh;//true表示由刷新token触发
}
