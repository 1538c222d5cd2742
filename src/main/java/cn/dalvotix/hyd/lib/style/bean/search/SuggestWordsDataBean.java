/*
 * Suggestion result: an array of words to offer as completions.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class SuggestWordsDataBean extends BaseDataModel implements KeepAttr, Serializable {
    // 	自动匹配补全关键字(words)
    public String[] words;
}
