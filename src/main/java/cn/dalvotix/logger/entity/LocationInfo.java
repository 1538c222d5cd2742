package cn.dalvotix.logger.entity;

/**
 * Unset latitude and longitude read 0.0, which is also a real coordinate.
 */
public class LocationInfo extends BaseLogInfo {
  //纬度
  public double latitude ;
  //经度
  public double longitude;
  //城市
  public String city ;
  //店铺名称
  public String store_name;

  //小店ID
  public String store_id;

  //商家名称
  public String seller_name;
 //商家ID
  public String seller_id;

}
