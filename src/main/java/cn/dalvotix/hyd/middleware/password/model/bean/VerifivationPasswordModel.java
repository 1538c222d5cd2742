/*
 * Request body; the caller encrypts paypassword, and type 1 means the digit keypad.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 校验支付密码
 */
public class VerifivationPasswordModel implements KeepAttr {
    public String paypassword;// RSA 加密
    public int paypasswordtype;// 1 数字键盘
}
