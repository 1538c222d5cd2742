// Stand-in for Atlas update's AtlasUpdater (the Atlas framework is not here): it checks the update
// info and the patch file (present and a readable zip with entries) and reports, but patches
// nothing. update() throws on a failed check; dexpatchUpdate() reports each bundle to the monitor
// (merge, then install when the patch file passed).
package com.taobao.atlas.update;

import android.content.Context;

import com.taobao.atlas.update.model.UpdateInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class AtlasUpdater {
    public interface IDexpatchMonitor {
        void install(boolean success, String bundleName, long version, String errMsg);

        void merge(boolean success, String bundleName, long version, String errMsg);
    }

    public static void update(UpdateInfo info, File patchFile) throws IOException {
        String error = check(info, patchFile);
        if (error != null) throw new IOException(error);
    }

    public static void dexpatchUpdate(Context context, UpdateInfo info, File patchFile, IDexpatchMonitor monitor) {
        String error = check(info, patchFile);
        if (info == null || info.updateBundles == null || monitor == null) return;
        for (UpdateInfo.Item item : info.updateBundles) {
            monitor.merge(error == null, item.name, item.dexpatchVersion, error == null ? "" : error);
            if (error == null) monitor.install(true, item.name, item.dexpatchVersion, "");
        }
    }

    /** Null when the info and the file pass, else what failed. */
    private static String check(UpdateInfo info, File patchFile) {
        if (info == null || info.updateBundles == null || info.updateBundles.isEmpty()) return "no bundles to update";
        if (patchFile == null || !patchFile.isFile()) return "patch file not found: " + patchFile;
        try (ZipFile zip = new ZipFile(patchFile)) {
            return zip.size() > 0 ? null : "patch file is empty: " + patchFile;
        } catch (IOException e) {
            return "patch file unreadable: " + patchFile + " (" + e.getMessage() + ")";
        }
    }
}
