/*
 * Shows a bottom sheet listing the coupons of one product and updates each row as claim responses
 * arrive on the event bus. The caller must set the coupon list, store and scene before the view is
 * created, because initView builds the adapter and sizes the content from that list, and
 * getPeekHeight reads it too. The dialog registers on the bus in onCreate and unregisters in
 * onDestroy, so both subscriber methods fire only in between. A low-risk response starts a
 * captcha, and a passed check resends the claim through the adapter with its ticket. Other
 * responses refresh the row, may show a toast and, in scene 2, record a tracking event.
 */
package cn.dalvotix.hyd.middleware.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitResponseEvent;
import cn.dalvotix.hyd.lib.utils.address.model.BaseStoreBean;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.coupon.event.CouponDismissEvent;
import cn.dalvotix.hyd.middleware.security.CaptchaCallback;
import cn.dalvotix.hyd.middleware.security.CaptchaHelper;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;
import cn.zenviro.android.coreui.widget.IconFont;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 展示单个商品关联优惠券信息的bottomDialog
 */
public class ProductCouponBottomDialog extends BaseBottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private CouponListAdapter adapter;
    private IconFont closeButton;
    /**
     * Shared by reference with the adapter, so updateCouponStatus edits the very models the rows
     * draw from.
     */
    private List<CouponCenterModel> couponList;
    private BaseStoreBean store;
    private LinearLayout contentLayout;
    private View divider;

    // 功能场景
    private int scene = -1 ;


    @Override
    protected int getContentLayout() {
        return R.layout.productcouponbottom_dialog_layout;
    }

    /**
     * Sends an empty ticket for the row last picked in the adapter. The adapter exists only after
     * initView has run.
     */
    public void submitCoupon() {
        adapter.submitCoupon("");
    }

    /**
     * 设置功能场景
     * @param scene
     */
    public void setScene(int scene){
        this.scene = scene;
    }

    @Override
    protected void initView(@NotNull View view) {

        recyclerView = view.findViewById(R.id.product_bottom_dialog_recyclerview);
        closeButton = view.findViewById(R.id.dialog_close);

        contentLayout = (LinearLayout) view.findViewById(R.id.product_dialog_ll);
        divider = view.findViewById(R.id.view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 优惠券大于3张，横线消失，内容区高度固定为450dp
        if (couponList != null && couponList.size() > 3) {
            divider.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = UiUtil.dip2px(getContext(), 450);

            contentLayout.setLayoutParams(layoutParams);
        }

        // The adapter is built here, so setCouponList or setScene calls made after the view is
        // created do not reach it.
        adapter = new CouponListAdapter(getContext(), couponList,scene);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置bottomSheetDialog的展开、折叠状态回调
        setBehaviorCallback();

    }


    public void setStore(BaseStoreBean store) {
        this.store = store;
    }

    public void setCouponList(List<CouponCenterModel> couponList) {
        this.couponList = couponList;
    }

    public int getSelectedIndex() {
        return adapter.getSelectedIndex();
    }

    /**
     * 更新优惠券信息
     * @param event
     * @param ifSuccess
     */
    public void updateCouponStatus(CouponCenterSubmitResponseEvent event, boolean ifSuccess) {
        boolean isError = event.isError;
        // itemIndex must be a valid index into couponList; it comes from the request the adapter
        // posted.
        CouponCenterModel item = couponList.get(event.itemIndex);
        item.isLoading = false;
        if (!isError) {
            // On success, a coupon with a send period description gets canapply 0 and any other
            // coupon gets -1. Either way it is marked as received and its sent count rises by one.
            // An error only clears the loading flag.
            if(!TextUtils.isEmpty(item.sendperioddesc))
                item.canapply = 0;
            else
                item.canapply = -1;
            item.receivedbefore = 1;
            item.sentcount++;
        }
        int itemIndex = event.itemIndex;
        //刷新对应位置的数据
        recyclerView.getAdapter().notifyItemChanged(itemIndex, item);
    }


    /**
     * 获取优惠券事件埋点
     * @param event
     */
    private void trackCouponGet(CouponCenterSubmitResponseEvent event,boolean getStatus,String eventName){
        // Reads the coupon at the response's itemIndex and the store given through setStore, so
        // the store must be set before a scene 2 response arrives.
        ArrayMap couponGetMap = new ArrayMap();
        couponGetMap.put("couponID", couponList.get(event.itemIndex).promotioncode);
        couponGetMap.put("couponType", String.valueOf(couponList.get(event.itemIndex).catalog));
        couponGetMap.put("shopID", store.getStoreID());
        couponGetMap.put("shopName", store.getStoreName());
        couponGetMap.put("sellerid",store.getSellerid());
        couponGetMap.put("sellerName",store.getSellerName());
        couponGetMap.put("couponGetStatus", getStatus);
        BuriedPointUtil.getInstance().trackNoShopInfo(couponGetMap,eventName);
    }



    @Override
    public void onDestroy() {
        EventBusHelper.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.INSTANCE.register(this);
    }

    @Override
    protected int getPeekHeight() {

        // Peek height grows with the coupon count. With an 1800px window, 1 coupon gives 642
        // (1800/2.8 truncated), 2 give 900, 3 give 1200, and 4 or more give 1500. No coupons or a
        // null list keep 1800/3 = 600.
        int peekHeight = UiUtil.getWindowHeight(getContext()) / 3;
        if (couponList != null) {
            if (couponList.size() == 1) {
                peekHeight = (int) (UiUtil.getWindowHeight(getContext()) / 2.8);
            } else if (couponList.size() == 2) {
                peekHeight = (int) (UiUtil.getWindowHeight(getContext()) / 2.0);
            } else if (couponList.size() == 3) {
                peekHeight = (int) (UiUtil.getWindowHeight(getContext()) / 1.5);
            } else if (couponList.size() > 3) {
                peekHeight = (int) (UiUtil.getWindowHeight(getContext()) / 1.2);
            }
        }
        return peekHeight;
    }

    @Subscribe
    public void onEvent(CouponCenterSubmitResponseEvent event) {
        // The boolean passed to updateCouponStatus mirrors isError, while the update itself
        // branches on event.isError.
        if(!event.isError){

            updateCouponStatus(event, true);

            // 埋点：领券成功
            if(scene == 2)
                trackCouponGet(event,true,"cateCouponGet");
        }else{
            updateCouponStatus(event, false);
            // Coupon-center and high-risk errors are handled the same way: show the server message
            // if there is one, then record a failed claim in scene 2. An error code that matches
            // none of the three branches gets only the row refresh.
            if (event.code == StatusCode.ERRORCODE_COUPON_CENTER)
            {
                if(event.message != null && !event.message.isEmpty())
                    UiUtil.showToast(event.message);
                // 埋点：领券失败
                if(scene == 2)
                    trackCouponGet(event,false,"cateCouponGet");
            }
            else if (event.code == StatusCode.ERRORCODE_COUPON_HIGH_RISK) {
                if(event.message != null && !event.message.isEmpty())
                    UiUtil.showToast(event.message);
                if(scene == 2)
                    trackCouponGet(event,false,"cateCouponGet");
            } else if (event.code == StatusCode.ERRORCODE_COUPON_LOW_RISK) {
                // 需要人机验证，验证通过后带票据重新领券
                SharedPreferences preferences = getContext().getSharedPreferences("yhstore", Context.MODE_PRIVATE);
                CaptchaHelper.INSTANCE.startVerify(preferences.getString("user_phone", null), new CaptchaCallback() {
                    @NotNull
                    @Override
                    public Activity getHostActivity() {
                        return ProductCouponBottomDialog.this.getActivity();
                    }

                    // A failed check does nothing, so the row keeps the state set by
                    // updateCouponStatus.
                    @Override
                    public void onVerifyFailed() {

                    }

                    @Override
                    public void onVerifySuccess(@NotNull String ticket) {
                        // Resends for the adapter's stored selection rather than for
                        // event.itemIndex.
                        adapter.submitCoupon(ticket);
                    }
                });
            }
        }

    }

    @Subscribe
    public void onEvent(CouponDismissEvent couponDismissEvent) {
        // Dismissing with state loss allowed lets the sheet close even if the bus delivers this
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK carries a ticket extra, which is resent
        // through the adapter just like a passed captcha.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("onActivityResult", "verifysucc" + data.getStringExtra("ticket") + data.getStringExtra("randstr"));
                String ticket = data.getStringExtra("ticket");
                adapter.submitCoupon(ticket);
            }

        }

    }
}
