/*
 * Shows the user's delivery addresses in a bottom sheet and lets them pick, add or edit one.
 * newInstance packs the arguments, onCreate reads them back, and initView checks login before it
 * binds views and asks ManagerAddressDialogPresenter to load. The presenter reaches the loading,
 * empty, error, login and list views through the IManagerAddressDialogView methods implemented
 * here. Picking a usable address stores it through applyDeliverAddress, posts change events and
 * dismisses the sheet. The sheet stays registered on the event bus from onCreate to onDestroy, so
 * an EVENT_REFRESH string reloads the list.
 */
package cn.dalvotix.hyd.lib.style.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.common.OrderConfirmFinishEvent
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.AddressUtils
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent
import cn.dalvotix.hyd.lib.utils.address.model.ChangeAddressEvent
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment
import cn.zenviro.android.sutils.bus.EventBusHelper
import org.greenrobot.eventbus.Subscribe

/**
 * 管理地址弹窗
 */
class ManagerAddressDialog : BaseBottomSheetDialogFragment(), View.OnClickListener, IManagerAddressDialogView {
    override fun getCtx(): Activity? {
        return activity
    }


    /**
     * Filled from the arguments in onCreate; fromOrder and preSale pick the confirmation path and
     * message in onAddressClick.
     */
    private var fromOrder: Boolean? = false
    /**
     * Stays -1 unless onCreate receives a non-empty EXTRA_ADDRESS_ID string, which it parses to an
     * int.
     */
    private var selectedAddressId = -1
    private var shopId: String? = null
    private var preSale: Boolean? = false
    private var rootView: RelativeLayout? = null
    private var closeButton: TextView? = null
    private var unLoginView: View? = null
    private var emptyView: View? = null
    private var errorView: LinearLayout? = null
    private var loadingView: View? = null
    private var newAddressButton: FloatingActionButton? = null
    private var addressList: RecyclerView? = null
    private var presenter: ManagerAddressDialogPresenter? = null
    /**
     * Floating button hysteresis: scrollOffset adds up dy only in the direction that would flip
     * the button, and once it passes 20 either way the button toggles and the count restarts at 0.
     */
    private val scrollThreshold = 20
    private var scrollOffset = 0
    private var buttonShown = true

    /**
     * The empty view is hidden first so it cannot show through the loading cover.
     */
    override fun showLoading() {
        showDeliverContentEmptyParent(View.GONE)
        loadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun showDeliverContentEmptyParent(visibility: Int) {
        emptyView?.visibility = visibility
    }

    override fun showUnLoginLayout(visibility: Int) {
        unLoginView?.visibility = visibility
    }

    override fun showAddressError(visibility: Int) {
        errorView?.visibility = visibility
    }

    override fun showAddressContent(visibility: Int) {
        addressList?.visibility = visibility
    }

    override fun editAddress(address: DeliverAddressModel?) {
        val gotoNewAddressPage = Intent(Intent.ACTION_VIEW)
        // The target activity is set by class name, so it is resolved at runtime. Editing passes
        // FROM_TYPE 3 with the address as a parcelable, while addNewAddress passes 2 with no
        // address.
        gotoNewAddressPage.setClassName(getCtx(), "cn.dalvotix.hyd.address.newaddress.NewAddressActivity")
        val bundle = Bundle()
        bundle.putParcelable("PARCELABLE_KEY", address)
        bundle.putInt("FROM_TYPE", 3)
        gotoNewAddressPage.putExtras(bundle)
        getCtx()?.startActivity(gotoNewAddressPage)
    }

    override fun addNewAddress() {
        val gotoNewAddressPage = Intent(Intent.ACTION_VIEW)
        gotoNewAddressPage.setClassName(getCtx(), "cn.dalvotix.hyd.address.newaddress.NewAddressActivity")
        val bundle = Bundle()
        bundle.putInt("FROM_TYPE", 2)
        gotoNewAddressPage.putExtras(bundle)
        getCtx()?.startActivity(gotoNewAddressPage)
    }

    override fun isFromOrder(): Boolean? {
        return fromOrder
    }

    override fun isPreSale(): Boolean? {
        return preSale
    }

    /**
     * Three quarters of the window, using integer division: 1920 gives 1920 - 480 = 1440, and 1001
     * gives 1001 - 250 = 751.
     */
    override fun getPeekHeight(): Int {
        val windowHeight = UiUtil.getWindowHeight(context)
        return windowHeight - windowHeight / 4
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_manager_address_layout
    }

    override fun setDeliverAddressAdapter(deliverAddressAdapter: ManagerAddressDialogAdapter?) {
        addressList?.adapter = deliverAddressAdapter
    }

    override fun getSelectedAddressId(): Int {
        return selectedAddressId
    }

    override fun getShopId(): String? {
        return shopId
    }

    /**
     * When the user is not logged in, this opens the login screen, dismisses the sheet and returns
     * false, leaving the toast to the caller.
     */
    override fun checkAuth(): Boolean {
        if (!AuthManager.getInstance().login()) {
            val login = Intent()
            login.setClassName(getCtx(), "cn.dalvotix.hyd.member.account.LoginActivity")
            UiUtil.startActivity(getCtx(), login)
            dismiss()
            return false
        }
        return true
    }

    override fun initView(view: View) {
        // Returning here leaves presenter null and no views bound, which is also what makes
        // onResume skip its own auth check.
        if (!checkAuth()) {
            UiUtil.showToast(R.string.need_login_hint)
            return
        }
        presenter = ManagerAddressDialogPresenter(this)
        rootView = view.findViewById(R.id.root_view)
        closeButton = view.findViewById(R.id.close)
        errorView = view.findViewById(R.id.deliver_content_error_rl)
        loadingView = view.findViewById(R.id.loading_cover)
        unLoginView = view.findViewById(R.id.deliver_content_login_rl)
        emptyView = view.findViewById(R.id.deliver_content_empty_rl)
        newAddressButton = view.findViewById(R.id.new_address_parent)
        addressList = view.findViewById<View>(R.id.manager_address_recyclerview) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        addressList?.layoutManager = layoutManager
        addressList?.addOnScrollListener( object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            // The threshold is tested before dy is added. With the button shown, dy of 8 three
            // times builds 8, 16, 24, and only the fourth callback sees 24 > 20, hides the button
            // and resets the count.
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                if (scrollOffset > scrollThreshold && buttonShown) {
                    buttonShown = false
                    newAddressButton?.hide()
                    scrollOffset = 0
                } else if (scrollOffset < -scrollThreshold && !buttonShown) {
                    buttonShown = true
                    newAddressButton?.show()
                    scrollOffset = 0
                }
                // && binds tighter than ||, so this reads (shown and scrolling down) or (hidden
                // and scrolling up).
                if (buttonShown && dy > 0 || !buttonShown && dy < 0) {
                    scrollOffset += dy
                }
            }
        })

        bindClickListeners()
        // The cast relies on rootView sitting in a FrameLayout. The height set here matches
        // getPeekHeight, so the expanded sheet and its peek are the same size.
        val layoutParams = rootView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        val windowHeight = UiUtil.getWindowHeight(context)
        layoutParams.height = windowHeight - windowHeight/4
        rootView?.layoutParams = layoutParams
        // Loading starts only after every view and listener is bound, because the presenter calls
        // back into them.
        presenter?.loadDeliverData()
    }

    private fun bindClickListeners() {
        closeButton?.setOnClickListener(this)
        errorView?.setOnClickListener(this)
        newAddressButton?.setOnClickListener(this)
    }

    /**
     * Views are compared by identity against the fields bound in initView. Clicking the error view
     * retries the load.
     */
    override fun onClick(v: View?) {
        if (v === newAddressButton) {
            addNewAddress()
        } else if (v === errorView) {
            presenter?.loadDeliverData()
        } else if (v === closeButton) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the sheet receiving bus events for
        // the whole fragment lifetime, not just while its view exists.
        EventBusHelper.register(this)
        val arguments = arguments
        if (arguments != null) {
            fromOrder = arguments.getBoolean("EXTRA_FROM_ORDER", false)
            val addressId = arguments.getString("EXTRA_ADDRESS_ID")
            if (!TextUtils.isEmpty(addressId)) {
                selectedAddressId = Integer.valueOf(addressId)
            }
            // The lowercase "shopid" key has to match the one written in newInstance.
            shopId = arguments.getString("shopid")
            preSale = arguments.getBoolean("EXTRA_ORDER_CONFIRM_PRESALE", false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        presenter?.onDestroy()
        // Clearing presenter makes any later refresh event or click that reaches this fragment do
        // nothing.
        presenter = null
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every String posted on the bus arrives here, and only EVENT_REFRESH triggers a reload.
     */
    @Subscribe
    fun onEvent(event: String) {
        if ("EVENT_REFRESH" == event) {
            presenter?.loadDeliverData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Auth is rechecked on every resume once initView has set up the sheet. A logout that
        // happened while another screen was on top closes the sheet and opens login.
        if (presenter != null && !checkAuth()) {
            UiUtil.showToast(R.string.need_login_hint)
            return
        }
    }

    /**
     * Scope decides the action. In-scope addresses apply at once. Out-of-scope addresses do
     * nothing. Store-out addresses apply at once unless the sheet came from an order, in which
     * case a dialog asks first. Confirming applies the address, posts OrderConfirmFinishEvent and
     * dismisses; cancelling only dismisses. Any other scope value does nothing.
     */
    override fun onAddressClick(model: DeliverAddressModel?, position: Int?) {
        model?.let {
            if (it.scope == ManagerAddressDialogPresenter.ADDRESS_SCOPE_IN) {
                applyDeliverAddress(it)
                dismiss()
            } else if (it.scope == ManagerAddressDialogPresenter.ADDRESS_SCOPE_OUT) {
                // nothing happens for addresses out of scope
            } else if (it.scope == ManagerAddressDialogPresenter.ADDRESS_SCOPE_STORE_OUT) {
                if (fromOrder == true) {
                    val dialog = UiUtil.buildDialog(context)
                    val message = getCtx()?.resources?.getString(if (preSale == true) R.string.order_address_out_hint_presale else R.string.order_address_out_hint)
                    dialog.setMessage(message).setOnComfirmClick(View.OnClickListener {
                        applyDeliverAddress(model)
                        EventBusHelper.post(OrderConfirmFinishEvent())
                        dismiss()
                    }).setOnCancelClick(View.OnClickListener {
                        dismiss()
                    }).show()
                } else {
                    applyDeliverAddress(it)
                    dismiss()
                }
            }
        }
    }

    /**
     * The city, deliver type 1 and the address are stored before the two events are posted, so the
     * stored values are already updated when the posts go out.
     */
    private fun applyDeliverAddress(address: DeliverAddressModel?) {
        address?.let {
            AddressUtils.setCurrentSelectCity(it)
            AddressPreference.getInstance().setDeliverType(1)
            AddressPreference.getInstance().setDeliverAddress(it)
            EventBusHelper.post(GlobalLocationChangedEvent())
            EventBusHelper.post(ChangeAddressEvent(it))
        }
    }

    companion object {

        /**
         * Despite its name, this returns nothing: it builds the fragment, writes the argument keys
         * that onCreate reads and shows the sheet at once under the class's simple name as tag.
         */
        fun newInstance(manager: FragmentManager?, isFromOrder: Boolean, selectedAddressId: String?, shopId: String?, isPreSale: Boolean) {
            val sheetFragment = ManagerAddressDialog()
            val fragmentArgs = Bundle()
            fragmentArgs.putBoolean("EXTRA_FROM_ORDER", isFromOrder)
            fragmentArgs.putString("EXTRA_ADDRESS_ID", selectedAddressId)
            fragmentArgs.putString("shopid", shopId)
            fragmentArgs.putBoolean("EXTRA_ORDER_CONFIRM_PRESALE", isPreSale)
            sheetFragment.arguments = fragmentArgs
            sheetFragment.show(manager, ManagerAddressDialog::class.java.simpleName)
        }
    }

}
