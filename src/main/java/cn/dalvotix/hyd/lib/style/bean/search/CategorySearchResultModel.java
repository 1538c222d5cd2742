/*
 * Top-level category search result: a name, the list of matching shops and a numeric result type.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySearchResultModel implements KeepAttr ,Serializable {
    /**
     * Stays 0 unless set; the constant below gives 1 as the recommend result type.
     */
    public int searchresulttype = 0;
    public static final int SEARCH_RESULT_TYPE_RECOMMEND = 1;
    public String name;
   public ArrayList<CategorySearchSellerModel> shops;
}
