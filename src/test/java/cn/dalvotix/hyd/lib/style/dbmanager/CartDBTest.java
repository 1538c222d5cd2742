package cn.dalvotix.hyd.lib.style.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.CartChangeEvent;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.SpecDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.StockDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.bus.Bus;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CustomerCartDBMgr;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.DBInterface;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.ICartDB;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.CartSyncHelper;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartMiniResponse;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionInfo;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;
import cn.dalvotix.hyd.lib.style.widget.YHDialog;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CartApi;

@RunWith(RobolectricTestRunner.class)
public class CartDBTest {
    /**
     * Holds each event's productCount in arrival order; the tests mostly check the whole list or
     * its last entry.
     */
    private final List<Integer> mCounts = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void fresh() {
        // Tokens, carts and other server state from the previous test are dropped.
        StubHost.reset();
        // Registration lets onCart receive every CartChangeEvent the cart posts during the test.
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        // Unregistering stops this test instance from receiving events posted in later tests.
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onCart(CartChangeEvent e) {
        mCounts.add(e.productCount);
    }

    /**
     * Only id, num and goodstagid vary between calls; every product gets stocknum 10000 and
     * selectstate 1.
     */
    private static ProductsDataBean product(String id, float num, int goodstagid) {
        ProductsDataBean p = new ProductsDataBean();
        p.id = id;
        p.num = num;
        p.goodstagid = goodstagid;
        p.stocknum = 10000;
        p.selectstate = 1;
        return p;
    }

    private static int last(List<Integer> l) {
        return l.get(l.size() - 1);
    }

    @Test
    public void addsChangesAndRemovesProductsUpToTheLimit() throws Exception {
        // a database of an older schema: the helper drops its tables and makes the present ones
        File path = mApp.getDatabasePath("dalvotix.db");
        // The databases directory may not exist yet, and openOrCreateDatabase needs it.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE CART_RECORD (_ID INTEGER PRIMARY KEY, ID TEXT)");
        old.execSQL("INSERT INTO CART_RECORD (ID) VALUES ('P1001')");
        old.setVersion(1);
        old.close();
        // The count of 0 shows that the old table's P1001 row did not survive the upgrade.
        ICartDB cart = CartDBStateContext.getInstance().getCartState();
        assertEquals(0, cart.getAllCartProductCount());

        assertTrue(cart.addCartProduct(product("P1001", 0, 0), "1", "S001"));
        assertTrue(cart.addCartProduct(product("P1001", 0, 0), "1", "S001"));
        assertTrue(cart.updateCartProduct(product("P1002", 300, 0), "2", "S002"));
        // Two single adds give 1 and then 2, and P1002's num of 300 counts as 3, so the third
        // event reports 2 + 3 = 5.
        assertEquals(Arrays.asList(1, 2, 5), mCounts);
        assertEquals(2.0f, cart.getProductCount("P1001", "1"), 0);
        // getProductCount reads P1001 as 2.0, while the seller's selected count reports 200.
        assertEquals(200, cart.getSelectedProductCountForSeller("1"));
        assertEquals(300f, cart.getAllCartProductV2().get("2").get(0).num, 0);

        // a promotion of seller 1 with a swap-purchase item: it counts, without a cart row
        PromotionInfo promo = new PromotionInfo();
        promo.promotioncode = "C100";
        promo.promoskuinfolist = new ArrayList<>(Arrays.asList(new PromotionSku("P1001", 200, 0, null), new PromotionSku("P9", 100, 3, null)));
        cart.addPromotion(Arrays.asList(promo), Arrays.asList(product("P1001", 200, 0), product("P9", 100, 3)), "1", "S001");
        // Swap item P9, with num 100, adds one to the earlier 5.
        assertEquals(6, last(mCounts));
        assertEquals("P9", cart.getPromotionsForSellerChangeBuyProduct("1").get(0).id);
        assertEquals(1, cart.getSatisfyPromoProduct("1", "C100").size());

        // a new customer's item: one unit within its limit, another kind of it replaces it on confirm
        ProductsDataBean vip = product("V1", 0, 4);
        vip.restrictpurchasenum = 100;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(cart.addNewViPProduct(vip, false, "1", "S001", screen, null));
        assertFalse(cart.addNewViPProduct(vip, false, "1", "S001", screen, null));
        // The limit toast is posted to the main looper, so it appears only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新人专享商品限购1件", ShadowToast.getTextOfLatestToast());
        // V2 has the same goodstagid 4 as V1, so it is refused and a confirm dialog is shown;
        // clicking confirm puts V2 in V1's place.
        assertFalse(cart.addNewViPProduct(product("V2", 0, 4), false, "1", "S001", screen, null));
        ShadowDialog.getLatestDialog().findViewById(YHDialog.getConfirmId()).performClick();
        assertNull(cart.getProduct("V1", "1"));
        assertEquals(100f, cart.getProduct("V2", "1").num, 0);

        // one unit less, then the row away
        assertTrue(cart.discountCartProduct(product("P1001", 0, 0), "1"));
        assertTrue(cart.deleteCartProduct(product("P1002", 0, 0)));
        // P1001 is down to 1, plus V2 at 1 and swap item P9 at 1, giving 3.
        assertEquals(3, last(mCounts));
        assertEquals(Arrays.asList("1"), new ArrayList<>(cart.getAllCartProductV2().keySet()));

        // 50 rows (the swap item counts): a new product is refused with the toast, one in the cart passes
        List<ProductsDataBean> more = new ArrayList<>();
        // These 47 rows plus P1001, V2 and P9 make 50.
        for (int i = 0; i < 47; i++) {
            more.add(product("M" + i, 100, 0));
        }
        cart.addCartProduct(more, "1", "S001");
        // Here handleCartLimit returns false for P1001, which is already in the cart, and true for
        // the new P2000; the toast text is asserted below.
        assertFalse(cart.handleCartLimit(product("P1001", 0, 0), "1"));
        assertTrue(cart.handleCartLimit(product("P2000", 0, 0), "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("购物车商品已满50种，请先结算或删除部分商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerKeepsTheCartItWasSentAndHandsItBack() throws Exception {
        // The login gives the sync a user; the server files the cart under uid 100001.
        StubHost.login(mApp);
        ICartDB cart = CartDBStateContext.getInstance().getCartState();
        cart.addCartProduct(product("P1001", 0, 0), "1", "S001");
        cart.addCartProduct(product("P1001", 0, 0), "1", "S001");
        cart.addCartProduct(product("P1002", 0, 0), "1", "S001");
        // Bus.callBizData reaches the cart's sync by its route string.
        Bus.callBizData(mApp, "cart/syncServerCartProducts");
        CartApi server = StubHost.start().api(CartApi.class);
        // await keeps the main looper running until the server holds one cart for the user; its
        // two lines are P1001 and P1002.
        assertTrue(StubHost.await(() -> server.cart("100001").size() == 1));
        JsonArray lines = server.cart("100001").get(0).getAsJsonObject().getAsJsonArray("products");
        assertEquals(2, lines.size());

        // the local cart gone: fetched again, with the products' data and their promotion
        cart.clearCart();
        Bus.callBizData(mApp, "cart/fetchServerCartProducts");
        // The fetched cart restores 3 units, two of P1001 and one of P1002, with title, store id
        // and promotion filled from the server.
        assertTrue(StubHost.await(() -> cart.getAllCartProductCount() == 3));
        assertEquals("红富士苹果", cart.getProduct("P1001", "1").title);
        assertEquals("S001", cart.getProduct("P1001", "1").storeIdJustUseInCart);
        assertEquals("满99减10", cart.getPromotion("1", "C100").promotiontag);

        // the promotion's mini cart: 2 x 12.90 against the threshold of 99
        List<ResBaseModel<CustomerCartMiniResponse>> mini = new ArrayList<>();
        // onError rethrows as AssertionError, so a failed request does not pass silently.
        CartSyncHelper.requestCartMini(CartSyncHelper.getCartMiniRequestModel("C100", "1", "S001", null), new Subscriber<ResBaseModel<CustomerCartMiniResponse>>() {
            public void onNext(ResBaseModel<CustomerCartMiniResponse> r) {
                mini.add(r);
            }

            public void onError(Throwable t) {
                throw new AssertionError(t);
            }

            public void onComplete() {
            }
        }, "cart");
        assertTrue(StubHost.await(() -> !mini.isEmpty()));
        // Two units at 12.90 give 25.80, which is below 99, and 99 − 25.80 = 73.20 is the amount
        // in diffmsg.
        assertEquals(0, mini.get(0).data.meetthreshold);
        assertEquals("还差73.20元享满99减10", mini.get(0).data.diffmsg);
    }

    @Test
    public void aStoredProductKeepsItsSpecText() {
        ICartDB cart = CartDBStateContext.getInstance().getCartState();
        ProductsDataBean p = product("P1003", 100, 0);
        p.spec = new SpecDataBean();
        p.spec.desc = "500g/袋";
        p.stock = new StockDataBean();
        p.stock.desc = "有货";
        // The product is stored under seller "3" and read back through getProduct, so its spec
        // desc must round-trip.
        assertTrue(cart.updateCartProduct(p, "3", "S003"));
        assertEquals("500g/袋", cart.getProduct("P1003", "3").spec.desc);
    }

    @Test
    public void deletingCheckedProductsSkipsOneNoLongerInTheCart() {
        ICartDB cart = CartDBStateContext.getInstance().getCartState();
        assertTrue(cart.updateCartProduct(product("P1001", 100, 0), "1", "S001"));
        assertTrue(cart.updateCartProduct(product("P1002", 100, 0), "1", "S001"));
        assertTrue(cart.updateCartProduct(product("P1004", 100, 0), "1", "S001"));
        // P1005 was never added, yet the call still returns true, removes P1001 and leaves P1002
        // untouched.
        assertTrue(cart.deleteMulCartProducts(Arrays.asList(product("P1001", 100, 0), product("P1005", 100, 0)), "1"));
        assertNull(cart.getProduct("P1001", "1"));
        assertEquals(100f, cart.getProduct("P1002", "1").num, 0);
    }
}
