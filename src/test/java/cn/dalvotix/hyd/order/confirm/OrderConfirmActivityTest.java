package cn.dalvotix.hyd.order.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.address.ManagerAddressDialog;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmFragment;
import cn.dalvotix.hyd.order.confirm.customer.paybottomdialog.OrderConfirmPayBottomDialog;
import cn.zenviro.android.sutils.storage.SharedStore;
import stubserver.OrderApi;
import stubserver.PasswordApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
    private StubServer mServer;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void login() throws Exception {
        StubHost.reset();
        mServer = StubHost.start();
        StubHost.login(RuntimeEnvironment.getApplication());
        assertTrue(StubHost.await(() -> mServer.publicKey().equals(YHPreference.getInstance().getYhPublicKey())));
        NearByStoreDataBean shop = new NearByStoreDataBean();
        shop.sellerid = "1";
        shop.shopid = "S001";
        YHPreference.getInstance().saveCurrentShopMsg(shop);
        AddressPreference.getInstance().setDeliverType(1);
    }

    /** The presale path: one product (quantities in hundredths), loaded through API_BUY_GOODS. */
    private OrderConfirmActivity presale(String id, String num) throws InterruptedException {
        Bundle cart = new Bundle();
        cart.putBoolean("EXTRA_PRESELL_ORDER", true);
        cart.putString("product_id", id);
        cart.putString("EXTRA_PRODUCT_NUM", num);
        return open(cart);
    }

    private OrderConfirmActivity open(Bundle cart) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        if (cart != null) intent.putExtra("cart_info", cart);
        OrderConfirmActivity a = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        StubHost.await(() -> a.isFinishing() || text(a, R.id.txt_pay_real).length() > 0);
        return a;
    }

    private static String text(OrderConfirmActivity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static CustomerOrderConfirmFragment fragment(OrderConfirmActivity a) {
        return (CustomerOrderConfirmFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static String slot() {
        int next = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        return next < 21 ? String.format("今天 %02d:00-%02d:00", Math.max(9, next), Math.max(9, next) + 1) : "明天 09:00-10:00";
    }

    /** Job 1: the server computes the order (8 apples 103.20: two coupons usable, free delivery, the balance pays all). */
    @Test
    public void loadsTheOrderTheServerComputed() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");

        assertEquals("共8件", text(a, R.id.tv_many_product_count));
        assertEquals("2张可用", text(a, R.id.coupon_message));
        assertEquals("账户余额：500", text(a, R.id.total_balance).replace(".00", ""));
        assertEquals(slot(), text(a, R.id.deliver_time));
        assertEquals("张三", text(a, R.id.deliver_address_name));
        assertEquals("0", text(a, R.id.txt_pay_real));
        assertEquals("确认订单", text(a, R.id.btn_order_submit));
        // without the balance the server asks for all of it
        a.findViewById(R.id.balancepay_checked).performClick();
        assertTrue(StubHost.await(() -> "103.2".equals(text(a, R.id.txt_pay_real))));
        assertEquals("确认支付", text(a, R.id.btn_order_submit));
    }

    /** Job 2: address (the list from the server), pick-up, the remark; each choice reloads the order. */
    @Test
    public void choicesUpdateTheOrder() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");
        // the address list: the member's addresses, the one of another shop below the others
        a.findViewById(R.id.deliver_address_layout).performClick();
        assertTrue(StubHost.await(() -> find(a.getSupportFragmentManager(), ManagerAddressDialog.class) != null));
        ManagerAddressDialog dialog = find(a.getSupportFragmentManager(), ManagerAddressDialog.class);
        RecyclerView list = dialog.getView() != null ? dialog.getView().findViewById(R.id.manager_address_recyclerview)
                : dialog.getDialog().findViewById(R.id.manager_address_recyclerview);
        assertTrue(StubHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // pick-up: the shop's name and address, no freight
        a.findViewById(R.id.pickself_choose_layout).performClick();
        assertTrue(StubHost.await(() -> "自提门店：城南店".equals(text(a, R.id.pickself_shopname))));
        assertEquals("仓山区城南路1号", text(a, R.id.pickself_shop_address));
        // the remark: the editor gets the server's quick phrases; its answer is shown and submitted
        a.findViewById(R.id.remark_ed).performClick();
        Intent remark = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals(3, remark.getParcelableArrayListExtra(OrderRemarkExtras.getMessagesKey()).size());
        OrderRemarkActivity editor = Robolectric.buildActivity(OrderRemarkActivity.class, remark).setup().get();
        ((android.widget.LinearLayout) editor.findViewById(R.id.remark_short_inputs)).getChildAt(1).performClick();
        editor.findViewById(R.id.remark_confirm).performClick();
        assertEquals(OrderRemarkExtras.getResultCode(), shadowOf(editor).getResultCode());
        fragment(a).onActivityResult(OrderRemarkExtras.getRequestCode(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("放在门口", text(a, R.id.remark_ed));
    }

    /** Job 3: the balance pays, so the server asks for the pay password; then the order is created. */
    @Test
    public void submitsWithThePayPasswordAndGoesOnToPay() throws Exception {
        mServer.api(PasswordApi.class).setPassword("123456", "您的出生地是？", "A");
        SharedStore.getInstance().putBoolean("isSetPwd", true);
        OrderConfirmActivity a = presale("P1001", "800");
        a.findViewById(R.id.btn_order_submit).performClick();
        FragmentManager child = fragment(a).getChildFragmentManager();
        assertTrue(StubHost.await(() -> find(child, VerificatonPayapsswordFragment.class) != null));
        find(child, VerificatonPayapsswordFragment.class).onPasswordComplete("123456");
        assertTrue(StubHost.await(() -> mServer.api(OrderApi.class).order("O00000001") != null));
        JsonObject order = mServer.api(OrderApi.class).order("O00000001");
        assertEquals(0, order.get("totalpayment").getAsLong());
        assertEquals(1, order.getAsJsonObject("request").get("texpecttime").getAsJsonObject().getAsJsonArray("timeslots").size());
        // nothing left to pay: the cashier's success page
        assertTrue(StubHost.await(() -> a.isFinishing()));
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.pay.CommonPaySuccessActivity", next.getComponent().getClassName());

        // without the balance: the pay sheet with the server's choices
        OrderConfirmActivity b = presale("P1001", "800");
        b.findViewById(R.id.balancepay_checked).performClick();
        assertTrue(StubHost.await(() -> "103.2".equals(text(b, R.id.txt_pay_real))));
        b.findViewById(R.id.btn_order_submit).performClick();
        assertTrue(StubHost.await(() -> find(b.getSupportFragmentManager(), OrderConfirmPayBottomDialog.class) != null));
        assertEquals(10320, mServer.api(OrderApi.class).order("O00000002").get("totalpayment").getAsLong());
    }

    /** Job 1, the H5 food order: picked up at the shop for table A8; rows from OrderFoodConfirmAdapter. */
    @Test
    public void loadsTheH5FoodOrder() throws Exception {
        Bundle cart = new Bundle();
        cart.putBoolean("ORDER_FORM_H5", true);
        cart.putString("ORDER_MODEL", "{cartListData:{sellerid:1,storeid:'S001',products:[{id:'P1002',num:200}]},"
                + "locationData:{pickType:1,deliveryAddress:{id:'',name:'李四'},store:{address:'仓山区城南路1号'}},tableNumber:'A8'}");
        OrderConfirmActivity a = open(cart);
        android.widget.ListView list = a.findViewById(R.id.list_main);
        assertTrue(StubHost.await(() -> list.getCount() > 3 && list.getChildCount() > 3));
        assertEquals("自提门店：城南店  桌号：A8", ((TextView) list.getChildAt(0).findViewById(R.id.address_item_name)).getText().toString());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.product_title);
            if (t != null) rows.append(t.getText()).append(';');
        }
        assertEquals("商品明细;纯牛奶 250ml×12;", rows.toString());
        // the balance pays the 119.80
        assertEquals("¥0.00", text(a, R.id.txt_pay_real));
    }

    /** The checks: a missing cart_info closes the screen; without an address the submit asks to complete it. */
    @Test
    public void checksTheCartInfoAndTheAddress() throws Exception {
        assertTrue(open(null).isFinishing());
        mServer.list("addresses").remove(0);
        AddressPreference.getInstance().setDeliverAddress(new DeliverAddressModel());
        OrderConfirmActivity a = presale("P1002", "100");
        assertEquals(View.VISIBLE, a.findViewById(R.id.choose_address_layout).getVisibility());
        a.findViewById(R.id.btn_order_submit).performClick();
        assertEquals("请补全收货地址", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_message)).getText().toString());
        assertEquals(null, mServer.api(OrderApi.class).order("O00000001"));
    }
}
