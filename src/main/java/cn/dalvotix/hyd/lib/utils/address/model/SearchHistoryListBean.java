/*
 * Wraps a list of HistoryBean entries, which starts empty rather than null.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistoryListBean implements KeepAttr, Serializable {
    public ArrayList<HistoryBean> history = new ArrayList<>();
}
