package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

/**
 * Outgoing buy-card body; Gson uses these field names as the JSON keys.
 */
public class BuyCardRequestModel extends BaseOutDataModel {

    //      amount	int		入参	购买金额
//      device_info	String		入参	设备信息
//      pay_mode	String		入参	支付方式
//      invitationcode	String		入参	邀请码
//      lat	String		入参	纬度
//      lng	String		入参	经度
   public   int amount;
     public String device_info;
     public String  pay_mode;
    public String  invitationcode;
    public String lat;
    public String  lng;
}
