// Stand-in for Atlas's AndroidRuntime (dex loading runtime) that the in-tree RuntimeUtils drives:
// keeps its switches, checks odex files and loads dex files through the platform's DexFile.
package com.taobao.android.runtime;

import android.content.Context;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class AndroidRuntime {
    private static final AndroidRuntime INSTANCE = new AndroidRuntime();
    private Object monitor;
    private boolean initialized, release, enabled = true, verificationEnabled = true;
    private String excludeVersions = "";

    public static AndroidRuntime getInstance() {
        return INSTANCE;
    }

    public void setMonitor(Object monitor) {
        this.monitor = monitor;
    }

    public void init(Context context, boolean release) {
        this.release = release;
        initialized = true;
    }

    public void init(Context context) {
        init(context, true);
    }

    /** Initialised, switched on and not on an excluded Android version (comma-separated list). */
    public boolean isEnabled() {
        return initialized && enabled && !Arrays.asList(excludeVersions.split(",")).contains(Build.VERSION.RELEASE);
    }

    public boolean isOdexValid(String odex) {
        return odex != null && new File(odex).length() > 0;
    }

    public DexFile loadDex(Context context, String path, String optimizedDirectory, int flags) throws IOException {
        return DexFile.loadDex(path, new File(optimizedDirectory, new File(path).getName()).getPath(), flags);
    }

    public DexFile loadDex(Context context, String path, String optimizedDirectory, int flags, boolean enforceSecureFlag) throws IOException {
        return loadDex(context, path, optimizedDirectory, flags);
    }

    public void setVerificationEnabled(boolean enabled) {
        verificationEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExcludeVersions(String versions) {
        excludeVersions = versions == null ? "" : versions;
    }
}
