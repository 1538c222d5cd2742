/*
 * Request body carrying a longitude and latitude as strings, on top of BaseOutDataModel.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class StoreIDRequestModel extends BaseOutDataModel {
    public String lng;
    public String lat;
}
