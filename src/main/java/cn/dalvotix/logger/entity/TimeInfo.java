package cn.dalvotix.logger.entity;

public class TimeInfo  extends BaseLogInfo {
  /**
   * time_type takes one of these three constants, including 2 for interface timing.
   */
  public static final int TIME_TYPE_LAUNCH = 0;//启动耗时
  public static final int TIME_TYPE_SINGLE_USE = 1;//单项耗时
  public static final int TIME_TYPE_NET_REQUEST = 2;//接口耗时

  public String title;//应用名称

  public long  start_time;//启动下开始时间

  public long  end_time;//启动下结束时间

  public long time_cost;//启动下总耗时

  public String sub_title;//启动下各项名称

  public int time_type ; //启动 图片单项使用 0 /1

}
