/*
 * Tests the product page in scan-to-buy mode: the spec picker opened from the bottom cart bar, the
 * limits on quantity, the cart sheet's changes and settlement, and the 50-kind cap. The cart lives
 * in QRDataUtil's saved products. It is cleared before each test, some tests seed it directly, and
 * saved() reads it back, so the cart's state is checked in storage and not only on screen. open
 * must be called before bar and picker, which look up the bottom cart fragment and the picker
 * dialog in the activity it returns.
 */
package cn.dalvotix.hyd.middleware.qrbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.detail.prddetail.ProductDetailActivity;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.QrBuyRequestBean;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog;
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil;

/** Scan-to-buy on the product page (isFromQrFood): the spec picker and the scan cart. */
@RunWith(RobolectricTestRunner.class)
public class QrBuyCartTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void emptyCart() {
        // Saving null empties the stored cart; without it a test would start with lines an earlier
        // test saved, since open reloads the stored cart, as the badge after the restart shows.
        QRDataUtil.Companion.saveSPproducts(null);
    }

    private static ProductDetailActivity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", id).putExtra("store_id", "S001").putExtra("merid", "1").putExtra("isFromQrFood", true);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Gives the page time to load the product and build the bottom cart bar before the caller
        // looks it up.
        Start.settle(3);
        return a;
    }

    private static BottomCartFragment bar(ProductDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomCartFragment) return (BottomCartFragment) f;
        }
        // Fails with a plain message instead of a NullPointerException when the page built no cart
        // bar.
        throw new AssertionError("no bottom cart");
    }

    private static QRCartProsessDialog picker(ProductDetailActivity a) throws InterruptedException {
        bar(a).requireView().findViewById(R.id.normal_select_pruduct).performClick();
        Start.settle(2);
        // Null when the tap opened no picker, as with a full cart.
        return (QRCartProsessDialog) a.getSupportFragmentManager().findFragmentByTag("QRCartProsessDialog");
    }

    /** The tag of value `value` in spec row `row` of the picker. */
    private static void tap(QRCartProsessDialog d, int row, int value) throws InterruptedException {
        RecyclerView rows = d.getView().findViewById(R.id.process_recyclerview);
        // row and value are positions; findViewByPosition returns null for a spec row that is not
        // laid out yet.
        ViewGroup tags = rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.process_tag);
        tags.getChildAt(value).performClick();
        Start.settle(0.3);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<ProductsDataBean> saved() {
        QrBuyRequestBean cart = QRDataUtil.Companion.getSPproductd();
        // A missing cart or product list reads as empty, so size checks also hold on a cleared
        // store.
        return cart == null || cart.getProducts() == null ? new ArrayList<>() : cart.getProducts();
    }

    /** The spec picker with 大杯, remark 无糖, two of them: the cart holds the group 大杯 加冰 (its itemcode) with 200 and the remark, and keeps it across a restart. */
    @Test
    public void picksSpecAndRemarkIntoTheCart() throws InterruptedException {
        ProductDetailActivity a = open("P1004");
        QRCartProsessDialog d = picker(a);
        assertNotNull(d);
        View v = d.getView();
        assertEquals("12.0", text(v, R.id.product_price));
        tap(d, 0, 1);
        // Value 1 of the first spec row raises the price from 12.0 to 16.0.
        assertEquals("16.0", text(v, R.id.product_price));
        tap(d, 2, 1);
        v.findViewById(R.id.up).performClick();
        assertEquals("2", text(v, R.id.value));
        v.findViewById(R.id.cart_go_balance_text).performClick();
        Start.settle(2);
        List<ProductsDataBean> products = saved();
        assertEquals(1, products.size());
        // The saved id is the spec group's itemcode, not the product id P1004.
        assertEquals("L;I;", products.get(0).id);
        // Quantities are kept in hundredths: two cups are saved as 200.
        assertEquals(200f, products.get(0).num, 0);
        assertEquals("无糖", products.get(0).orderremark);
        ProductDetailActivity again = open("P1004");
        // A reopened page reads the saved cart, so its badge counts the one line.
        assertEquals("1", text(bar(again).requireView(), R.id.product_navbar_badge));
    }

    /** The stock (300 = 3 cups) caps the quantity, which stays at least 1; a new-customer item caps it at its limit. */
    @Test
    public void quantityKeepsItsLimits() throws InterruptedException {
        ProductDetailActivity a = open("P1004");
        View v = picker(a).getView();
        v.findViewById(R.id.down).performClick();
        // Down at 1 is refused with a toast, and the value stays 1.
        assertEquals("数量不能少于1件", ShadowToast.getTextOfLatestToast());
        // From 1, the first two taps reach 3, the cap set by a stock of 300; the third is refused
        // with the stock toast.
        for (int i = 0; i < 3; i++) v.findViewById(R.id.up).performClick();
        assertEquals("库存不足，最多购买3件", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(v, R.id.value));
        ProductsDataBean newcomer = new ProductsDataBean();
        newcomer.id = "P1004";
        newcomer.shopid = "S001";
        newcomer.goodstagid = 4;
        // restrictpurchasenum 100 is one item on the same hundredths scale, the cap the toast
        // names after one tap up from 1.
        newcomer.restrictpurchasenum = 100;
        cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper.Companion.requestMultiSpec(a.getSupportFragmentManager(), newcomer, true, false, 2,
                new QRCartProsessDialog.OnQRCartProsessListener() {
                    public void onSubmit(ProductsDataBean b, View from, QRCartProsessDialog dialog) { }
                    public void onDismiss() { }
                });
        Start.settle(2);
        QRCartProsessDialog d = (QRCartProsessDialog) a.getSupportFragmentManager().findFragmentByTag("QRCartProsessDialog");
        d.getView().findViewById(R.id.up).performClick();
        assertEquals("新人专享商品限购1件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * num uses the same hundredths scale: 100 is one item.
     */
    private static ProductsDataBean line(String id, float num) {
        ProductsDataBean p = new ProductsDataBean();
        p.id = id;
        p.num = num;
        return p;
    }

    /** The cart sheet lists, prices and changes quantities (one to zero leaves), then settles with the cart as its intent; a clear empties it. */
    @Test
    public void cartChangesSettlesAndClears() throws Exception {
        QrBuyRequestBean cart = new QrBuyRequestBean();
        cart.setStoreid("S001");
        cart.setSellerid("1");
        cart.getProducts().add(line("M;I;", 100));
        cart.getProducts().add(line("P1001", 100));
        QRDataUtil.Companion.saveSPproducts(cart);
        ProductDetailActivity a = open("P1004");
        BottomCartFragment bar = bar(a);
        // One of each seeded line makes 24.9 on the bar.
        assertEquals("¥24.9", text(bar.requireView(), R.id.product_need_pay_sum));
        Thread.sleep(1000);
        bar.requireView().findViewById(R.id.cart_icon).performClick();
        Start.settle(2);
        QRcartFragment sheet = (QRcartFragment) a.getSupportFragmentManager().findFragmentByTag("QRcartFragment");
        View v = sheet.getLayoutView();
        RecyclerView list = v.findViewById(R.id.product_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.qrcart_item_plus).performClick();
        Start.settle(2);
        // One more of row 0 takes the total from 24.9 to 36.9, so row 0 costs 12.0 and row 1 costs
        // 12.9.
        assertEquals("¥36.9", text(v, R.id.need_pay_sum));
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.qrcart_item_minus).performClick();
        Start.settle(2);
        // Minus on row 1's single item removes its line: 36.9 less 12.9 gives 24.0, leaving one
        // line of two items, saved as 200.
        assertEquals("¥24.0", text(v, R.id.need_pay_sum));
        assertEquals(1, saved().size());
        assertEquals(200f, saved().get(0).num, 0);
        v.findViewById(R.id.qr_goto_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.scancode.qrshopping.settlement.QrBuySettleActivity", next.getComponent().getClassName());
        // The settle screen gets the cart as a string in QRBUY_REQUEST that quotes the kept line's
        // id.
        assertTrue(next.getStringExtra("QRBUY_REQUEST").contains("\"M;I;\""));
        // A CartUpdateEvent on the default bus empties the stored cart.
        EventBus.getDefault().post(new CartUpdateEvent());
        Start.settle(1);
        assertEquals(0, saved().size());
    }

    /** 50 kinds in the cart: a new product is refused with a toast and no picker opens. */
    @Test
    public void fiftyKindsAreTheLimit() throws InterruptedException {
        QrBuyRequestBean cart = new QrBuyRequestBean();
        // Fifty one-item lines, X0 to X49, fill the cart to its cap.
        for (int i = 0; i < 50; i++) cart.getProducts().add(line("X" + i, 100));
        QRDataUtil.Companion.saveSPproducts(cart);
        ProductDetailActivity a = open("P1004");
        // No picker opens; only the full-cart toast is shown.
        assertNull(picker(a));
        assertEquals("购物车商品已满50种，请先结算或删除部分商品", ShadowToast.getTextOfLatestToast());
    }
}
