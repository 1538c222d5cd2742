/*
 * Callbacks for the cancel and confirm buttons when adding a new VIP.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr

interface ICartBaseListener {
    /**
     * 点击添加新的vip取消按钮
     */
    fun addNewViPCancel()

    /**
     * 点击添加新的vip确定按钮
     */
    fun addNewViPConfirm()

}
