/*
 * Loads the user's delivery addresses for an address-picker dialog and pushes the result into an
 * IManagerAddressDialogView. loadDeliverData checks login first and then the network,
 * requestAddressList fetches the list, sortAddressesByScope tags and groups the entries, and
 * showAddressList builds the adapter and switches the content, empty, error and login panels.
 * Every step shares the one view reference. onDestroy clears that reference, and after that the
 * null-safe calls and isViewAlive skip every view update.
 */
package cn.dalvotix.hyd.lib.style.address

import android.view.View
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressItemDataBean
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressRequestModel
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.http.HttpCreate
import cn.dalvotix.hyd.lib.utils.http.HttpManager
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber
import java.util.Comparator

/**
 * The view is nullable and mutable so onDestroy can drop it while a request is still in flight.
 */
class ManagerAddressDialogPresenter(private var mIManagerAddressDialogView: IManagerAddressDialogView?) {
    /**
     * Handle of the pending request, kept so onDestroy can detach it.
     */
    private var request: HttpCreate<*>? = null
    /**
     * Replaced by a new adapter on each successful load rather than updated in place.
     */
    private var adapter: ManagerAddressDialogAdapter? = null

    /**
     * Sets each model's itemType from its scope, then lists in-scope entries first, store-out
     * entries second and out-of-scope entries last, keeping the server's order inside each group.
     * For scopes [2, 1, 3, 1] the item types become [4, 3, 5, 3] and the output order by scope is
     * 1, 1, 3, 2. A model with any other scope matches none of the three filters and is not shown.
     */
    private fun sortAddressesByScope(list: List<DeliverAddressModel>) {
        val sortedList = ArrayList<DeliverAddressModel>()
        val inScopeList: List<DeliverAddressModel>
        val outScopeList: List<DeliverAddressModel>
        val storeOutScopeList: List<DeliverAddressModel>

        for (model in list) {
            if (model.scope == ADDRESS_SCOPE_IN) {
                model.itemType = ITEM_VIEW_TYPE_NORMAL
            } else if (model.scope == ADDRESS_SCOPE_STORE_OUT) {
                model.itemType = ITEM_VIEW_TYPE_SCOPE_STORE_OUT
            } else if (model.scope == ADDRESS_SCOPE_OUT) {
                model.itemType = ITEM_VIEW_TYPE_SCOPE_OUT
            }
        }

        // filter returns new lists, so the caller's list keeps its own order.
        inScopeList = list.filter { it.scope == ADDRESS_SCOPE_IN }
        storeOutScopeList = list.filter { it.scope == ADDRESS_SCOPE_STORE_OUT }
        outScopeList = list.filter { it.scope == ADDRESS_SCOPE_OUT }

        if (inScopeList.isNotEmpty()) {
            sortedList.addAll(inScopeList)
        }
        if (storeOutScopeList.isNotEmpty()) {
            sortedList.addAll(storeOutScopeList)
        }
        if (outScopeList.isNotEmpty()) {
            sortedList.addAll(outScopeList)
        }

        showAddressList(sortedList)
    }

    /**
     * A callback can arrive after the dialog's host has finished or after onDestroy nulled the
     * view, and both cases make this false.
     */
    private fun isViewAlive(): Boolean {
        val context = mIManagerAddressDialogView?.getCtx()
        return context != null && !context.isDestroyed && !context.isFinishing
    }

    /**
     * 请求地址的列表
     */
    private fun requestAddressList() {
        // The loading indicator shown here is hidden again in onNext, onError or onComplete.
        mIManagerAddressDialogView?.showLoading()
        val model = DeliverAddressRequestModel()
        model.uid = AuthManager.getInstance().uid
        model.shopid = mIManagerAddressDialogView?.getShopId()
        request = HttpManager.get("api/address/deliveryaddresslist", model).subscribe(
                object : Subscriber<DeliverAddressItemDataBean> {
                    override fun onComplete() {
                        if (isViewAlive()) {
                            mIManagerAddressDialogView?.hideLoading()
                        }
                    }

                    // On failure the address list is hidden and the error panel is shown in its
                    // place.
                    override fun onError(throwable: Throwable) {
                        if (isViewAlive()) {
                            mIManagerAddressDialogView?.showAddressContent(View.GONE)
                            mIManagerAddressDialogView?.showAddressError(View.VISIBLE)
                            mIManagerAddressDialogView?.hideLoading()
                        }
                    }

                    override fun onNext(t: DeliverAddressItemDataBean?) {
                        if (isViewAlive()) {
                            mIManagerAddressDialogView?.hideLoading()
                            mIManagerAddressDialogView?.showAddressError(View.GONE)
                            // A null body, a null list and an empty list all lead to the
                            // empty-state panel.
                            if (t?.list != null && t.list.size > 0) {
                                sortAddressesByScope(t.list)
                            } else {
                                //找不到地址 ,显示提示
                                mIManagerAddressDialogView?.showAddressContent(View.GONE)
                                mIManagerAddressDialogView?.showDeliverContentEmptyParent(View.VISIBLE)
                            }
                        }
                    }
                },
                DeliverAddressItemDataBean::class.java)
    }

    /**
     * 显示列表
     */
    private fun showAddressList(list: MutableList<DeliverAddressModel>?) {
        // A non-empty list gets a new adapter with the view's current address id preselected. A
        // null or empty list falls back to the empty-state panel.
        if (null != list && list.isNotEmpty()) {
            adapter = ManagerAddressDialogAdapter(list, mIManagerAddressDialogView)
            mIManagerAddressDialogView?.let {
                adapter?.setSelectedAddressId(it.getSelectedAddressId())
            }
            adapter?.setShowSelectIcon(true)
            // When the dialog is opened from an order, the adapter is told to hide the delivery
            // description.
            if (mIManagerAddressDialogView?.isFromOrder() == true) {
                adapter?.setShowDeliveryDesc(false)
            }
            mIManagerAddressDialogView?.setDeliverAddressAdapter(adapter)
            mIManagerAddressDialogView?.showAddressContent(View.VISIBLE)
            mIManagerAddressDialogView?.showDeliverContentEmptyParent(View.GONE)
        } else {
            mIManagerAddressDialogView?.showAddressContent(View.GONE)
            mIManagerAddressDialogView?.showDeliverContentEmptyParent(View.VISIBLE)
        }
    }

    /**
     * 判断是否是未登录
     */
    private fun checkLoginState(): Boolean {
        // A logged-out user sees the login layout with the address content hidden, and the method
        // returns false.
        if (AuthManager.getInstance().login()) {
            //设置用户已登录
            mIManagerAddressDialogView?.showUnLoginLayout(View.GONE)
            return true
        } else {
            mIManagerAddressDialogView?.showUnLoginLayout(View.VISIBLE)
            mIManagerAddressDialogView?.showAddressContent(View.GONE)
        }
        return false
    }

    /**
     * 检查网络状态
     */
    private fun checkNetworkState(): Boolean {
        // When offline, the error panel replaces the content and the method returns false.
        return if (NetWorkUtil.isNetWorkActive(mIManagerAddressDialogView?.getCtx())) {
            mIManagerAddressDialogView?.showAddressError(View.GONE)
            true
        } else {
            mIManagerAddressDialogView?.showAddressError(View.VISIBLE)
            mIManagerAddressDialogView?.showAddressContent(View.GONE)
            false
        }
    }

    /**
     * 已登录且网络可用时请求地址列表
     */
    fun loadDeliverData() {
        // && short-circuits, so the network check and its panel changes run only for a logged-in
        // user.
        if (checkLoginState() && checkNetworkState()) {
            requestAddressList()
        }
    }

    fun onDestroy() {
        // Clearing the view first makes isViewAlive false for any callback still delivered, so no
        // panel is touched after teardown.
        mIManagerAddressDialogView = null
        if (request != null) {
            request?.detach()
        }
        request = null
    }

    /**
     * Scope codes are read from the address model, and item-type codes are written to itemType for
     * the adapter. The two sets overlap in value: 3 means store-out as a scope but normal as an
     * item type, so never compare a code from one set with the other.
     */
    companion object {
        //地址的范围
        val ADDRESS_SCOPE_IN = 1               //范围内
        val ADDRESS_SCOPE_OUT = 2               //范围外
        val ADDRESS_SCOPE_STORE_OUT = 3          //门店外

        val ITEM_VIEW_TYPE_NORMAL = 3
        val ITEM_VIEW_TYPE_SCOPE_OUT = 4                 //范围外
        val ITEM_VIEW_TYPE_SCOPE_STORE_OUT = 5           //门店外
    }

    private class ScopeComparator : Comparator<DeliverAddressModel> {
        override fun compare(o1: DeliverAddressModel, o2: DeliverAddressModel): Int {
            return o1.scope - o2.scope
        }
    }
}
