/*
 * Serializable search-history entry that pairs a key with a search value and holds pre and next
 * references to neighbouring entries of the same type.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

//history 搜索历史记录
public class AddressHistoryBean implements KeepAttr, Serializable {
    public AddressHistoryBean pre;
    public AddressHistoryBean next;
    public String key = "";
    public String mSearchValue = "";

    /**
     * Replaces the empty-string defaults with the arguments as given, including null.
     */
    public AddressHistoryBean(String searchKey, String searchValue) {
        key = searchKey;
        mSearchValue = searchValue;
    }

}
