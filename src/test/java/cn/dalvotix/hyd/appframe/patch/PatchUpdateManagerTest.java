/*
 * Runs PatchUpdateManager's dynamic and dexpatch updates against files written into the app's
 * external cache directory. One listener records every outcome: "ok" on success and the error text
 * on failure. The tests read mResults in the order of their calls. Helpers write JSON update
 * descriptions and small zip patches, each holding one entry of one byte.
 */
package cn.dalvotix.hyd.appframe.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatchUpdateManagerTest {
    private final List<String> mResults = new ArrayList<>();
    private final PatchUpdateListener mListener = new PatchUpdateListener() {
        @Override
        public void onUpdateSuccess() {
            mResults.add("ok");
        }

        @Override
        public void onUpdateError(String msg) {
            mResults.add(msg);
        }
    };
    private File mCache;

    @Before
    public void cache() {
        Context app = RuntimeEnvironment.getApplication();
        // mkdirs gives the write and patch helpers a directory to create their files in.
        mCache = app.getExternalCacheDir();
        mCache.mkdirs();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(mCache, name).toPath(), text.getBytes("UTF-8"));
    }

    private void patch(String name) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(mCache, name)))) {
            // The entry name is the bundle name com.example.bundle with its dots turned to
            // underscores, plus a lib prefix and a .so suffix.
            zip.putNextEntry(new ZipEntry("libcom_example_bundle.so"));
            zip.write(1);
        }
    }

    @Test
    public void theDynamicAndDexpatchUpdatesHandTheCachedPatchToTheUpdater() throws Exception {
        write("update-1.0.json", "{\"baseVersion\":\"1.0\",\"updateVersion\":\"1.1\",\"updateBundles\":[{\"name\":\"com.example.bundle\"}]}");
        patch("patch-1.1@1.0.tpatch");
        write("dexpatch-1.0.json", "{\"baseVersion\":\"1.0\",\"patches\":[{\"dexPatch\":true,\"bundles\":[{\"name\":\"com.example.bundle\","
                + "\"unitTag\":\"u2\",\"srcUnitTag\":\"u1\",\"dexpatchVersion\":3,\"isMainDex\":false,\"dependency\":[]}]}]}");
        patch("1.0@1.0.tpatch");
        PatchUpdateManager.INSTANCE.update(PatchUpdateManager.INSTANCE.getDYNAMIC(), mListener);
        PatchUpdateManager.INSTANCE.update(PatchUpdateManager.INSTANCE.getDEXPATCH(), mListener);
        assertEquals(List.of("ok", "ok"), mResults);
    }

    @Test
    public void missingUpdateFilesReportFailure() throws Exception {
        // The cache starts empty, so each of these two calls reports its kind's missing-file
        // message. The dynamic call after the JSON is written then reports its missing patch file.
        // Results 0 to 2 line up with these three calls.
        PatchUpdateManager.INSTANCE.update("dynamic", mListener);
        PatchUpdateManager.INSTANCE.update("dexpatch", mListener);
        write("update-1.0.json", "{\"baseVersion\":\"1.0\",\"updateVersion\":\"1.1\",\"updateBundles\":[{\"name\":\"com.example.bundle\"}]}");
        PatchUpdateManager.INSTANCE.update("dynamic", mListener); // the json without its patch file
        assertEquals("更新信息不存在，请先 执行 buildTpatch.sh", mResults.get(0));
        assertEquals("dexpatch 失败，请检查log，按照文档步骤操作", mResults.get(1));
        assertTrue(mResults.get(2), mResults.get(2).contains("patch file not found"));
    }
}
