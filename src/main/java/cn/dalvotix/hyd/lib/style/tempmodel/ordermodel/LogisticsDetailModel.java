/*
 * Describes one tracked package: carrier name, package id, a status int and its list of tracking
 * steps.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class LogisticsDetailModel implements KeepAttr,Serializable {
    public String company;
    public String packageId;
    public ArrayList<LogisticsStepModel> trackingDetails;
    public int status;
}
