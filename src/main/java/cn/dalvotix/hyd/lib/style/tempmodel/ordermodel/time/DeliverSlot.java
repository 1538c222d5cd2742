/*
 * One delivery slot: a type string, where the time chooser treats "immediate" specially, from and
 * to time texts, and an immediate description.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * slottype:配送类型
 * values:immediate(立即配送)
 * from：配送开始时间
 * to：配送结束时间
 * immediatedesc：立即配送描述
 */

public class DeliverSlot implements KeepAttr, Serializable {
    public String slottype;
    public String from;
    public String to;
    public String immediatedesc;
}
