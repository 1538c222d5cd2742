/*
 * Token and profile data that AuthManager keeps in memory, saves to SharedPreferences and fills
 * from the refresh response; expires_in counts the seconds left until expiry.
 */
package cn.dalvotix.hyd.lib.utils.auth;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class AuthInfo implements KeepAttr, Serializable {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String uid;
    public String nickname;
    public String phone;
    public String signupcode;
    public String avatar;
    public int operation;
    public String enterprisePhone;
    public int userStateType;//用户认证状态，取值见AuthStateType

}
