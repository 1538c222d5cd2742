/*
 * Parameters for the platform category request. RestCategory serializes them with Gson and sends
 * them both as the body and as the query string.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

import java.util.ArrayList;

/**
 * Describe: 请求的参数
 */

public class CategoryOutModel extends BaseOutDataModel {
    public String lat;
    public String lng;
    public String cityid;
    public String pickself;
    public ArrayList<CategoryStoreModel> stores;
}
