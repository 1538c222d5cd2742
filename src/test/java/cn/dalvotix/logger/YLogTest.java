/*
 * Exercises YLog after the Robolectric Application has initialised it, checking its outputs: the
 * logcat that Robolectric captures in ShadowLog (by tag and priority), the JSON lines in
 * logs_*.txt files in YLog.sLogConfig.getFolder(), and the files that StubHost's LogApi has
 * received. Writing to disk, uploading and time sync all happen in the background, so most checks
 * go through waitFor, which polls a Callable until it returns non-null. Each test puts a nanoTime
 * id into its messages, so lines left by other tests or earlier runs are not counted. withText
 * both filters lines by substring and parses the matches into JSON objects.
 */
package cn.dalvotix.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.order.confirm.customer.productlist.OrderConfirmProductListActivity;
import cn.dalvotix.logger.entity.LocationInfo;
import cn.dalvotix.logger.entity.NetworkInfo;
import cn.dalvotix.logger.internal.LogType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LogApi;

/** The logger as the Application starts it (YhStoreApplication.onCreate calls YLog.init). */
@RunWith(RobolectricTestRunner.class)
public class YLogTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Test
    public void printsReachLogcatAndTheDiskLogAsJsonLines() throws Exception {
        String id = "j1-" + System.nanoTime();
        YLog.v("v %s", id);
        YLog.d("d %s", id);
        // tag("CART") changes both the logcat tag and the stored module_name for this line; the
        // untagged lines use the YH tag.
        YLog.tag("CART").w("w %s", id);
        YLog.e(new IllegalStateException("boom"), "e %s", id);
        // type(LogType.LOGCAT) sends the line to logcat only. It appears in ShadowLog but never on
        // disk, which is why four lines are awaited, not five.
        YLog.type(LogType.LOGCAT).i("console " + id);

        assertTrue(logged("YH", Log.VERBOSE, "v " + id));
        assertTrue(logged("YH", Log.DEBUG, "d " + id));
        assertTrue(logged("CART", Log.WARN, "w " + id));
        // The throwable's toString() is appended to the formatted message after " : ".
        assertTrue(logged("YH", Log.ERROR, "e " + id + " : java.lang.IllegalStateException: boom"));
        assertTrue(logged("YH", Log.INFO, "console " + id));

        // the writer's timer flushes the cache to logs_<time>.txt, one CommonLogInfo per line
        List<JsonObject> lines = waitFor(() -> {
            List<JsonObject> found = withText(diskLines(), id);
            // Returning null keeps waitFor polling until exactly four lines with this id are on
            // disk.
            return found.size() == 4 ? found : null;
        });
        JsonObject w = withText(lines, "w " + id).get(0);
        assertEquals("CART", w.get("module_name").getAsString());
        assertEquals(Log.WARN, w.get("level").getAsInt());
        // Plain prints are stored with log_type COMMON, and level keeps the Android Log priority,
        // WARN here.
        assertEquals(LogType.COMMON.getTypeValue(), w.get("log_type").getAsInt());
        assertEquals("cn.dalvotix.hyd", w.get("bundle_id").getAsString());
        assertTrue(withText(lines, "console").isEmpty());
    }

    @Test
    public void crashAndCollectedInfosAreWrittenAsTheirEntities() throws Exception {
        String id = "j2-" + System.nanoTime();
        NetworkInfo net = new NetworkInfo();
        net.url = "/api/" + id;
        net.response_code = 200;
        // collectNetwork and collectLocationInfo take entity objects; the network one is also
        // echoed to logcat under the NET tag.
        YLog.collectNetwork(net);
        LocationInfo location = new LocationInfo();
        location.city = id;
        location.latitude = 31.2;
        YLog.collectLocationInfo(location);
        assertTrue(logged("NET", Log.INFO, "/api/" + id));
        // Gives the collected infos half a second to reach the cache, because the crash path
        // writes out whatever the cache holds at that moment.
        Thread.sleep(500);

        // the crash handler records the crash, writes the cache at once and uploads the files
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash " + id);
        });
        // join returns only after the thread has ended, so its uncaught exception has already
        // passed through the default handler before polling starts.
        crash.start();
        crash.join();
        List<JsonObject> got = waitFor(() -> {
            List<JsonObject> found = withText(serverLines(), id);
            // Three entries carry this id: the crash, the network info and the location info.
            return found.size() >= 3 ? found : null;
        });
        JsonObject ex = withText(got, "crash " + id).get(0);
        assertEquals(LogType.EXCEPTION.getTypeValue(), ex.get("log_type").getAsInt());
        assertEquals("java.lang.IllegalStateException", ex.get("name").getAsString());
        // The crash entry keeps the exception's class as name, exception_type 0, and the stack as
        // an array of more than one frame.
        assertEquals(0, ex.get("exception_type").getAsInt());
        assertTrue(ex.getAsJsonArray("stack_info").size() > 1);
        JsonObject n = withText(got, "/api/" + id).get(0);
        assertEquals(LogType.NETWORK.getTypeValue(), n.get("log_type").getAsInt());
        assertEquals(200, n.get("response_code").getAsInt());
        assertTrue(n.has("net_type"));
        // The location entry is found by its serialized "city":"<id>" pair, since the id was used
        // as the city.
        JsonObject l = withText(got, "\"city\":\"" + id).get(0);
        assertEquals(31.2, l.get("latitude").getAsDouble(), 0);
        assertTrue(l.get("log_time").getAsLong() > 0);
    }

    /** A screen of the app: BaseAnalyticsActivity hands each touch to YLog.dispatchTouchEvent. */
    @Test
    public void pagesAndClicksAreTracked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmProductListActivity.class)
                .putParcelableArrayListExtra(ExtraConstants.ORDERCONFIRM_EXTRAT_PRODUCTS, new ArrayList<OrdrePalcepackage>());
        ActivityController<OrderConfirmProductListActivity> controller = Robolectric.buildActivity(OrderConfirmProductListActivity.class, intent).setup();
        Activity activity = controller.get();
        Button button = new Button(activity);
        button.setText("加入购物车");
        button.setOnClickListener(v -> { });
        ((ViewGroup) activity.findViewById(R.id.main_view)).addView(button, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming the page logs an SF entry with behavior_type 0 and the activity's full class
        // name.
        assertTrue(logged("SF", Log.INFO, "\"behavior_type\":0"));
        assertTrue(logged("SF", Log.INFO, "\"class_name\":\"" + OrderConfirmProductListActivity.class.getName() + "\""));

        int[] at = new int[2];
        button.getLocationInWindow(at);
        // These are window coordinates of the button's centre. For example, a 200×80 button at (0,
        // 100) gives x = 100 and y = 140.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a click. It is logged with the
        // button's text as title and behavior_type 1.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(logged("SF", Log.INFO, "\"title\":\"加入购物车\""));
        assertTrue(logged("SF", Log.INFO, "\"behavior_type\":1"));

        // Pausing logs the time spent on the page under TIME, with a view_name that starts with
        // the activity's short name.
        controller.pause();
        assertTrue(logged("TIME", Log.INFO, "\"view_name\":\"OrderConfirmProductList"));
    }

    @Test
    public void timeIsSyncedAndLogsAreUploadedAndCleaned() throws Exception {
        // the answer of the time server is stored as the offset
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("key_time_d_value") ? true : null);

        // The line is first awaited on disk because upload sends the written files. After the
        // server has the line, it must also be gone from disk.
        String id = "j4-" + System.nanoTime();
        YLog.i("upload %s", id);
        waitFor(() -> withText(diskLines(), id).isEmpty() ? null : true);
        YLog.upload();
        waitFor(() -> withText(serverLines(), "upload " + id).isEmpty() ? null : true);
        waitFor(() -> withText(diskLines(), id).isEmpty() ? true : null);

        // The old file's date is set 8 × 24 × 3600 × 1000 = 691,200,000 ms back; tryClean must
        // delete it and keep the file written now.
        File folder = new File(YLog.sLogConfig.getFolder());
        File old = new File(folder, "logs_1000.txt");
        File recent = new File(folder, "logs_" + System.currentTimeMillis() + ".txt");
        Files.write(old.toPath(), "{}\n".getBytes());
        Files.write(recent.toPath(), "{}\n".getBytes());
        old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        YLog.tryClean();
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    /**
     * Matches on the exact priority and a substring of the message, across every ShadowLog entry
     * under the tag.
     */
    private static boolean logged(String tag, int type, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == type && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads every line of every logs_ file. listFiles returns null when the folder is missing, and
     * that counts as no files.
     */
    private static List<String> diskLines() throws Exception {
        List<String> lines = new ArrayList<>();
        File[] files = new File(YLog.sLogConfig.getFolder()).listFiles((d, name) -> name.startsWith("logs_"));
        for (File f : files == null ? new File[0] : files) {
            lines.addAll(Files.readAllLines(f.toPath()));
        }
        return lines;
    }

    /**
     * Only the file contents (the map's values) are used, each split on newlines.
     */
    private static List<String> serverLines() {
        List<String> lines = new ArrayList<>();
        Collection<String> files = StubHost.start().api(LogApi.class).files().values();
        for (String text : files) {
            for (String line : text.split("\n")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Takes raw text lines or already-parsed objects. Any matching text line must parse as a JSON
     * object, or getAsJsonObject throws.
     */
    private static List<JsonObject> withText(List<?> lines, String text) {
        List<JsonObject> found = new ArrayList<>();
        for (Object line : lines) {
            if (line.toString().contains(text)) {
                found.add(line instanceof JsonObject ? (JsonObject) line
                        : new JsonParser().parse(line.toString()).getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Up to 100 checks 100 ms apart, about 10 s plus the time the checks take. A check signals
     * "not yet" by returning null.
     */
    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            T result = check.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not seen within 10 s");
    }
}
