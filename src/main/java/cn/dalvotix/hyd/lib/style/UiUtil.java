/*
 * Gathers static UI helpers for the app: toasts, a snackbar and one shared dialog, dp and sp sizes
 * in pixels, prices held in cents written as yuan, coloured and boxed text labels, day checks and
 * date formats, barcode bitmaps, and the routing of the app's links to screens. Many helpers that
 * take a Context fall back to the application instance through ctx when it is null. sDialog is the
 * only shared state: buildDialog replaces it and dismissDialog closes and forgets it. Links go
 * through startSchema, which picks a screen class by scheme and path and hands the intent to
 * startActivity.
 */
package cn.dalvotix.hyd.lib.style;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.lib.style.widget.YHDialog;
import cn.dalvotix.hyd.lib.utils.plugin.BundleUri;
import cn.zenviro.android.sutils.log.DebugLog;

/**
 * 界面通用工具: toasts, dialogs, sizes, prices in cents, dates and the app's links.
 */
public class UiUtil {

    /** CampaignActivity reads its page from this extra (upper case, not ExtraConstants.EXTRA_URL). */
    private static final String EXTRA_CAMPAIGN_URL = "URL";
    /**
     * Null when no dialog has been built yet or after dismissDialog.
     */
    private static YHDialog sDialog;

    /**
     * Lets callers pass null; resources then come from the application, not from an activity and
     * its theme.
     */
    private static Context ctx(Context context) {
        return context != null ? context : YhStoreApplication.getInstance();
    }

    // ---------------- toast / dialog ----------------

    public static void showToast(int resId) {
        ToastUtil.Companion.getInstance().showToast(resId);
    }

    public static void showToast(String content) {
        // Null or empty text shows nothing rather than a blank toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.Companion.getInstance().showToast(content);
        }
    }

    public static void showAPIErrorMsg(Context context) {
        // The context only resolves the string resource, so null works through ctx.
        showToast(ctx(context).getString(R.string.network_error_retry_hint));
    }

    /** A Snackbar on the activity's content; a toast when the context is no activity. */
    public static void showSnackBar(Context context, String msg) {
        // A finishing activity falls back to the toast as well; showToast then drops a null or
        // empty msg.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // android.R.id.content is the frame that holds the activity's own layout, so the
            // snackbar is placed over that content.
            Snackbar.make(((Activity) context).findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
        } else {
            showToast(msg);
        }
    }

    /** The dialog built last is the one dismissDialog closes. */
    public static YHDialog buildDialog(Context context) {
        sDialog = new YHDialog(context, R.style.alert_dialog);
        return sDialog;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            // Dismisses only a dialog still showing, but forgets the reference either way, so a
            // second call does nothing.
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }

    public static void closeKeyBroad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) ctx(context).getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a view there is no window token to pass, so nothing is hidden.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------- sizes ----------------

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5, which gives 28px.
        return (int) (dp * ctx(context).getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so the same sp grows with larger system
        // text; rounding as in dip2px.
        return (int) (sp * ctx(context).getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int getWindowWidth(Context context) {
        return ctx(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return ctx(context).getResources().getDisplayMetrics().heightPixels;
    }

    public static int getViewHeight(View view) {
        // Measures with the display width as an upper bound and no limit on height, giving the
        // height the view wants when it must fit the screen width; the view's measured size is
        // overwritten.
        view.measure(View.MeasureSpec.makeMeasureSpec(getWindowWidth(view.getContext()), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        // A laid-out view reports its real width; otherwise it is measured with no bounds at all,
        // at its natural width.
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** Whether some part of the view is on the screen now. */
    public static boolean isShowOnWindow(View view) {
        // isShown requires the view and all its ancestors to be visible and attached;
        // getGlobalVisibleRect is false when the view is clipped away entirely.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // The window must draw the system bar backgrounds for setStatusBarColor to show, so the
        // flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    // ---------------- prices (cents; any number type) ----------------

    /** 1250 gives "12.50". */
    public static String centToYuanNoUnitString(Context context, Number cent) {
        // Locale.CHINA fixes '.' as the decimal separator whatever the device language; 5 gives
        // "0.05" and -1250 gives "-12.50". cent must not be null.
        return String.format(Locale.CHINA, "%.2f", cent.doubleValue() / 100);
    }

    /** 1250 gives "¥12.50". */
    public static String centToYuanString(Context context, Number cent) {
        return ctx(context).getString(R.string.yuan_icon) + centToYuanNoUnitString(context, cent);
    }

    /** 1250 gives "12.5", 1200 gives "12". */
    public static String centToYuanDeleteZeroString(Number cent) {
        // Passes null for the context, which the two-decimal format does not read; 1200 becomes
        // "12.00" and then "12".
        return subZeroAndDot(centToYuanNoUnitString(null, cent));
    }

    public static String centToYuanDeleteZeroUnitString(Context context, Number cent) {
        return ctx(context).getString(R.string.yuan_icon) + centToYuanDeleteZeroString(cent);
    }

    /** Whole yuan without fraction: 1200 gives "12", 1250 gives "12.50". */
    public static String centToYuanIntegerNoUnitString(Context context, Number cent) {
        // Tested on the double, so Long, Integer and Double cents behave alike; -300 also leaves
        // remainder 0 and gives "-3".
        if (cent.doubleValue() % 100 == 0) {
            return String.valueOf((long) (cent.doubleValue() / 100));
        }
        return centToYuanNoUnitString(context, cent);
    }

    /** Drops the zeros after the decimal point, and the point when nothing is left: "12.50" gives "12.5". */
    public static String subZeroAndDot(String s) {
        // Only a '.' after the first character starts trimming, so "100" keeps its zeros and null
        // passes through; "12.00" becomes "12." and then "12".
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    public static String stringSubZero(String s) {
        return subZeroAndDot(s);
    }

    // ---------------- text ----------------

    /** 13812345678 gives 138****5678; other lengths stay as they are. */
    public static String formatSecurityPhoneNum(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four characters and replaces the four between, whatever
        // they are.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Shows the text with the new-customer label, where it has one, in the theme colour. */
    public static void newExclusiveLableColor(Context context, TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // The label comes from resources, so the match follows the app language; only its first
        // occurrence is coloured.
        String label = ctx(context).getString(R.string.home_new_exclusive);
        // A null text counts as having no label and is set unchanged.
        int start = text == null ? -1 : text.indexOf(label);
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx(context), R.color.colorPrimary)),
                start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /** Puts the tag, drawn in a stroked rounded box (sizes in dp, text in sp), before the text. */
    public static void titleTipUtils(Context context, TextView textView, String tag, int tagTextColor, int strokeColor,
                                     String text, float textSize, int padding, int height, int strokeWidth, int cornerRadius) {
        if (textView == null) {
            return;
        }
        // Without a tag the text is shown plain, with no span and no leading space.
        if (TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        // The span covers only the tag, so the space after it separates the box from the text; a
        // null text leaves the tag and the space.
        SpannableString span = new SpannableString(tag + " " + (text == null ? "" : text));
        // Sizes are converted here, so TagSpan works only in pixels: the text size through sp2px,
        // the rest through dip2px.
        span.setSpan(new TagSpan(sp2px(context, textSize), tagTextColor, strokeColor, dip2px(context, padding),
                dip2px(context, height), dip2px(context, strokeWidth), dip2px(context, cornerRadius)),
                0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Draws its characters in a stroked rounded box at their own text size; getSize and draw
     * measure alike, so the layout reserves exactly the drawn width.
     */
    private static class TagSpan extends ReplacementSpan {
        private final int textSize, textColor, strokeColor, padding, height, strokeWidth, radius;

        TagSpan(int textSize, int textColor, int strokeColor, int padding, int height, int strokeWidth, int radius) {
            this.textSize = textSize;
            this.textColor = textColor;
            this.strokeColor = strokeColor;
            this.padding = padding;
            this.height = height;
            this.strokeWidth = strokeWidth;
            this.radius = radius;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A copy, so the new size does not change the paint used for the rest of the line.
            Paint p = new Paint(paint);
            p.setTextSize(textSize);
            // Text width plus padding on both sides: 40px of text with 8px padding reserves 56px.
            // fm is left unchanged, so the box height does not alter the line height.
            return (int) p.measureText(text, start, end) + padding * 2;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(textSize);
            float width = p.measureText(text, start, end) + padding * 2;
            // The box is centred between the line's top and bottom, not on the baseline.
            float centre = (top + bottom) / 2f;
            RectF box = new RectF(x, centre - height / 2f, x + width, centre + height / 2f);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            p.setColor(strokeColor);
            canvas.drawRoundRect(box, radius, radius, p);
            p.setStyle(Paint.Style.FILL);
            p.setColor(textColor);
            Paint.FontMetrics fm = p.getFontMetrics();
            // A baseline at centre minus half of (ascent + descent) centres the glyphs: ascent -30
            // and descent 8 put it 11px below the centre.
            canvas.drawText(text, start, end, x + padding, centre - (fm.ascent + fm.descent) / 2, p);
        }
    }

    // ---------------- dates (milliseconds) ----------------

    private static boolean isDayAfterToday(long msec, int days) {
        Calendar day = Calendar.getInstance();
        // add rolls over the year, so on 31 December days = 1 gives 1 January of the next year and
        // the year check still matches.
        day.add(Calendar.DAY_OF_YEAR, days);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(msec);
        // Compares calendar days in the device's time zone, not 24-hour spans: 23:59 today and
        // 00:00 tomorrow are different days.
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long msec) {
        return isDayAfterToday(msec, 0);
    }

    public static boolean isTomorrow(long msec) {
        return isDayAfterToday(msec, 1);
    }

    /** Calendar's day numbers: 1 Sunday to 7 Saturday. */
    public static int getDayOfWeek(long msec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(msec);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String msecToFromatDate(long msec, String pattern) {
        // A new SimpleDateFormat for each call, so no formatter is shared between threads; the
        // device's time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(msec));
    }

    /** Month and day joined by the separator, e.g. "05-21". */
    public static String msecToFromatDate(Context context, long msec, String separator) {
        // The separator is quoted as a literal, so letters in it are not read as pattern fields;
        // "/" gives "05/21".
        return msecToFromatDate(msec, "MM'" + separator + "'dd");
    }

    public static String msecToFormatDateHour(Context context, long msec) {
        return msecToFromatDate(msec, "HH:mm");
    }

    public static String msecToFormatSimpleDateII(Context context, long msec) {
        // M and d without padding: 5 March gives "3月5日".
        return msecToFromatDate(msec, "M月d日");
    }

    // ---------------- navigation ----------------

    /** Starts the intent, from outside an activity in a new task; a missing screen is logged. */
    public static void startActivity(Context context, Intent intent) {
        // A null context or intent does nothing.
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Android requires a new task when starting an activity from a context that is not an
            // activity; the flag is added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.debug("UiUtil", "no screen for " + intent);
        }
    }

    public static void startUrl(Context context, String url) {
        startSchema(context, url);
    }

    /**
     * Opens a link of the app: http(s) in CampaignActivity; SCHEMA_HOST/show/web?url=..&needlogin=..
     * the same, with needlogin handed on; /show/native?name=.. the screen of that name, the other
     * query parameters as string extras.
     */
    public static void startSchema(Context context, String schema) {
        // A null or empty link shows the url_null toast and opens nothing.
        if (TextUtils.isEmpty(schema)) {
            showToast(R.string.url_null);
            return;
        }
        Uri uri = Uri.parse(schema.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        Intent intent;
        if (scheme.equals("http") || scheme.equals("https")) {
            // The whole trimmed link is handed over, its case kept.
            intent = screen(context, BundleUri.ACTIVITY_CAMPAIGNACTIVITY).putExtra(EXTRA_CAMPAIGN_URL, schema.trim());
        } else if (ExtraConstants.ACTION_SHOW_WEB.equals(uri.getPath()) && !TextUtils.isEmpty(uri.getQueryParameter(ExtraConstants.PARAM_SHOW_WEB_URL))) {
            intent = screen(context, BundleUri.ACTIVITY_CAMPAIGNACTIVITY)
                    .putExtra(EXTRA_CAMPAIGN_URL, uri.getQueryParameter(ExtraConstants.PARAM_SHOW_WEB_URL))
                    .putExtra(ExtraConstants.EXTRA_NEED_LOGIN, "1".equals(uri.getQueryParameter(ExtraConstants.PARAM_SHOW_WEB_NEED_LOGIN)));
        } else if (ExtraConstants.ACTION_SHOW_NATIVE.equals(uri.getPath()) && nativeScreen(uri.getQueryParameter(ExtraConstants.PARAM_SHOW_NATIVE_NAME)) != null) {
            intent = screen(context, nativeScreen(uri.getQueryParameter(ExtraConstants.PARAM_SHOW_NATIVE_NAME)));
            // Each query parameter but name becomes a string extra; for a key repeated in the link
            // only its first value is used.
            for (String key : uri.getQueryParameterNames()) {
                if (!ExtraConstants.PARAM_SHOW_NATIVE_NAME.equals(key)) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
            }
        } else {
            // Everything else, such as a known path with its parameter missing, shows
            // url_unSupport.
            showToast(R.string.url_unSupport);
            return;
        }
        // Goes through startActivity, so a non-activity context gets a new task and a missing
        // screen is only logged.
        startActivity(context, intent);
    }

    /** Screens are named by class name, so those of other parts of the app open when present. */
    private static Intent screen(Context context, String className) {
        // An explicit component named by a class name string in this app's package (the
        // application's package when context is null).
        return new Intent().setComponent(new ComponentName(ctx(context).getPackageName(), className));
    }

    /** The native screens the app's links name. */
    private static String nativeScreen(String name) {
        // Only these three names map to screens; any other, null included, gives null.
        if ("home".equals(name)) {
            return BundleUri.ACTIVITY_MAIN;
        } else if ("prddetail".equals(name)) {
            return BundleUri.Activity_DETAIL;
        } else if ("coupon".equals(name)) {
            return BundleUri.ACTIVITY_COUPON;
        }
        return null;
    }

    /** A one-dimensional barcode (Code 128) of the code, width x height pixels, black on white; null when the code is empty. */
    public static android.graphics.Bitmap CreateOneDCode(String content, int width, int height) {
        // Null or empty content returns null before zxing is called.
        return TextUtils.isEmpty(content) ? null : drawCode(com.google.zxing.BarcodeFormat.CODE_128, content, width, height);
    }

    /** The code drawn by zxing in the format given, black on white; null when zxing can't encode it. */
    public static android.graphics.Bitmap drawCode(com.google.zxing.BarcodeFormat format, String content, int width, int height) {
        try {
            // The bitmap takes the matrix's own size, which zxing can make larger than width and
            // height for long codes.
            com.google.zxing.common.BitMatrix m = new com.google.zxing.MultiFormatWriter().encode(content, format, width, height);
            // Row-major ARGB pixels: the module at (x, y) sits at y * width + x.
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
            }
            return android.graphics.Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
