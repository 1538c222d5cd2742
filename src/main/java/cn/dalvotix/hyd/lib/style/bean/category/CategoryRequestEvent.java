/*
 * Request event that carries only a CategoryOutModel. RestCategory reads it through
 * getCategoryOutModel, so it must be set before that request's preRequest runs.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/**
 * Describe: 请求商品分类的event
 */

public class CategoryRequestEvent extends HttpBaseRequestEvent {
    private CategoryOutModel mCategoryOutModel;

    public CategoryOutModel getCategoryOutModel() {
        return mCategoryOutModel;
    }

    public void setCategoryOutModel(CategoryOutModel categoryOutModel) {
        mCategoryOutModel = categoryOutModel;
    }
}
