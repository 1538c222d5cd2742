// Stand-in for JCore's MultiSpHelper: strings kept in the app's SharedPreferences.
package cn.jiguang.api;

import android.content.Context;

public class MultiSpHelper {
    private static final String NAME = "jcore_multi_sp";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void commitString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
