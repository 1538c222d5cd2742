/*
 * Response event with the suggestion words and a separate search word string.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class SearchSuggestResponseEvent extends HttpBaseResponseEvent {

    public SuggestWordsDataBean suggestWordsDataBean;
    public String searchWord;
}
