/*
 * Serializable time slot with from, to, slot type and an immediate description, all strings.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class OrderSlot implements KeepAttr, Serializable {
    public String to;
    public String slottype;
    public String immediatedescription;
    public String from;
}
