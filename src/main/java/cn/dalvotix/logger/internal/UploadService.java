/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread reached
 * through the shared static instance.
 */
package cn.dalvotix.logger.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService {
    private static UploadService sInstance = new UploadService();
    private ExecutorService       mExecutor;

    public UploadService() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static UploadService getInstance() {
        return sInstance;
    }

    public void execute(Runnable runnable){
        mExecutor.execute(runnable);
    }
}
