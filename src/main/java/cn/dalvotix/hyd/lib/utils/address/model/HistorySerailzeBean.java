/*
 * Serializable key/value pair with empty-string defaults and no neighbour links.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

//history 搜索历史记录
public class HistorySerailzeBean implements KeepAttr,Serializable {
    public String key = "";
    public String mSearchValue = "";

}
