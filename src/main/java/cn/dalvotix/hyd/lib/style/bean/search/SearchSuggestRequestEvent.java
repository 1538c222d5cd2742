/*
 * Caller input for the suggestion request; only the keyword is sent.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class SearchSuggestRequestEvent extends HttpBaseRequestEvent {
    // 	搜索关键字
    public String keyword;
}
