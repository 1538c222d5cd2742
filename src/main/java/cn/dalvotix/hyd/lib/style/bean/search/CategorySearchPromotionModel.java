/*
 * Holds one promotion entry for a shop in category search results: an icon URL and a description
 * text.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CategorySearchPromotionModel  extends BaseDataModel implements KeepAttr, Serializable {
    public String promotionIconUrl;
    public String desc;
}
