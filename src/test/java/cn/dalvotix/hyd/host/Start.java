package cn.dalvotix.hyd.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start command's host (not a test: the default run leaves it out). Under Robolectric it starts
 * the Application named in the manifest and, with -Dactivity, one activity of the manifest with the
 * extras given on the command line; it lets the main looper run until the screen settles, prints the
 * texts of the visible views and writes a PNG of the windows.
 * <pre>
 * mvn -q test -Dtest=Start -Dactivity=CLASS [-Dextra.KEY[:TYPE]=VALUE ...] [-Dpng=FILE] [-Dsettle=SECONDS] [-Dlogin=true] [-Dshop=SHOPID]
 * TYPE: string (default), int, long, bool, double, json:CLASS (a Parcelable or Serializable model
 * from JSON), list:CLASS (a JSON array as an ArrayList). KEY may be BUNDLE/KEY to fill a Bundle extra.
 * </pre>
 * Before the Application is created it starts the server stand-in and sets the settings that point
 * the app at it (StubHost); -Dlogin=true stores the server's test user as signed in, -Dshop=SHOPID
 * the server's shop of that id as the current shop.
 * It does the host's part only: the app's own classes create and wire everything else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @BeforeClass
    public static void server() {
        // StubHost.start also sets the hyd.* properties the app reads; calling it from a per-test
        // hook would be too late for the Application.
        System.out.println("[start] server " + StubHost.start().url());
    }

    @Test
    public void start() throws Exception {
        // Robolectric has already created this Application, with its onCreate run, before the test
        // body starts.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " created");
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; an
        // absent property gives false.
        if (Boolean.getBoolean("login")) {
            JsonObject user = StubHost.login(app);
            System.out.println("[start] login stored: uid " + user.get("uid").getAsString());
        }
        // The empty default and trim make a missing or blank property skip this step.
        String shopId = System.getProperty("shop", "").trim();
        if (!shopId.isEmpty()) {
            System.out.println("[start] current shop stored: " + StubHost.shop(shopId).shopname);
        }
        String activityName = System.getProperty("activity", "").trim();
        Activity activity = null;
        // Without an activity nothing is started, but the app's own windows are still settled,
        // printed and optionally captured below.
        if (activityName.isEmpty()) {
            System.out.println("[start] activities in the manifest:");
            ActivityInfo[] infos = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            // PackageInfo.activities is null when the manifest declares no activities.
            if (infos != null) {
                for (ActivityInfo info : infos) {
                    System.out.println("    " + info.name);
                }
            }
        } else {
            // Class.forName throws for an unknown class, and asSubclass throws ClassCastException
            // for a class that is not an Activity.
            Class<? extends Activity> cls = Class.forName(activityName).asSubclass(Activity.class);
            // only what the manifest declares (throws NameNotFoundException otherwise)
            app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0);
            Intent intent = new Intent(app, cls);
            // Extras must be on the intent before buildActivity, because the activity reads them
            // during creation.
            putExtras(intent);
            System.out.println("[start] " + intent + " extras=" + intent.getExtras());
            // setup() drives the activity through create, start, post-create, resume and becoming
            // visible.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
        }
        // The default is 8 seconds; settle returns earlier once the looper has been quiet for a
        // second.
        settle(Double.parseDouble(System.getProperty("settle", "8")));
        printTexts();
        if (activity != null) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes one intent each call, so this loop drains and prints
            // every start the screen made, in order.
            while (next != null) {
                System.out.println("[start] started: " + next + " extras=" + next.getExtras());
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("[start] finishing=" + activity.isFinishing());
        }
        String png = System.getProperty("png", "").trim();
        if (!png.isEmpty()) {
            screenshot(app, png);
        }
    }

    /** Runs the main looper (and its clock) until nothing has run on it for a second, at most the given time. */
    public static void settle(double seconds) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The deadline is wall-clock time; for example, settle(8) stops at most 8000 ms from now.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        int quiet = 0;
        // quiet counts consecutive idle rounds of 50 ms each, so 20 rounds is one second with
        // nothing to run.
        while (System.currentTimeMillis() < end && quiet < 20) {
            // Idleness is read before running, so a round that did any work restarts the quiet
            // count.
            boolean work = !main.isIdle();
            // idleFor advances the looper's clock by 50 ms, so delayed posts come due; the real
            // sleep lets other threads, such as network calls, deliver their results.
            main.idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            quiet = work ? 0 : quiet + 1;
        }
    }

    private static void putExtras(Intent intent) throws Exception {
        // TreeMap sorts the property names, so extras are put in a stable order on every run.
        Map<String, String> props = new TreeMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                // substring(6) drops the six-character "extra." prefix.
                props.put(name.substring(6), System.getProperty(name));
            }
        }
        Map<String, Bundle> bundles = new TreeMap<>();
        for (Map.Entry<String, String> e : props.entrySet()) {
            String key = e.getKey();
            String type = "string";
            // Type comes from the first colon: "cart/n:int" gives type "int" and key "cart/n",
            // while "m:json:a.B" gives type "json:a.B".
            int colon = key.indexOf(':');
            if (colon >= 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            Bundle target;
            int slash = key.indexOf('/');
            if (slash >= 0) {
                // A slash names a nested Bundle: "cart/n" fills key "n" of the Bundle later put as
                // extra "cart"; repeated prefixes share one Bundle.
                target = bundles.computeIfAbsent(key.substring(0, slash), k -> new Bundle());
                key = key.substring(slash + 1);
            } else {
                // The empty name holds top-level extras; TreeMap sorts it first.
                target = bundles.computeIfAbsent("", k -> new Bundle());
            }
            put(target, key, type, e.getValue());
        }
        for (Map.Entry<String, Bundle> b : bundles.entrySet()) {
            if (b.getKey().isEmpty()) {
                // Top-level entries are copied one by one into the intent's extras; every other
                // Bundle becomes a single Bundle-valued extra.
                intent.putExtras(b.getValue());
            } else {
                intent.putExtra(b.getKey(), b.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Bundle bundle, String key, String type, String value) throws Exception {
        // Type names are matched exactly and are case-sensitive; anything unmatched ends in the
        // IllegalArgumentException below.
        if (type.equals("string")) {
            bundle.putString(key, value);
        } else if (type.equals("int")) {
            bundle.putInt(key, Integer.parseInt(value));
        } else if (type.equals("long")) {
            bundle.putLong(key, Long.parseLong(value));
        } else if (type.equals("bool")) {
            // Boolean.parseBoolean gives false for any text other than "true", ignoring case.
            bundle.putBoolean(key, Boolean.parseBoolean(value));
        } else if (type.equals("double")) {
            bundle.putDouble(key, Double.parseDouble(value));
        } else if (type.startsWith("json:")) {
            // Gson builds the model from the JSON for the class named after "json:".
            Object model = new Gson().fromJson(value, Class.forName(type.substring(5)));
            if (model instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) model);
            } else {
                // A model that is neither Parcelable nor Serializable fails this cast with
                // ClassCastException.
                bundle.putSerializable(key, (Serializable) model);
            }
        } else if (type.startsWith("list:")) {
            Class<?> cls = Class.forName(type.substring(5));
            ArrayList<Object> list = new ArrayList<>();
            // getAsJsonArray throws IllegalStateException when the value is not a JSON array; each
            // element is converted to the class separately.
            for (JsonElement item : new JsonParser().parse(value).getAsJsonArray()) {
                list.add(new Gson().fromJson(item, cls));
            }
            // The choice rests on the class, not on the elements, so an empty array still gets the
            // right kind of list.
            if (Parcelable.class.isAssignableFrom(cls)) {
                // The cast goes through ArrayList<?> because generic lists are invariant; every
                // element was built as cls, which is Parcelable here.
                bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) (ArrayList<?>) list);
            } else {
                bundle.putSerializable(key, list);
            }
        } else {
            throw new IllegalArgumentException("unknown extra type " + type);
        }
    }

    private static List<View> rootViews() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // WindowManagerGlobal holds the root of every window added to the window manager,
        // including dialogs as well as activities.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.getVisibility() == View.VISIBLE) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static void printTexts() {
        for (View root : rootViews()) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            // The title from WindowManager.LayoutParams names the window; a root without such
            // params is named by its class.
            System.out.println("[window] " + (lp instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) lp).getTitle() : root.getClass().getSimpleName()));
            printTexts(root, "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank text is skipped, and newlines become spaces so each view prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + "[" + idName(view) + "] " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so each window's texts print as one flat list.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        // NO_ID is -1; an id of 0 is treated as no id as well.
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                // Ids not found in the resources, such as ones from View.generateViewId, make this
                // throw Resources.NotFoundException.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made at run time
            }
        }
        return view.getClass().getSimpleName();
    }

    /** Draws the windows, in their order, each placed by its gravity, into one PNG. */
    private static void screenshot(Application app, String path) throws Exception {
        // With the class's qualifiers w360dp-h640dp at xhdpi (density 2), the screen is 720 by
        // 1280 pixels.
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white base shows through windows with transparent areas.
        canvas.drawColor(Color.WHITE);
        for (View root : rootViews()) {
            // A root that was never laid out has no size to draw.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            int x = 0;
            int y = 0;
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim covers everything drawn so far, before this window is drawn; for
                    // example, a dimAmount of 0.6 gives alpha 153.
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                int h = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                int v = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                // On a 720-pixel-wide screen with a 600-pixel root and lp.x of 10, RIGHT gives
                // 110, LEFT gives 10, and any other value, such as none, centres to 70.
                x = h == Gravity.RIGHT ? width - root.getWidth() - lp.x
                        : h == Gravity.LEFT ? lp.x : (width - root.getWidth()) / 2 + lp.x;
                y = v == Gravity.BOTTOM ? height - root.getHeight() - lp.y
                        : v == Gravity.TOP ? lp.y : (height - root.getHeight()) / 2 + lp.y;
                // A root that fills the screen is pinned to the origin, so its offsets cannot push
                // it off the image.
                if (root.getWidth() >= width && root.getHeight() >= height) {
                    x = 0;
                    y = 0;
                }
            }
            // save and restore undo the translation, so offsets do not add up across windows.
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, and Android ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + width + "x" + height + " written to " + path);
    }
}
