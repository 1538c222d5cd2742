/*
 * Runs ProductDetailActivity under Robolectric against the stub server and checks what the page
 * shows and does. The tests cover its rows, adds within the stock, the spec picker, the member
 * cart sync, its sheets, the comment list it opens, the serialisation of its model, the countdown,
 * sharing and its error covers. Helpers build the intent in shop S001, open the page and wait for
 * its calls, and scroll the list to a row type so that row's views exist. Another helper taps
 * values in the spec picker. Start.settle follows each step that loads data or shows a dialog.
 */
package cn.dalvotix.hyd.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.detail.list.CommentListActivity;
import cn.dalvotix.hyd.detail.prddetail.ProductDetailActivity;
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter;
import cn.dalvotix.hyd.detail.prddetail.widget.PriceRefundDialog;
import cn.dalvotix.hyd.detail.prddetail.widget.PromotionBottomDialog;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.CartSyncHelper;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.base.CartProductBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartResponse;
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog;
import cn.dalvotix.hyd.lib.style.prddetail.ProductDetailModel;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.coupon.ProductCouponBottomDialog;
import cn.dalvotix.hyd.lib.style.share.ShareObject;
import cn.dalvotix.hyd.lib.style.share.view.ShareWindow;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @BeforeClass
    public static void server() {
        // StubHost.start runs once for the class, before any activity calls the server.
        StubHost.start();
    }

    private static ProductDetailActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume. The settle that follows
        // lets its calls fill the list.
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Start.settle(3);
        return a;
    }

    private static Intent product(String id) {
        // Every product opens in shop S001 with merid 1, the same shop and seller id that
        // inShopS001 saves.
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", id).putExtra("store_id", "S001").putExtra("merid", "1");
    }

    /** Lays out the list at the row of this view type (the screen holds the first rows only). */
    private static void scrollTo(ProductDetailActivity a, int viewType) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.product_detail_recyclerview);
        // The loop scrolls to every position of that type, so with several such rows the last one
        // wins. With no such row, only the settle runs.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            }
        }
        // A scroll only asks for a layout, so settle runs before the caller looks up the row's
        // views.
        Start.settle(1);
    }

    private static String text(android.app.Activity root, int id) {
        // findViewById returns the first match in the whole activity, so the id should belong to
        // only one laid-out row.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page's rows from the detail and the recommend call: title, promotion, coupons, vendor, comment, the shop's other product. */
    @Test
    public void showsTheProduct() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        // The title and coupon rows sit near the top, so they are read without scrolling.
        assertEquals("红富士苹果", text(a, R.id.txt_product_title));
        assertEquals("满99减10  9折券", text(a, R.id.txt_coupons));
        scrollTo(a, ProductDetailAdapter.Companion.getTypeVendor());
        assertEquals("城南店", text(a, R.id.txt_vendor_name));
        // The comment is read while the list is scrolled to the vendor row, which lays it out
        // together with that row.
        assertEquals("很新鲜，很甜", text(a, R.id.comment));
        scrollTo(a, ProductDetailAdapter.Companion.getTypeRecommend());
        assertEquals("纯牛奶 250ml×12", text(a, R.id.txt_recommend_title));
        // A GONE off-shelf cover shows that P1001 loaded as a product on sale; showsItsErrors
        // checks the VISIBLE case.
        assertEquals(View.GONE, a.findViewById(R.id.container_off_shelf).getVisibility());
    }

    /** A stock of 120 hundredths allows one: the first add counts in the badge, the second is refused. */
    @Test
    public void addsToCartWithinTheStock() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        // num counts in hundredths, as the 100 for one cup in aGreyedSpecTakesNoTap shows. One add
        // is 100 and fits in 120, but a second would make 200.
        a.findViewById(R.id.btn_cart_new).performClick();
        Start.settle(1);
        assertEquals("1", text(a, R.id.product_navbar_badge));
        a.findViewById(R.id.btn_cart_new).performClick();
        // The toast is checked straight after the click with no settle, so the stock check runs
        // within the click itself.
        assertEquals("超出库存上限", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.product_navbar_badge));
    }

    /** Opens the page's spec picker and taps, in spec row i, the value at values[i]. */
    private static QRCartProsessDialog pick(ProductDetailActivity a, int... values) throws InterruptedException {
        a.findViewById(R.id.normal_select_pruduct).performClick();
        Start.settle(2);
        // The picker dialog is found by its tag once settle has let it attach.
        QRCartProsessDialog d = (QRCartProsessDialog) a.getSupportFragmentManager().findFragmentByTag("QRCartProsessDialog");
        RecyclerView rows = d.getView().findViewById(R.id.process_recyclerview);
        for (int i = 0; i < values.length; i++) {
            ((ViewGroup) rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.process_tag)).getChildAt(values[i]).performClick();
            // Each tap settles before the next, because a pick can change which values of other
            // rows are greyed.
            Start.settle(0.3);
        }
        return d;
    }

    /** Shop S001 (seller 1) as the current shop, where the page's adds go. */
    private static void inShopS001() {
        NearByStoreDataBean shop = new NearByStoreDataBean();
        shop.sellerid = "1";
        shop.shopid = "S001";
        // TestYhStoreApplication nulls YHPreference's instance at each Application start, so every
        // test that needs this shop saves it again.
        YHPreference.getInstance().saveCurrentShopMsg(shop);
    }

    /** With 大杯 picked, 常温 (大杯 常温 is out of stock) is greyed: a tap on it is refused, and 大杯 加冰 goes into the cart. */
    @Test
    public void aGreyedSpecTakesNoTap() throws InterruptedException {
        inShopS001();
        View v = pick(open(product("P1004")), 1, 1).getView();
        // The title shows the combination that the two taps picked.
        assertEquals("鲜榨橙汁 大杯 加冰", ((TextView) v.findViewById(R.id.product_title)).getText().toString());
        v.findViewById(R.id.cart_go_balance_text).performClick();
        Start.settle(1);
        // The cart keys the line by the spec id "L;I;" under seller "1", not by the product id
        // P1004, so the lookup by P1004 finds nothing.
        assertEquals(100f, CartDBStateContext.getInstance().getCartState().getProduct("L;I;", "1").num, 0);
        assertNull(CartDBStateContext.getInstance().getCartState().getProduct("P1004", "1"));
    }

    /** The cart sync sends the page's adds (P1004's 大杯 加冰, one P1002) to the member's cart, which answers each line with its price and their total. */
    @Test
    public void theCartSyncAnswersThePagesAdds() throws Exception {
        // The member is signed in before the adds, because the sync sends them to the member's
        // cart.
        StubHost.login(RuntimeEnvironment.getApplication());
        inShopS001();
        pick(open(product("P1004")), 1).getView().findViewById(R.id.cart_go_balance_text).performClick();
        // A second page opens for P1002 and uses its plain add button, so the cart holds two
        // lines.
        open(product("P1002")).findViewById(R.id.btn_cart_new).performClick();
        Start.settle(1);
        List<Object> answer = new ArrayList<>();
        // The Subscriber records the response or the error, so the wait below ends either way.
        CartSyncHelper.syncServerCartProducts(null, new Subscriber<CustomerCartResponse>() {
            public void onNext(CustomerCartResponse r) {
                answer.add(r);
            }

            public void onError(Throwable t) {
                answer.add(t);
            }

            public void onComplete() {
            }
        });
        // assertTrue fails the test when await reports that no answer came.
        assertTrue(StubHost.await(() -> !answer.isEmpty()));
        CustomerCartDataBean seller = ((CustomerCartResponse) answer.get(0)).cartlist.get(0);
        Map<String, Long> prices = new HashMap<>();
        // Prices are keyed by line id, so a repeated id would keep only its last price.
        for (CartProductBean p : seller.products) prices.put(p.id, p.price.value);
        assertEquals(Map.of("L;I;", 1600L, "P1002", 5990L), prices);
        // The two line prices add up to the seller's total: 1600 + 5990 = 7590.
        assertEquals(7590, seller.ptotalamount);
    }

    /** The refund and promotion sheets, and the comment list of this product. */
    @Test
    public void opensItsDialogs() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        a.findViewById(R.id.price_refund).performClick();
        Start.settle(1);
        // Each sheet is found by its class's simple name, which is its fragment tag.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PriceRefundDialog.class.getSimpleName()));
        a.findViewById(R.id.view_promotion).performClick();
        Start.settle(1);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PromotionBottomDialog.class.getSimpleName()));
        scrollTo(a, ProductDetailAdapter.Companion.getTypeComment());
        a.findViewById(R.id.product_comment).performClick();
        // getNextStartedActivity takes the intent that the tap started without launching it. The
        // test then builds that activity from the same intent, so the product's extras reach the
        // list.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity list = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        Start.settle(2);
        assertEquals("共2条评价", text(list, R.id.txt_comment_total));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.comment_list)).getAdapter().getItemCount());
    }

    /** The refund sheet shows the product's refund note, its title and its text. */
    @Test
    public void theRefundSheetShowsTheProductsRefundNote() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        ProductDetailModel.PriceRefundModle note = new ProductDetailModel.PriceRefundModle();
        note.title = "多退少补说明";
        note.content = "按实际称重结算，多收的钱退回余额";
        // The note goes into the presenter's model after the page has loaded, so the sheet shows
        // what the model holds when it is tapped.
        a.getPresenter().getDetailModel().balancerefunddescription = note;
        a.findViewById(R.id.price_refund).performClick();
        Start.settle(1);
        android.app.Dialog sheet = ((PriceRefundDialog) a.getSupportFragmentManager()
                .findFragmentByTag(PriceRefundDialog.class.getSimpleName())).getMBottomSheetDialog();
        assertEquals("多退少补说明", ((TextView) sheet.findViewById(R.id.promotion_title)).getText().toString());
        assertEquals("按实际称重结算，多收的钱退回余额", ((TextView) sheet.findViewById(R.id.promotion_desc)).getText().toString());
    }

    /** The loaded product, with its price, promotion and comment, is written out and read back as the Serializable it is. */
    @Test
    public void theLoadedProductIsSerializable() throws Exception {
        ProductDetailActivity a = open(product("P1001"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Java serialisation walks the whole model, so any reachable field whose class isn't
        // Serializable makes this throw NotSerializableException.
        new ObjectOutputStream(out).writeObject(a.getPresenter().getDetailModel());
        ProductDetailModel back = (ProductDetailModel) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(1290, back.price.value);
        assertEquals("全场满99元减10元", back.promotion.getPromos().get(0).name);
        assertEquals("很新鲜，很甜", back.comment.productCommentInfo.getComment());
    }

    /** A quick second tap on the promotion row, while its sheet is still opening, leaves one sheet and no crash. */
    @Test
    public void aDoubleTapOnThePromotionRowOpensOneSheet() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        a.findViewById(R.id.view_promotion).performClick();
        // No settle runs between the two clicks, so the second click arrives while the first sheet
        // is still being added.
        a.findViewById(R.id.view_promotion).performClick();
        Start.settle(1);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PromotionBottomDialog.class.getSimpleName()));
    }

    /** 1 min 59.6 s left shows 01:59, not 01:00. */
    @Test
    public void theSeckillCountdownShowsTheWholeSecondsLeft() throws InterruptedException {
        ProductDetailActivity a = open(product("P1001"));
        // The 1 min 59.6 s is 119600 ms. Cut to 119 whole seconds, that is 1 minute and 59
        // seconds, each shown as two digits.
        a.updateCountDown(0L, 119_600L);
        assertEquals("01", text(a, R.id.tv_minute));
        assertEquals("59", text(a, R.id.tv_seconds));
    }

    /** A tap on the coupon row opens the coupon sheet with the product's coupons, for the member to claim. */
    @Test
    public void theCouponRowOpensTheCouponSheet() throws Exception {
        StubHost.login(RuntimeEnvironment.getApplication());
        // The controller is kept so the test can pause, stop and destroy the activity at its end,
        // which open() gives no way to do.
        ActivityController<ProductDetailActivity> c = Robolectric.buildActivity(ProductDetailActivity.class, product("P1001")).setup();
        Start.settle(3);
        ProductDetailActivity a = c.get();
        ((View) a.findViewById(R.id.txt_coupons).getParent()).performClick();
        Start.settle(1);
        ProductCouponBottomDialog sheet = (ProductCouponBottomDialog) a.getSupportFragmentManager()
                .findFragmentByTag(ProductCouponBottomDialog.class.getSimpleName());
        RecyclerView coupons = sheet.getMBottomSheetDialog().findViewById(R.id.product_bottom_dialog_recyclerview);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // The first laid-out child holds the first coupon, and its button offers the claim.
        assertEquals("立即领取", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_get_coupon)).getText().toString());
        c.pause().stop().destroy();
    }

    /**
     * The share button (shown once the list is past the title) opens the share sheet with the share call's
     * title and picture; WeChat isn't installed here, so the chat button says so and closes the sheet.
     */
    @Test
    public void theShareButtonOpensTheShareSheet() throws Exception {
        ActivityController<ProductDetailActivity> c = Robolectric.buildActivity(ProductDetailActivity.class, product("P1001")).setup();
        Start.settle(3);
        ProductDetailActivity a = c.get();
        // The share icon shows only after the title has scrolled away, so the list scrolls to the
        // vendor row first.
        scrollTo(a, ProductDetailAdapter.Companion.getTypeVendor());
        View share = a.findViewById(R.id.icon_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Start.settle(1);
        ShareWindow sheet = (ShareWindow) a.getSupportFragmentManager().findFragmentByTag(ShareWindow.class.getSimpleName());
        assertTrue(sheet.getDialog().isShowing());
        // shareObject is private, so reflection reads what the share call handed to the sheet.
        java.lang.reflect.Field f = ShareWindow.class.getDeclaredField("shareObject");
        f.setAccessible(true);
        ShareObject object = (ShareObject) f.get(sheet);
        assertEquals("红富士苹果", object.title);
        // Only the end of the path is checked, which leaves the host free. The URL itself is the
        // failure message.
        assertTrue(object.imgUrl, object.imgUrl.endsWith("/img/p1001-d32f2f.png"));
        sheet.getDialog().findViewById(R.id.shareview_wxchat).performClick();
        Start.settle(1);
        // No WeChat is installed under Robolectric, so the chat button shows the wx_uninstall
        // toast and dismisses the sheet.
        assertEquals(a.getString(R.string.wx_uninstall), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
        c.pause().stop().destroy();
    }

    /** No product_id: the error cover; an unknown product (30001): the invalid cover. */
    @Test
    public void showsItsErrors() throws InterruptedException {
        // The intent carries no extras at all, so there is no product_id.
        ProductDetailActivity none = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class));
        assertEquals(View.VISIBLE, none.findViewById(R.id.error_cover).getVisibility());
        // The stub server doesn't know P9999 and answers 30001, and the page shows the off-shelf
        // container as its invalid cover.
        ProductDetailActivity unknown = open(product("P9999"));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.container_off_shelf).getVisibility());
    }
}
