/*
 * HTTP response event holding one callback string and four boolean flags, each written and read
 * through a plain setter and getter that do no checks or conversion.
 */
package cn.dalvotix.hyd.lib.utils.login;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class UserLoginStateEvent extends HttpBaseResponseEvent {
    /**
     * Stored exactly as given and null until setmCallBack is called.
     */
    private String mCallBack;
    private boolean mLogin;//是否需要登陆
    private boolean mWebPag;//标识是否是web打开登录界面
    private boolean notifyPayConfig;//是否需要请求支付渠道
    /**
     * Every flag starts as false, so a receiver of a freshly built event sees all four as false
     * until their setters run.
     */
    private boolean isRefreshToken;//true：当前是刷新token的错误回调

    public boolean getLogin() {
        return mLogin;
    }

    public String getmCallBack() {
        return mCallBack;
    }

    public boolean isNotifyPayConfig() {
        return notifyPayConfig;
    }

    public boolean isRefreshToken() {
        return isRefreshToken;
    }

    public boolean ismWebPag() {
        return mWebPag;
    }

    public void setLogin(boolean login) {
        mLogin = login;
    }

    public void setNotifyPayConfig(boolean notifyPayConfig) {
        this.notifyPayConfig = notifyPayConfig;
    }

    public void setRefreshToken(boolean refreshToken) {
        isRefreshToken = refreshToken;
    }

    public void setmCallBack(String mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setmWebPag(boolean mWebPag) {
        this.mWebPag = mWebPag;
    }
}
