/*
 * Drives CoreUploadManager and CoreDownloadManager against StubHost under Robolectric. The main
 * test uploads 4 MiB of seeded random bytes and downloads them back from the URL the upload
 * answered. It pauses on the first progress report and resumes, then compares the bytes and the
 * Range headers the FileApi recorded. Other tests check that upload fields reach the request as
 * query parameters, and that an unreachable host, an unwritable target and an error status each
 * end in onDownLoadFailed. Listener callbacks write to the instance fields, which the test thread
 * polls.
 */
package cn.zenviro.android.corehttp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager;
import cn.zenviro.android.corehttp.upload.CoreUploadManager;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Interceptor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.FileApi;

@RunWith(RobolectricTestRunner.class)
public class CoreDownloadManagerTest {
    /**
     * Filled from the upload's answer: the URL the file can be fetched from, and the byte count
     * the server received.
     */
    static class Uploaded {
        String url;
        int size;
    }

    private Uploaded mUploaded;
    private File mDownloaded;
    /**
     * Highest progress seen so far; it stays -1 until the first onProgress.
     */
    private int mProgress = -1;
    /**
     * Set on the first progress report so that pause() is called only once.
     */
    private boolean mPaused;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Test
    public void anUploadedFileDownloadsPausedAndResumedByRange() throws Exception {
        // Comes first because the Range checks below read the recorded list from its start.
        StubHost.reset();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // 4 << 20 is 4,194,304 bytes, and seeding Random with 7 gives the same content on every
        // run.
        byte[] bytes = new byte[4 << 20];
        new Random(7).nextBytes(bytes);
        File src = new File(dir, "up.bin");
        Files.write(src.toPath(), bytes);
        // An empty map sends no extra fields.
        upload(src, new LinkedHashMap<>());
        assertEquals(bytes.length, mUploaded.size);

        File dst = new File(dir, "down.bin");
        CoreDownloadManager.INSTANCE.initDownload(dst, mUploaded.url).subscribe(new CoreDownloadListener() {
            public void onDownLoadStarted() { }
            public void wholeFileSize(float size) { }
            public void onProgress(int progress) {
                // Math.max keeps the highest value even if reports arrive out of order.
                mProgress = Math.max(mProgress, progress);
                if (!mPaused) {
                    mPaused = true;
                    CoreDownloadManager.INSTANCE.pause();
                }
            }
            public void onDownloadPause() { }
            public void downloadSuccess(File file) { mDownloaded = file; }
            public void onDownLoadFailed(String msg) { throw new AssertionError(msg); }
        });
        // the first progress pauses the download while the rest is still on its way
        long end = System.currentTimeMillis() + 10000;
        while (!mPaused && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        // The loop above idles the main looper until pause is called, for at most 10 s. One more
        // settle follows before asserting that progress stopped below 100 and that no file was
        // reported.
        Start.settle(0.5);
        assertTrue(mPaused && mProgress < 100);
        assertNull(mDownloaded);

        // The resumed download continues from the bytes already written, so the second request's
        // Range starts past zero.
        CoreDownloadManager.INSTANCE.resume();
        // Up to 200 short settles, ending once downloadSuccess sets mDownloaded.
        for (int i = 0; i < 200 && mDownloaded == null; i++) Start.settle(0.05);
        assertEquals(100, mProgress);
        assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
        List<String> ranges = StubHost.start().api(FileApi.class).ranges;
        // The first request asks for the whole file. The second must start at a non-zero offset
        // with no leading zero, for example bytes=524288-.
        assertEquals("bytes=0-", ranges.get(0));
        assertTrue(ranges.get(1), ranges.get(1).matches("bytes=[1-9][0-9]*-"));
    }

    @Test
    public void anUploadSendsTheFieldsOfItsMap() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.txt");
        Files.write(src.toPath(), "x".getBytes("UTF-8"));
        List<String> kinds = Collections.synchronizedList(new ArrayList<>());
        // Records the kind query parameter of each request to UPLOAD_PIC, showing that the map's
        // fields are sent on the URL.
        Interceptor spy = chain -> {
            if (chain.request().url().toString().startsWith(RestfulMap.UPLOAD_PIC)) kinds.add(chain.request().url().queryParameter("kind"));
            return chain.proceed(chain.request());
        };
        CoreHttpServiceManager.INSTANCE.getInterceptors().add(spy);
        // Each change to the interceptor list is followed by initialized(), here and in the
        // finally block. The spy then applies to this upload and is gone for later tests.
        CoreHttpServiceManager.INSTANCE.initialized();
        try {
            upload(src, Collections.singletonMap("kind", "avatar"));
        } finally {
            CoreHttpServiceManager.INSTANCE.getInterceptors().remove(spy);
            CoreHttpServiceManager.INSTANCE.initialized();
        }
        // Exactly one upload request was seen, carrying kind=avatar.
        assertEquals(List.of("avatar"), kinds);
    }

    @Test
    public void anUnreachableServerFailsTheDownload() throws Exception {
        // The connection fails because nothing is expected to listen on port 1 of 127.0.0.1.
        assertEquals(Boolean.FALSE, download(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.bin"), "http://127.0.0.1:1/file/1"));
    }

    @Test
    public void aTargetThatCannotBeWrittenFailsTheDownload() throws Exception {
        // The target's parent is a plain file, so down.bin cannot be created there even though the
        // URL answers.
        File notADir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.txt");
        Files.write(notADir.toPath(), "x".getBytes("UTF-8"));
        assertEquals(Boolean.FALSE, download(new File(notADir, "down.bin"), StubHost.start().url() + "/h5/page"));
    }

    @Test
    public void anErrorStatusFailsTheDownload() throws Exception {
        // The server answers this unserved path with an error status.
        assertEquals(Boolean.FALSE, download(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.bin"), StubHost.start().url() + "/no/such/file"));
    }

    /** TRUE once the download reports success, FALSE once it reports a failure, null if neither comes. */
    private Boolean download(File dst, String url) throws Exception {
        // A one-element array lets the anonymous listener store the outcome. A later callback
        // would overwrite it, and the method returns whatever it holds after await.
        Boolean[] result = new Boolean[1];
        CoreDownloadManager.INSTANCE.initDownload(dst, url).subscribe(new CoreDownloadListener() {
            public void onDownLoadStarted() { }
            public void wholeFileSize(float size) { }
            public void onProgress(int progress) { }
            public void onDownloadPause() { }
            public void downloadSuccess(File file) { result[0] = true; }
            public void onDownLoadFailed(String msg) { result[0] = false; }
        });
        StubHost.await(() -> result[0] != null);
        return result[0];
    }

    /** Uploads src with the given fields to the server's picture upload; mUploaded holds the answer. */
    private void upload(File src, Map<String, String> fields) throws Exception {
        // onUnExpectCode does nothing, so an unexpected code leaves mUploaded null and only the
        // wait ends.
        CoreUploadManager.INSTANCE.uploadFile(null, RestfulMap.UPLOAD_PIC, src, fields).uploadSubscirbe(new CoreHttpSubscriber<Uploaded>() {
            public void onSuccess(Uploaded data, CoreHttpBaseModle bean) { mUploaded = data; }
            public void onFailed(CoreHttpThrowable t) { throw new AssertionError(t.getMsg()); }
            public void onFinal() { }
            public void onUnExpectCode(Uploaded data, CoreHttpBaseModle bean) { }
        });
        StubHost.await(() -> mUploaded != null);
    }
}
