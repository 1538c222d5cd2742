/*
 * A static facade over the AndroidRuntime singleton. init picks one of three setups: it does
 * nothing when isYunOS matches; it uses a release-aware setup when the context's package equals
 * the checked name; otherwise it uses the default setup. init also installs a monitor when the
 * monitor class is loadable. The sTaobao flag set by init is read later by presetOptions, so init
 * must run first for that to take effect. The other methods pass their arguments straight through.
 */
package com.taobao.android.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Method;

@Deprecated
public class RuntimeUtils {
    private static final String TAG = "RuntimeUtils";
    private static boolean sTaobao;

    public static int init(Context context) {
        // Stays true unless the matching package is built with FLAG_DEBUGGABLE.
        boolean release = true;
        if (isYunOS()) {
            Log.d(TAG, "- RuntimeUtils init: isYunOS. Invalid disable");
            // Every path returns 0, so the result never signals which setup ran.
            return 0;
        }
        try {
            // Probes for the class; the monitor is set only if it loads, and any Throwable,
            // including linkage errors, is swallowed so init continues.
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            AndroidRuntime.getInstance().setMonitor(new RuntimeUtils$1());
        } catch (Throwable th) {
        }
        sTaobao = "com.taobao.taobao".equals(context.getPackageName());
        if (sTaobao) {
            // The mask isolates one flag bit: for a debuggable build this is nonzero, so release
            // becomes false.
            int debuggable = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            AndroidRuntime instance = AndroidRuntime.getInstance();
            if (debuggable != 0) {
                release = false;
            }
            instance.init(context, release);
            Dex2OatService.sBootCompleted = false;
            return 0;
        }
        AndroidRuntime.getInstance().init(context);
        return 0;
    }

    public static boolean isEnable() {
        return AndroidRuntime.getInstance().isEnabled();
    }

    public static boolean isOdexValid(String odex) {
        return AndroidRuntime.getInstance().isOdexValid(odex);
    }

    @SuppressLint({"DefaultLocale"})
    private static boolean isYunOS() {
        String methodName = "get";
        String property = null;
        String vmName = null;
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getMethod(methodName, String.class);
            property = (String) getMethod.invoke(null, new Object[]{"ro.yunos.version"});
            vmName = (String) getMethod.invoke(null, new Object[]{"java.vm.name"});
        } catch (Exception e) {
        }
        // True when the VM name contains "lemur" in any case, or the version property has
        // non-blank text; toLowerCase uses the default locale, hence the lint suppression.
        return (vmName != null && vmName.toLowerCase().contains("lemur")) || (property != null && property.trim().length() > 0);
    }

    public static DexFile loadDex(Context context, String path, String optimizedDirectory, int flags) throws IOException {
        return AndroidRuntime.getInstance().loadDex(context, path, optimizedDirectory, flags);
    }

    public static DexFile loadDex(Context context, String path, String optimizedDirectory, int flags, boolean enforceSecureFlag) throws IOException {
        return AndroidRuntime.getInstance().loadDex(context, path, optimizedDirectory, flags, enforceSecureFlag);
    }

    public static boolean presetOptions() {
        // sTaobao is false until init has seen the matching package, so an earlier call changes
        // nothing; the result is always true.
        if (sTaobao) {
            AndroidRuntime.getInstance().setVerificationEnabled(false);
        }
        return true;
    }

    public static void setEnable(boolean enable) {
        AndroidRuntime.getInstance().setEnabled(enable);
    }

    public static void setExcludeVersions(String versions) {
        AndroidRuntime.getInstance().setExcludeVersions(versions);
    }
}
