package cn.dalvotix.logger.entity;

/**
 * The *_date fields are long timestamps; unset ones read 0.
 */
public class ViewTimeInfo extends BaseLogInfo{

  public long did_load_date ;//在view didload时的时间戳
  public long will_disappear_date;//在viewwillDisappear 时的时间戳
  public long did_appear_date;//在viewDidAppear时的时间戳
  public long view_stay_time;//页面停留时间
  public long in_view_time_cost;//页面内部耗时
  public String view_name;
  public String title;
}
