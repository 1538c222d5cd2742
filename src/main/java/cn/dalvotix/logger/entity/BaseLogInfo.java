package cn.dalvotix.logger.entity;

/**
 * Shared header fields inherited by every log record here except MemoryInfo and StackInfo.
 */
public class BaseLogInfo {
    //用户标识
    public String user_id;

    //设备ID
    public String device_id;

    //客户端时间
    public long log_time;

    //频道信息
    public String channel;

    //包ID
    public String bundle_id;

    //操作系统版本
    public String mobile_os;

    //应用版本
    public String app_version;

    //应用构建号
    public String app_buildnum;
    //日志类型
    public int log_type;

    //应用间跳转参数
    public int isrc;
  //apm版本
  public String apm_version;

}
