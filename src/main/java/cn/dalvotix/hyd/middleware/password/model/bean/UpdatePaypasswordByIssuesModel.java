/*
 * Request body. Callers must hash the answer and encrypt the new password before filling it.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 根据密保问题重设支付密码
 */
public class UpdatePaypasswordByIssuesModel implements KeepAttr {
    public String question;
    public String answer;// MD5 大写
    public String newdigitpaypassword;// RSA 加密
}
