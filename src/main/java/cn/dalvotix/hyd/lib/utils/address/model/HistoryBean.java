/*
 * Search-history entry with key, search value and a product spec, linked to neighbouring entries
 * through pre and next. The constructor sets only key and value, so the spec stays empty.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

//history 搜索历史记录
public class HistoryBean implements KeepAttr,Serializable {
    public HistoryBean pre;
    public HistoryBean next;
    public String key = "";
    public String mProductSpec = "";
    public String mSearchValue = "";

    public HistoryBean(String searchKey, String searchValue) {
        key = searchKey;
        mSearchValue = searchValue;
    }

}
