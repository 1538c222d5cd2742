package cn.dalvotix.hyd.middleware.password.model.bean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 密码/密保问题校验结果
 */
public class VerificationIssuesBean implements KeepAttr {
    public int success;// 1-成功 0-失败
    public int result;// 1-成功 0-失败
    public int locked;// 1-已锁定 0-未锁定
    public int remainwrongcount;// 剩余可错次数
}
