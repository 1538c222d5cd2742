package cn.dalvotix.logger.entity;

/**
 * adjust_time is an offset in minutes, not a timestamp like the inherited log_time.
 */
public class DeviceInfo extends BaseLogInfo {
    //offset minutes
    public long adjust_time;

    //设备分辨率
    public String resolution;

    //设备型号
    public String mobile_model;



    //libpath
    public String abis;

    //设备名称
    public String mobile_name;

    //客户端时区
    public int system_escape;

    //手机系统版本、操作系统
    public String mobile_version;

    //app名称
    public String app_name;

    //dpi信息
    public int dpi;

}
