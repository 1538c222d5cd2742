/*
 * Shows a full-screen dialog of new-customer coupons and sizes and skins its container by how many
 * coupons there are. Callers must call setData, setCouponDialogTiltel and setCouponSource before
 * initView runs, because initView and showCouponList read those fields. Clicks on items come back
 * from the adapter through itemClick. When the source equals COUPON_SOURCE_SCAN, actions open
 * schemas or the coupon factory and can finish the host activity. With any other source, actions
 * post NewCustomerDialogUseEvent on EventBus and dismiss.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.newcustomer.NewCustomerDialogUseEvent
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.zenviro.android.coreui.widget.BaseDialogFragment
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

import org.greenrobot.eventbus.EventBus

class CouponNewCustomerDialog : BaseDialogFragment(), ViewHolderNewCustomerCouponItem.CustomerCouponItemClickListener {

    /**
     * Posts the event to the default EventBus before dismissing, so subscribers learn that the
     * coupons are about to be used.
     */
    private fun postUseEventAndDismiss() {
        val event = NewCustomerDialogUseEvent()
        EventBus.getDefault().post(event)
        dismiss()
    }

    /**
     * In scan mode, an item whose actionurl is null or empty does nothing and the dialog stays
     * open. Otherwise it opens the schema, dismisses allowing state loss and finishes the host
     * activity. Outside scan mode the bean is ignored.
     */
    override fun itemClick(bean: CouponNewCustomerItemBean?) {
        if(couponSource == COUPON_SOURCE_SCAN){
            if(!TextUtils.isEmpty(bean?.actionurl)){
                UiUtil.startSchema(context, bean?.actionurl ?: "")
                dismissAllowingStateLoss()
                activity?.finish()
            }
        }else{
            postUseEventAndDismiss()
        }
    }

    /**
     * Adds nextPageName only when the bean URL's name query parameter is "home" or "category". For
     * example, "...?name=category" records the category string, and any other value or a missing
     * parameter leaves nextPageName out.
     */
    private fun trackClickAndDismiss(name : String){
        val url = mNewCustomerCouponBean?.url ?: ""
        val uri = Uri.parse(url)
        val jumpName = uri.getQueryParameter("name") ?: ""
        val trackMap = BuriedPointUtil.getInstance().newArrayMap()
        when(jumpName){
            "home" -> trackMap.put("nextPageName", getString(R.string.home_new_customer_coupon_dialog_track_use_click_home))
            "category" -> trackMap.put("nextPageName", getString(R.string.home_new_customer_coupon_dialog_track_use_click_category))
        }
        trackMap.put("elementName", name)
        BuriedPointUtil.getInstance().track(trackMap, "newCouponPopWinClick")
        dismiss()
    }

    /**
     * Set in initView; showCouponList depends on it, so it must not run before initView.
     */
    private lateinit var mView: View

    companion object {
        /**
         * Mutable and compared against couponSource. The default source of -1 never matches it, so
         * an unset source takes the non-scan path.
         */
        var COUPON_SOURCE_SCAN = 1
    }

    override fun getDialogResourceId(): Int {
        return R.layout.dialog_new_customer_coupon
    }

    var mNewCustomerCouponBean: CouponNewCustomerResultBean? = null
    /**
     * Container heights in dp: 303 for no coupons in scan mode, 373 for one coupon, 473 for two
     * and 528 for three or more.
     */
    val HEIGHT_NONE = 303F
    val HEIGHT_SINGLE = 373F
    val HEIGHT_DOUBLE = 473F
    val HEIGHT_MULTI = 528F
    private var couponSource = -1
    private var couponDialogTitle = ""

    fun setData(newCustomerResultBean: CouponNewCustomerResultBean?){
        this.mNewCustomerCouponBean = newCustomerResultBean
    }

    /**
     * Stored here and shown only in scan mode.
     */
    fun setCouponDialogTiltel(title: String) {
        couponDialogTitle = title
    }

    fun setCouponSource(source: Int) {
        couponSource = source
    }

    override fun initView(view: View) {
        mView = view
        // The close button is wired only if the layout contains it. Clicking it tracks the
        // close-click name and dismisses.
        mView.findViewById<ImageView>(R.id.close_img)?.let{
            ViewVisibilityUtil.click(it) {
                val name = getString(R.string.home_new_customer_coupon_dialog_track_close_click)
                trackClickAndDismiss(name)
            }
        }
        // In scan mode this opens the bean URL and leaves the dialog open. showCouponList runs
        // afterwards and, in scan mode with no coupons, replaces this listener with a plain
        // dismiss, so this call must stay before showCouponList.
        ViewVisibilityUtil.click(mView.findViewById<LinearLayout>(R.id.new_customer_coupon_dialog_get_layout)) {
            if(couponSource == COUPON_SOURCE_SCAN){
                UiUtil.startSchema(context, mNewCustomerCouponBean?.url ?: "")
            }else{
                postUseEventAndDismiss()
            }
        }

        showCouponList()
    }

    private fun showCouponList() {
        val coupons = mNewCustomerCouponBean?.coupons
        val size = coupons?.size ?: 0
        mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container).layoutParams.let { containerParams ->

            containerParams.let {
                // With zero coupons the container keeps its layout height, no adapter is attached,
                // and the RecyclerView stays empty.
                if (size > 0) {
                    if (size == 1) {
                        containerParams.height = UiUtil.dip2px(YhStoreApplication.getContext(), HEIGHT_SINGLE)
                        mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container)?.setBackgroundResource(R.drawable.bg_home_coupon_single)
                    } else if (size == 2) {
                        containerParams.height = UiUtil.dip2px(YhStoreApplication.getContext(), HEIGHT_DOUBLE)
                        mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container)?.setBackgroundResource(R.drawable.bg_home_coupon_double)
                    } else if (size > 2) {
                        containerParams.height = UiUtil.dip2px(YhStoreApplication.getContext(), HEIGHT_MULTI)
                        mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container)?.setBackgroundResource(R.drawable.bg_home_coupon_multi)
                    }
                   // Scan mode removes 40dp from the chosen height, so a single coupon gives 373 -
                   // 40 = 333dp.
                   if(couponSource == COUPON_SOURCE_SCAN){
                       containerParams.height -= UiUtil.dip2px(context,40f)
                   }
                    // Assigning the params back asks the view to lay out again with the new
                    // height.
                    mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container)?.layoutParams = containerParams
                    mView.findViewById<RecyclerView>(R.id.new_customer_coupon_dialog_rv).let { it ->
                        it.layoutManager = LinearLayoutManager(YhStoreApplication.getContext())
                        // Passing this dialog as the listener routes item clicks to itemClick.
                        it.adapter = NewCustomerCouponListAdapter(context,mNewCustomerCouponBean?.coupons, this@CouponNewCustomerDialog,couponSource)
                    }
                }
            }
        }
        // Coupons received by scanning use their own title, layout and entry to the coupon factory
        if(couponSource == COUPON_SOURCE_SCAN){
            mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_title).text = couponDialogTitle
            ViewVisibilityUtil.setMargins(mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_title),0,UiUtil.dip2px(context,120f),0,0)
            ViewVisibilityUtil.gone(mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_success))
            // A scan with no coupons becomes a plain notice: the tips, arrow and close icon are
            // hidden, and the action button dismisses only.
            if(size < 1){
                ViewVisibilityUtil.setMargins(mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_title),0,UiUtil.dip2px(context,140f),0,0)
                ViewVisibilityUtil.gone(mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_tips))
                ViewVisibilityUtil.gone(mView.findViewById<ImageView>(R.id.right_arrow))
                ViewVisibilityUtil.gone(mView.findViewById<ImageView>(R.id.close_img))
                mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_get).let {
                    it.text = getString(R.string.cart_count_click_mykonw)
                }
                mView.findViewById<IconFont>(R.id.new_customer_coupon_dialog_get_arrow).let {
                    ViewVisibilityUtil.gone(it)
                }
                mView.findViewById<LinearLayout>(R.id.new_customer_coupon_dialog_get_layout).let {
                    ViewVisibilityUtil.click(it, {
                        dismissAllowingStateLoss()
                    })
                }
                // The 303dp height is written straight onto the existing params object, without
                // the 40dp scan reduction.
                mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container).layoutParams.let { containerParams ->
                    containerParams.height = UiUtil.dip2px(YhStoreApplication.getContext(), HEIGHT_NONE)
                    mView.findViewById<RelativeLayout>(R.id.new_customer_coupon_dialog_container)?.setBackgroundResource(R.drawable.bg_home_coupon_none)
                }
            }else{
                // When there are coupons, the list is anchored above the tips text with a 20dp
                // bottom margin, the action button is hidden and the right arrow is shown.
                mView.findViewById<RecyclerView>(R.id.new_customer_coupon_dialog_rv).let {
                    (it.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE,R.id.new_customer_coupon_dialog_tips)
                    (it.layoutParams as RelativeLayout.LayoutParams).bottomMargin = UiUtil.dip2px(getContext(),20f)
                }
                ViewVisibilityUtil.gone(mView.findViewById<LinearLayout>(R.id.new_customer_coupon_dialog_get_layout))
                ViewVisibilityUtil.visible(mView.findViewById<ImageView>(R.id.right_arrow))
            }
            mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_tips).text = getString(R.string.scan_coupon_tips)
            // Opens the coupon factory activity by class name, then dismisses and finishes the
            // host activity.
            ViewVisibilityUtil.click(mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_tips)){
                startActivity(Intent(Intent.ACTION_VIEW).setClassName(context,"cn.dalvotix.hyd.coupon.couponfactory.CouponFactoryActivity"))
                dismissAllowingStateLoss()
                activity?.finish()
            }
        }else{
            mView.findViewById<TextView>(R.id.new_customer_coupon_dialog_title).let {
                // totalamount is in cents and is formatted as yuan into the title template. A null
                // bean or amount formats 0.
                it.text = String.format(context?.getString(R.string.home_new_customer_coupon_dialog_title) ?: "",UiUtil.centToYuanNoUnitString(context,mNewCustomerCouponBean?.totalamount ?: 0))
            }

        }
    }

    /**
     * Makes the window transparent, unpadded, centred and match-parent before the base class
     * builds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setGravity(Gravity.CENTER)
        val lp = dialog?.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setAttributes(lp)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
