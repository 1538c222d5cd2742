/*
 * Fetches shop S001's coupons from the StubHost server over the event bus, shows them in
 * ProductCouponBottomDialog on top of an order-confirm screen, and taps rows to claim them as a
 * member, as a guest and against an emptied stock. A last test shows CouponNewCustomerDialog and
 * taps its row. The coupon list caught by the bus subscriber is handed to the sheet and later
 * polled for isLoading and receivedbefore to tell when a claim has been answered. openSheet must
 * run before text, claim or claimAnswered, which read mList. The server is reset before each test.
 */
package cn.dalvotix.hyd.middleware.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;
import cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer.CouponNewCustomerDialog;
import cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer.CouponNewCustomerItemBean;
import cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer.CouponNewCustomerResultBean;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.lib.utils.address.model.BaseStoreBean;
import cn.dalvotix.hyd.middleware.security.CaptchaHelper;
import cn.dalvotix.hyd.order.confirm.customer.productlist.OrderConfirmProductListActivity;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The coupon sheet as the product page's coupon row opens it, and the new-customer coupon dialog. */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogsTest {
    /**
     * Null until the coupon list response arrives; the waits below read its items' isLoading and
     * receivedbefore.
     */
    private List<CouponCenterModel> mCoupons;
    private OrderConfirmProductListActivity mHost;
    private RecyclerView mList;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void reset() {
        StubHost.reset();
    }

    /**
     * Receives only while this test object is registered, which openSheet limits to the span of
     * its own request.
     */
    @Subscribe
    public void on(CouponCenterListResponseEvent e) {
        mCoupons = e.getCouponCenterPageModel().couponkinds;
    }

    /** The product's shop's coupons from the server, in the sheet hosted by a screen of the app. */
    private void openSheet(boolean login) throws Exception {
        if (login) StubHost.login(RuntimeEnvironment.getApplication());
        // Registered before posting, so the response cannot arrive before the subscriber exists.
        EventBusHelper.register(this);
        CouponCenterListRequestEvent list = new CouponCenterListRequestEvent();
        list.shopid = "S001";
        EventBusHelper.post(list);
        // The wait is asserted, so a response that never comes fails the test instead of leaving
        // mCoupons null.
        assertTrue(StubHost.await(() -> mCoupons != null));
        EventBusHelper.unregister(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmProductListActivity.class)
                .putParcelableArrayListExtra(ExtraConstants.ORDERCONFIRM_EXTRAT_PRODUCTS, new ArrayList<>());
        mHost = Robolectric.buildActivity(OrderConfirmProductListActivity.class, intent).setup().get();
        ProductCouponBottomDialog sheet = new ProductCouponBottomDialog();
        sheet.setStore(new BaseStoreBean());
        sheet.setCouponList(mCoupons);
        sheet.setScene(1);
        sheet.show(mHost.getSupportFragmentManager(), "coupon");
        // Lets the sheet's pending work run so its rows exist before the recycler view is looked
        // up.
        Start.settle(1);
        mList = sheet.getMBottomSheetDialog().findViewById(R.id.product_bottom_dialog_recyclerview);
    }

    private String text(int row, int id) {
        // getChildAt counts laid-out children, so row matches the adapter position only while the
        // list sits at its top; a missing child gives a NullPointerException.
        return ((TextView) mList.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void claim(int row) throws Exception {
        Thread.sleep(850); // the row drops taps within 800 ms of the last one
        mList.getChildAt(row).findViewById(R.id.rl_right_item).performClick();
        // Waits only briefly, because claim is used where the answer is a toast or a captcha
        // screen rather than a change of the row.
        Start.settle(0.2);
    }

    private void claimAnswered(int row) throws Exception {
        claim(row);
        // The wait's result is not asserted; a claim that never ends shows up instead in the text
        // checks that follow.
        StubHost.await(() -> !mCoupons.get(row).isLoading);
        Start.settle(0.5);
    }

    @Test
    public void aMemberClaimsTheProductsCouponsTheSecondAfterTheCaptcha() throws Exception {
        openSheet(true);
        // The server holds two coupons for S001, and the first still offers its claim.
        assertEquals(2, mList.getAdapter().getItemCount());
        assertEquals("立即领取", text(0, R.id.tv_get_coupon));
        claimAnswered(0);
        assertEquals("已领取", text(0, R.id.tv_get_status));
        assertEquals("去使用", text(0, R.id.tv_get_coupon));

        claimAnswered(1); // the server asks a captcha from the second claim on: the captcha screen answers with a ticket
        ShadowActivity host = shadowOf(mHost);
        ShadowActivity.IntentForResult captcha = host.getNextStartedActivityForResult();
        assertEquals(CaptchaHelper.CAPTCHA_ACTIVITY, captcha.intent.getComponent().getClassName());
        // Until the captcha result comes back, the second row still offers the claim.
        assertEquals("立即领取", text(1, R.id.tv_get_coupon));
        // Hands the captcha screen's OK result with ticket T-1 to the host; the wait below then
        // holds until the second coupon's receivedbefore turns to 1.
        host.receiveResult(captcha.intent, Activity.RESULT_OK, new Intent().putExtra("ticket", "T-1"));
        StubHost.await(() -> mCoupons.get(1).receivedbefore == 1);
        Start.settle(0.5);
        assertEquals("已领取", text(1, R.id.tv_get_status));
    }

    @Test
    public void claimsNeedALoginAndStock() throws Exception {
        openSheet(false);
        // Not logged in yet, so the tap only shows the login toast and the row keeps its claim
        // label.
        claim(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", text(0, R.id.tv_get_coupon));

        // Sets coupon C100's stock to 0 in the server's data, so the next claim of row 0 gets the
        // out-of-stock toast rather than a coupon.
        StubHost.start().find("coupons", "promotioncode", "C100", 0).addProperty("stock", 0);
        StubHost.login(RuntimeEnvironment.getApplication());
        mCoupons.get(0).isLoading = false; // the row keeps its spinner after the login hint
        claimAnswered(0);
        assertEquals("该券已被领完", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", text(0, R.id.tv_get_coupon));
    }

    @Test
    public void newCustomerCouponsOpenTheirLink() throws Exception {
        CouponNewCustomerItemBean coupon = new CouponNewCustomerItemBean();
        coupon.setConditiondesc("满99可用");
        coupon.setAmount(1000);
        coupon.setShoprealm("全部门店");
        coupon.setActionurl("https://127.0.0.1/coupon/use");
        ArrayList<CouponNewCustomerItemBean> coupons = new ArrayList<>();
        coupons.add(coupon);
        OrderConfirmProductListActivity host = Robolectric.buildActivity(OrderConfirmProductListActivity.class,
                new Intent().putParcelableArrayListExtra(ExtraConstants.ORDERCONFIRM_EXTRAT_PRODUCTS, new ArrayList<>())).setup().get();
        CouponNewCustomerDialog dialog = new CouponNewCustomerDialog();
        dialog.setData(new CouponNewCustomerResultBean(coupons, 1, 1000, null));
        dialog.setCouponDialogTiltel("扫码领券成功");
        dialog.setCouponSource(CouponNewCustomerDialog.Companion.getCOUPON_SOURCE_SCAN());
        dialog.show(host.getSupportFragmentManager(), "new");
        Start.settle(1);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("扫码领券成功", ((TextView) root.findViewById(R.id.new_customer_coupon_dialog_title)).getText().toString());
        RecyclerView list = root.findViewById(R.id.new_customer_coupon_dialog_rv);
        assertEquals("通用券", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_left_top_tips)).getText().toString());
        // Tapping the coupon must open a screen whose extras carry the action URL and must finish
        // the host, as the checks below require.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(String.valueOf(opened.getExtras()).contains("https://127.0.0.1/coupon/use"));
        assertTrue(host.isFinishing());
    }
}
