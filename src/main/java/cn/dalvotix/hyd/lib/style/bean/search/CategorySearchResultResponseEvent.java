/*
 * Response event carrying the parsed category search result.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CategorySearchResultResponseEvent extends HttpBaseResponseEvent {
    public CategorySearchResultModel searchResultDataBean;
}
