/*
 * Query parameters that MerchantClassificationResultRequest builds from the request event.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class MerchantClassificationRequestModel extends BaseOutDataModel {
    /**
     * Taken from the event's storeid.
     */
    public String shopid;
    public String sellerid;
    public String cityid;
    public String categoryid;
    public String lat;
    public String lng;
    public int page;
    public String pickself;
    public String deliverytype;
    public String ordertype;
    public String order;
    public String keyword;
    /**
     * Empty string when the event's rankmode is "-1".
     */
    public String rankmode;
    public String abdata;
    /**
     * 1 when TrackingEvent.isTCS() is true, otherwise 0.
     */
    public int istcs;
}
