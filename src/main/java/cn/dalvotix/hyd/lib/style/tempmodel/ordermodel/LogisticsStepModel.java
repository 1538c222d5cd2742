/*
 * One tracking step: a long time value and its description text.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class LogisticsStepModel implements KeepAttr,Serializable {
    public long time;
    public String desc;
}
