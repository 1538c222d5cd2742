/*
 * Plain event object, not a BaseEvent, holding one doClear flag.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

public class MembershipMsgUpdateEvent {
    public boolean doClear;
}
