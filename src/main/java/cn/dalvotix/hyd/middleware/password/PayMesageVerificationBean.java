/*
 * Holds one field, the phone number the server says the SMS code was sent to.
 */
package cn.dalvotix.hyd.middleware.password;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 短信验证码已发送 (API_PAYMESSAGEVERIFICATION 的 data)
 */
public class PayMesageVerificationBean implements KeepAttr {
    public String phone;
}
