/*
 * Appointment time window as plain public fields: start and end hour and minute, an interval, and
 * an immediate-delivery flag with its description.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class AppointSlot implements KeepAttr, Serializable {
    public int fromhour;
    public int tohour;
    public int fromminute;
    public int tominute;
    public int interval;
    public int isimmediatesupport; //是否支持立即配送
    public String immediatedescription; //立即配送描述信息
}
