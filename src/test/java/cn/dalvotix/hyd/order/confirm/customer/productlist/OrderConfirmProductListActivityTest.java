/*
 * Checks the screen that lists a checkout's packages: products are built in code, grouped into
 * packages and passed as a parcelable list extra. The screen shows one row per product, with
 * header text on the first row of each package and the product's price and amount. Opened without
 * the extra, it shows the error toast and finishes.
 */
package cn.dalvotix.hyd.order.confirm.customer.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmProductListActivityTest {

    /** The app talks to the server stand-in on this machine, not the hosts its code names. */
    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    private static ProductsDataBean product(String title, long price, float num, String goodsflag) {
        ProductsDataBean p = new ProductsDataBean();
        // The title doubles as the id; price is in cents (1290 is shown as ¥12.90) and num in
        // hundredths (300 is shown as X3).
        p.id = title;
        p.title = title;
        p.num = num;
        p.goodsflag = goodsflag;
        p.price = new PriceDataBean();
        p.price.value = price;
        return p;
    }

    private static OrdrePalcepackage pkg(String name, ProductsDataBean... products) {
        OrdrePalcepackage p = new OrdrePalcepackage();
        p.packagename = name;
        p.products = new ArrayList<>();
        // Products keep the order given, which sets the row order on the screen.
        for (ProductsDataBean product : products) {
            p.products.add(product);
        }
        return p;
    }

    /** The checkout's packages, as ConfirmDeliveryPanel hands them on: one row per product under its package's header. */
    @Test
    public void listsThePackagesProducts() throws InterruptedException {
        ArrayList<OrdrePalcepackage> packages = new ArrayList<>();
        packages.add(pkg("包裹1", product("红富士苹果", 1290, 300, ""), product("纯牛奶", 5990, 100, "")));
        packages.add(pkg("包裹2", product("香蕉", 890, 200, ""), product("购物袋", 0, 100, "gift")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmProductListActivity.class)
                .putParcelableArrayListExtra(ExtraConstants.ORDERCONFIRM_EXTRAT_PRODUCTS, packages);
        OrderConfirmProductListActivity activity = Robolectric.buildActivity(OrderConfirmProductListActivity.class, intent).setup().get();
        // Lets pending work run so the list is laid out before its rows are read.
        Start.settle(1);

        assertEquals("商品清单", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.productlist_view);
        // Four products in two packages give four rows; the package headers do not add rows of
        // their own.
        assertEquals(4, list.getAdapter().getItemCount());
        // the first row: its package's header (the gift does not count) and the product in yuan
        assertEquals("包裹1", ((TextView) list.getChildAt(0).findViewById(R.id.product_package_name)).getText().toString());
        // 300 + 100 hundredths is 4 items in the first package.
        assertEquals("共4件", ((TextView) list.getChildAt(0).findViewById(R.id.product_package_listcount)).getText().toString());
        assertEquals("¥12.90", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("X3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_amount)).getText().toString());
        // The third row is the first of the second package; 200 hundredths of bananas is 2 items,
        // and the gift is not counted.
        assertEquals("共2件", ((TextView) list.getChildAt(2).findViewById(R.id.product_package_listcount)).getText().toString());
        // the gift, below the screen's fold: bound by the list's own adapter
        RecyclerView.ViewHolder gift = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(gift, 3);
        assertEquals("购物袋", ((TextView) gift.itemView.findViewById(R.id.tv_gift_product_name)).getText().toString());
    }

    @Test
    public void withoutProductsItToastsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmProductListActivity.class);
        OrderConfirmProductListActivity activity = Robolectric.buildActivity(OrderConfirmProductListActivity.class, intent).setup().get();
        // Runs the main looper so the posted toast and the finish take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast shows the app's error string.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
