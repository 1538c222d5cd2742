/*
 * Response event carrying one page of search results.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class SearchResultResponseEvent extends HttpBaseResponseEvent {

	public SearchResultDataBean searchResultDataBean;
}
