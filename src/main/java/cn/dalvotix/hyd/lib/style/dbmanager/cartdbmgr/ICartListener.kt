/*
 * Adds a required remark-dialog callback on top of the VIP callbacks.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean

/**
 * Both VIP callbacks are empty here, so subclasses need to implement only remarkDialogShow.
 */
abstract class ICartListener : ICartBaseListener {
    /**
     * 备注dialog提示
     */
    abstract fun remarkDialogShow(isChangeNewVIP: Boolean, deleteProducts: ArrayList<ProductsDataBean>?)

    /**
     * 点击添加新的vip取消按钮
     */
    override fun addNewViPCancel() {
    }
    /**
     * 点击添加新的vip确定按钮
     */
    override fun addNewViPConfirm() {
    }
}
