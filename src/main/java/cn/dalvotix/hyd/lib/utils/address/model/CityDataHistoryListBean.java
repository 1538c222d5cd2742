/*
 * Serializable wrapper that holds city entries in a list that starts empty.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

//历史城市选择记录集合
public class CityDataHistoryListBean implements KeepAttr,Serializable {
    public ArrayList<CityDataBean> history = new ArrayList();
}
