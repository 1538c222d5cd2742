/*
 * Builds the order confirmation screen from the "cart_info" bundle in the launch intent and puts
 * the matching fragment into R.id.root. If the user is not logged in, it opens the login screen
 * and retries the load in onResume. The bundle gives three paths, checked in this order: an H5
 * food order parsed from JSON, a presale order for one product, or a regular order built from a
 * parcelable model plus a JSON confirm model. Coupon choosing goes out to a separate activity with
 * couponInfo as JSON. The result comes back through onNewIntent, which marks the chosen coupons
 * and posts OrderCartChangedEvent so the order refreshes.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineBean;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerOrderModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.ICheckAuthView;
import cn.dalvotix.hyd.middleware.order.OrderCartChangedEvent;
import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmFragment;
import cn.dalvotix.hyd.order.confirm.customer.H5OrderConfirmModel;
import cn.dalvotix.hyd.order.confirm.mvp.presenter.OrderConfirmPresenter;
import cn.dalvotix.hyd.order.confirm.mvp.view.OrderLoadListener;

import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseYHTitleActivity implements ICheckAuthView, OrderLoadListener {
    private OrderfoodComfirmFragment foodFragment;
    private OrderConfirmPresenter presenter;
    private CustomerOrderConfirmFragment confirmFragment;
    private View couponContainer;
    private View outerView;
    /**
     * Set from outside through setCouponInfo; once non-null it changes what getIntent returns, and
     * its available list carries the per-coupon selected flags.
     */
    private CouponMineBean couponInfo;
    private ArrayList<CouponMineDataBean> couponList;
    private View loadingCover;
    private OrderData orderData;
    /**
     * True from onCreate until the end of the first onResume, so that first resume neither
     * rechecks login nor posts a refresh event.
     */
    private boolean justCreated = false;
    /**
     * Decides whether showCouponOrConfirm(false) reveals the food fragment or the regular confirm
     * fragment.
     */
    boolean fromH5 = false;
    boolean presell = false;

    @Override
    public int getMainContentResId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.analytics_page_order_clearing;
    }

    /**
     * Once couponInfo is set, this returns an empty Intent, so a later loadOrderFromIntent finds
     * no "cart_info" and finishes the activity.
     */
    @Override
    public Intent getIntent() {
        if (couponInfo == null) {
            return super.getIntent();
        } else return new Intent();
    }

    /**
     * Maps the H5 JSON into a food order: any pickType other than 1 counts as delivery, otherwise
     * store address, pickup name and table number are copied.
     */
    private OrderData parseH5Order(String result) {
        H5OrderConfirmModel h5Model = new Gson().fromJson(result, H5OrderConfirmModel.class);
        OrderData orderData = new OrderData();
        CustomerOrderModel customerOrderModel = new CustomerOrderModel();
        customerOrderModel.isOrderFood = true;
        customerOrderModel.deliver = h5Model.locationData.pickType != 1;
        if (customerOrderModel.deliver) {
            customerOrderModel.deliverAddress = h5Model.locationData.recvinfo;
            // A delivery address without an id (null or empty) is flagged as a searched address
            // rather than a saved one.
            if (TextUtils.isEmpty(h5Model.locationData.deliveryAddress.id)) {
                customerOrderModel.deliverAddress.isSearch = true;
            } else {
                customerOrderModel.deliverAddress.isSearch = false;
            }
        } else {
            customerOrderModel.pickAddress.address = h5Model.locationData.store.address;
            customerOrderModel.pickAddress.name = h5Model.locationData.deliveryAddress.name;
            customerOrderModel.tableNumber = h5Model.tableNumber;
        }
        // With no cartListData, sellerId and storeId stay unset and the cart list ends up empty.
        if (h5Model.cartListData != null) {
            customerOrderModel.sellerId = String.valueOf(h5Model.cartListData.sellerid);

            customerOrderModel.storeId = h5Model.cartListData.storeid;
        }

        List<ProductsDataBean> productsDataBeans = new ArrayList<>();

        if (customerOrderModel.cartList == null) {
            customerOrderModel.cartList = new ArrayList<ProductsDataBean>();
        }

        if (h5Model.cartListData != null) {
            // Only id, num, comment and pattern are carried over from each simple product.
            for (ProductSimpleModel element : h5Model.cartListData.products) {
                ProductsDataBean productsDataBean = new ProductsDataBean();
                productsDataBean.id = element.id;
                productsDataBean.setNum(element.num);
                productsDataBean.comment = element.comment;
                productsDataBean.pattern = element.pattern;
                customerOrderModel.cartList.add(productsDataBean);
            }
        }

        orderData.customerOrderModel = customerOrderModel;

        return orderData;
    }

    /**
     * Builds a one-item cart. The delivery mode and address come from AddressPreference, and the
     * seller and shop ids come from the current shop. The count text is parsed as a float, for
     * example "2" becomes 2.0, and null or non-numeric text throws.
     */
    private OrderData buildPresellOrder(String productId, String productNum) {
        OrderData od = new OrderData();
        CustomerOrderModel com = new CustomerOrderModel();
        com.isPresale=true;
        com.deliver = AddressPreference.getInstance().isDeliver();
        if (com.deliver) {
            com.deliverAddress = AddressPreference.getInstance().getDeliverAddress();
        } else {
            StoreDataBean store = AddressPreference.getInstance().getPickAddress();
            com.pickAddress.id = store.id;
            com.pickAddress.address = store.address;
            com.pickAddress.store = store.seller.title;
            com.pickAddress.name = store.name;
        }
        com.sellerId=YHPreference.getInstance().getCurrentShopMsg().sellerid;
        com.storeId=YHPreference.getInstance().getCurrentShopMsg().shopid;
        ProductsDataBean p = new ProductsDataBean();
        p.id = productId;
        p.setNum(Float.valueOf(productNum));
        com.cartList = new ArrayList<>();
        com.cartList.add(p);
        od.customerOrderModel = com;
        return od;
    }

    //读取传递的参数
    public void loadOrderFromIntent() {

        // Goes through the overridden getIntent, so the extras are read only while couponInfo is
        // still null.
        Intent it = getIntent();
        if (it != null && it.hasExtra("cart_info")) {

            Bundle data = it.getBundleExtra("cart_info");

            // Without the app class loader, the parcelable order model in this bundle could not be
            // unmarshalled.
            data.setClassLoader(getClass().getClassLoader());

            fromH5 = data.getBoolean("ORDER_FORM_H5", false);

            if (fromH5) {
                String result = data.getString("ORDER_MODEL");
                orderData = parseH5Order(result);
                foodFragment = new OrderfoodComfirmFragment();
                // The commit is asynchronous, so the order data is set on the fragment instance
                // before it attaches.
                getSupportFragmentManager().beginTransaction().add(R.id.root, foodFragment, null).commitAllowingStateLoss();

                if (foodFragment != null && orderData != null) {
                    foodFragment.setOrderData(orderData);
                }
                return;

            }
            presell = data.getBoolean("EXTRA_PRESELL_ORDER", false);
            if (presell) {
                orderData = buildPresellOrder(data.getString("product_id"), data.getString("EXTRA_PRODUCT_NUM"));
                showConfirmFragment();
                return;
            }
            orderData = new OrderData();
            // Regular path: if the confirm JSON is missing, Gson yields null and the activity
            // finishes instead of showing an empty order.
            CustomerOrderModel com = data.getParcelable("EXTRA_CUSTOMER_ORDERPLACE_MODLE");
            String confirmModelJson = data.getString("EXTRA_CUSTOMER_ORDERPLACE");
            Gson gson = new Gson();
            orderData.customerOrderModel = com;
            orderData.customerBuyGoodsConfirmModel = gson.fromJson(confirmModelJson, CustomerBuyGoodsConfirmModel.class);
            if (orderData != null && orderData.customerBuyGoodsConfirmModel != null) {
                showConfirmFragment();
            } else {
                finish();
            }
            return;
        }
        // An intent without "cart_info" means there is nothing to confirm.
        finish();
    }

    public void setCouponInfo(CouponMineBean bean) {
        this.couponInfo = bean;
    }


    /**
     * Order load callback from OrderLoadListener: it hides the loading cover and adds a fresh
     * confirm fragment on every call.
     */
    @Override
    public void onOrderLoaded(OrderData data) {
        loadingCover.setVisibility(View.GONE);
        this.orderData = data;
        showConfirmFragment();
    }

    /**
     * With true, it launches the coupon activity by class name, passing couponInfo as JSON under
     * "FROM_DATA", and the transaction commits with no changes. With false, it hides the coupon
     * container and shows the fragment that fits fromH5.
     */
    public void showCouponOrConfirm(boolean showCoupon) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (showCoupon) {
            Intent intent = new Intent().setClassName(this, "cn.dalvotix.hyd.coupon.mycoupon.OrderCouponActivity");
            intent.putExtra("FROM_DATA", new Gson().toJson(this.couponInfo));
            startActivity(intent);
        } else {
            couponContainer.setVisibility(View.GONE);
            if(fromH5) {
                transaction.show(foodFragment);
            }else{
                transaction.show(confirmFragment);
            }

        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity as both of its constructor arguments.
        presenter = new OrderConfirmPresenter(this, this);
        justCreated = true;
        couponContainer = findViewById(R.id.ll_coupon_container);
        outerView = findViewById(R.id.ll_outer);
        outerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponOrConfirm(false);
            }
        });
        loadingCover = findViewById(R.id.loading_cover);
        // If not logged in, goToLogin sets needLogin so that onResume can pick up the load after
        // the login screen returns.
        if (AuthManager.getInstance().login()) {
            loadOrderFromIntent();
        } else {
            goToLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from login: load only if login now succeeded, otherwise close, since no order
        // can be confirmed.
        if (needLogin && !justCreated) {
            needLogin = false;
            if (AuthManager.getInstance().login()) {
                loadOrderFromIntent();
            } else {
                finish();
            }
            return;
        }
        if (!justCreated) {
            // not the first resume after creation: notify that the order data should be refreshed
            EventBusHelper.INSTANCE.post(new OrderCartChangedEvent());
        }
        justCreated = false;
    }

    /**
     * Each call adds a new CustomerOrderConfirmFragment carrying orderData under
     * "EXTRAT_ORDERDATA"; earlier instances are not removed here.
     */
    private void showConfirmFragment() {
            confirmFragment = new CustomerOrderConfirmFragment();
            Bundle data = new Bundle();
            data.putParcelable("EXTRAT_ORDERDATA", orderData);
            confirmFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().add(R.id.root, confirmFragment, null).commitAllowingStateLoss();

    }

    /**
     * Receives the coupon list chosen in the coupon activity, updates the selection flags, returns
     * to the confirm fragment and asks listeners to refresh the order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            couponList = intent.getParcelableArrayListExtra("coupon_info");
            markSelectedCoupons(couponList);
            showCouponOrConfirm(false);
            EventBusHelper.INSTANCE.post(new OrderCartChangedEvent());
        }
    }

    /**
     * Resets every available coupon to 0, then sets 1 where the code matches a selected one. For
     * example, available A, B, C with selected [B] gives 0, 1, 0. A null list clears all flags.
     */
    private void markSelectedCoupons(List<CouponMineDataBean> selectedCoupons) {
        if (couponInfo != null) {
            if (couponInfo.available != null) {
                for (CouponMineDataBean data : couponInfo.available) {
                    //set default status
                    data.selected = 0;
                    if (selectedCoupons == null) continue;
                    //set status
                    for (CouponMineDataBean sn : selectedCoupons) {
                        if (sn == null) continue;
                        if (data.code != null && data.code.equals(sn.code)) {
                            data.selected = 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the codes flagged 1, an empty list when none is selected, or null when there is no
     * coupon info or available list.
     */
    public ArrayList<String> getSelectedCouponCodes() {
        if (couponInfo != null && couponInfo.available != null) {
            ArrayList<String> strings = new ArrayList<>();
            for (CouponMineDataBean data : couponInfo.available) {
                if (data.selected == 1) {
                    strings.add(data.code);
                }
            }
            return strings;
        }
        return null;
    }

    @Override
    public void needFinish() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        confirmFragment = null;
        foodFragment = null;
        // Drops the cached freight request so the next confirmation does not reuse it.
        HttpRestService.getInstance().getCache().remove("ORDER_FREIGHT_REQUEST");
    }

    boolean needLogin = false;

    /**
     * Sets needLogin before starting LoginActivity by class name, so onResume can tell this return
     * apart from a normal resume.
     */
    private void goToLogin() {
        needLogin = true;
        startActivity(new Intent().setClassName(this, "cn.dalvotix.hyd.member.account.LoginActivity"));
    }
}
