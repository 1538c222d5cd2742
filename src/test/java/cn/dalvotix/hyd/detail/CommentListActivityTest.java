/*
 * Opens the comment list for product P1001 against the stub server, which starts once for the
 * class. It checks the total line, the item count, and the second item's text and grade.
 */
package cn.dalvotix.hyd.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.detail.list.CommentListActivity;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /** The product page's comment list (sku_id): that product's comments from the server, graded good or bad. */
    @Test
    public void listsTheProductsComments() throws InterruptedException {
        // sku_id names the product whose comments the list loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("sku_id", "P1001");
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // The asserts below read views filled from the server's answer, so Start.settle runs
        // before them.
        Start.settle(2);
        assertEquals("共2条评价", ((TextView) a.findViewById(R.id.txt_comment_total)).getText().toString());
        RecyclerView list = a.findViewById(R.id.comment_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row, which is the second comment while the list
        // sits at its top.
        assertEquals("个头大小不一", ((TextView) list.getChildAt(1).findViewById(R.id.comment)).getText().toString());
        assertEquals("好评", ((TextView) list.getChildAt(1).findViewById(R.id.rank_desc)).getText().toString());
    }
}
