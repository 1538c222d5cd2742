/*
 * A title row in the classification list with code 0. isRecommend() is true for any non-zero int,
 * so 1 and 2 both count as recommended.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.lib.style.tempmodel.BaseBean;

public class MerchantClassificationTitleBean extends BaseBean {
    public String mTitle;
    public String mSearchTitle;
    public String mNum;
    public int isRecommend = 0;

    public boolean isRecommend() {
        return isRecommend != 0;
    }

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_TITLE;
    }
}
