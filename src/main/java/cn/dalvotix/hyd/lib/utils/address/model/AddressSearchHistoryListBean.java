/*
 * Serializable wrapper around a list of address history entries; the list starts empty.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

//历史搜索记录集合
public class AddressSearchHistoryListBean implements KeepAttr, Serializable {
    public ArrayList<AddressHistoryBean> history = new ArrayList();
}
