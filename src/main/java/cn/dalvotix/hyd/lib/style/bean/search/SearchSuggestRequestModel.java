/*
 * Query parameters for the suggestion request, holding the keyword.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class SearchSuggestRequestModel extends BaseOutDataModel {
    // 	搜索关键字
    public String keyword;
}
