/*
 * Serializable key/value pair like the history entry, but without neighbour links; both fields
 * default to empty strings.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

//history 搜索历史记录
public class AddressHistorySerailzeBean implements KeepAttr, Serializable {
    public String key = "";
    public String mSearchValue = "";

}
