/*
 * Holds only the member's nickname, as a public field.
 */
package cn.dalvotix.hyd.middleware.member;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 会员信息
 */
public class MemberInfoDataBean implements KeepAttr {
    public String nickname;
}
