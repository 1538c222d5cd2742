package cn.dalvotix.hyd.web.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls the Java objects given to addJavascriptObject through the page's
 * object _dsbridge: _dsbridge.call("[namespace.]method", '{"data": value, "_dscbstub": "fn"}')
 * runs the object's @JavascriptInterface method of that name. A JSON array in data is spread over
 * the method's parameters, else data is its one argument; a last parameter of type ResultCallback
 * hands its value to the page's function fn. call answers {"code": 0} once the method ran, -1 when
 * there is no such method.
 */
public class DWebView extends WebView {
    private final Map<String, Object> mObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(this), "_dsbridge");
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The page's side of the bridge (window._dsbridge). */
    public static class Bridge {
        private final DWebView mView;

        Bridge(DWebView view) {
            mView = view;
        }

        @JavascriptInterface
        public String call(String method, String args) {
            try {
                return "{\"code\":" + (mView.invoke(method, new JSONObject(args == null ? "{}" : args)) ? 0 : -1) + "}";
            } catch (JSONException | ReflectiveOperationException | IllegalArgumentException e) {
                return "{\"code\":-1,\"data\":" + JSONObject.quote(e.toString()) + "}";
            }
        }
    }

    private boolean invoke(String method, JSONObject args) throws JSONException, ReflectiveOperationException {
        int dot = method.lastIndexOf('.');
        Object target = mObjects.get(dot < 0 ? "" : method.substring(0, dot));
        if (target == null) return false;
        Object data = args.opt("data");
        final String cb = args.optString("_dscbstub");
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method.substring(dot + 1)) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            int n = types.length > 0 && types[types.length - 1] == ResultCallback.class ? types.length - 1 : types.length;
            Object[] values = new Object[types.length];
            for (int i = 0; i < n; i++) {
                Object v = data instanceof JSONArray && n > 1 ? ((JSONArray) data).opt(i) : i == 0 ? data : null;
                values[i] = v == null || v == JSONObject.NULL ? null : types[i] == String.class ? v.toString() : v;
            }
            if (n < types.length) {
                values[n] = (ResultCallback<Object>) value -> answer(cb, value);
            }
            m.invoke(target, values);
            return true;
        }
        return false;
    }

    /** The page's function cb with the value (JSON objects as they are, anything else as a string). */
    private void answer(final String cb, Object value) {
        if (cb.isEmpty()) return;
        final String arg = value instanceof JSONObject || value instanceof JSONArray ? value.toString()
                : JSONObject.quote(String.valueOf(value));
        post(() -> evaluateJavascript(cb + "(" + arg + ")", null));
    }
}
