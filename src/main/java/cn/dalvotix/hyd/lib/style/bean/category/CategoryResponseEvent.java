/*
 * Response event carrying the category tree as a CategoryListModel, plus a needRefresh flag. Both
 * are set and read through plain accessors, and needRefresh is false until it is set.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CategoryResponseEvent extends HttpBaseResponseEvent {

    private CategoryListModel mCategorys;
    private boolean needRefresh;

    public CategoryListModel getCategorys() {
        return mCategorys;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setCategorys(CategoryListModel categorys) {
        mCategorys = categorys;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
