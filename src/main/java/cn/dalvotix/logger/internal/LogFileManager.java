/*
 * Uploads finished log files to a server and deletes expired ones, all under one lock that file
 * writers obtain through getLock. startUploadService registers for app background events, cleans
 * the folder and then queues an upload, and each later move to the background queues another. An
 * upload runs on UploadService and walks the folder's logs_<digits>.txt files one request at a
 * time, deleting each file the server accepts.
 */
package cn.dalvotix.logger.internal;

import android.app.Activity;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.util.AppLifeCycle;
import cn.dalvotix.logger.util.NetworkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 管理日志文件：上传与清理。写文件、上传和清理都持有同一把锁，互不干扰。
 */
public class LogFileManager implements AppLifeCycle.Listener {
    // 日志文件保留 7 天
    private static final long KEEP_TIME = 7 * 24 * 3600 * 1000L;
    /**
     * Eager singleton; this same instance is the lifecycle listener that startUploadService
     * registers.
     */
    private static final LogFileManager sInstance = new LogFileManager();

    /**
     * tryCleanLog and upload hold this lock, and getLock hands it out, so code that writes files
     * can hold it too and not race a delete.
     */
    private final Object mLock = new Object();
    private final OkHttpClient mClient = new OkHttpClient();

    public static LogFileManager getInstance() {
        return sInstance;
    }

    public Object getLock() {
        return mLock;
    }

    /**
     * 启动时清理并上传一次，之后每次应用退到后台时上传。
     */
    public void startUploadService() {
        AppLifeCycle.get(YLog.sApplication).addListener(this);
        // Cleaning runs before the first upload, so files past the seven-day limit are deleted
        // rather than sent.
        tryCleanLog();
        tryUploadLog(false);
    }

    @Override
    public void onBecameForeground(Activity activity) {
    }

    @Override
    public void onBecameBackground(Activity activity) {
        tryUploadLog(false);
    }

    /**
     * 删除超过保留期未再写入的文件。
     */
    public void tryCleanLog() {
        synchronized (mLock) {
            File[] files = new File(YLog.sLogConfig.getFolder()).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Any regular file in the folder counts, not only log files, and age is
                    // measured from its last write: a file last written eight days ago is deleted.
                    if (file.isFile() && System.currentTimeMillis() - file.lastModified() > KEEP_TIME) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 在上传线程逐个上传日志文件（multipart 的 file 字段），成功的文件删除，失败则留待下次。
     * 非强制上传只在 Wi-Fi 下进行。
     */
    public void tryUploadLog(boolean force) {
        // force true skips the network check; otherwise any network type other than Wi-Fi,
        // including no network, returns without queuing work.
        if (!force && NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            return;
        }
        // The folder is read on the calling thread and captured, so the upload uses the path that
        // was set at call time.
        final String folder = YLog.sLogConfig.getFolder();
        UploadService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                upload(folder);
            }
        });
    }

    private void upload(String folder) {
        // setting: the log server's upload address
        String url = System.getProperty("hyd.log.upload.url", "https://logs.example:10803/log/upload");
        // The whole pass holds the lock, so writes and cleaning wait until every file has been
        // tried or the pass stops.
        synchronized (mLock) {
            File[] files = new File(folder).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Only names such as logs_123.txt are sent, and other files stay where they are.
                if (!file.getName().matches("logs_\\d+\\.txt")) {
                    continue;
                }
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                        .build();
                try (Response response = mClient.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                    // A reply outside the 2xx range ends the pass and leaves this file and any
                    // later ones for the next upload.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // The file is deleted only after the server accepts it, so a failed send keeps
                    // the file.
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network error also ends the whole pass instead of moving on to the next
                    // file.
                    return;
                }
            }
        }
    }
}
