/*
 * Provides a per-install identifier: a random UUID written once to a file in the app's files
 * directory, then read back and cached in a static field. The synchronized id method lets only one
 * caller at a time run the create-then-read sequence. If the file cannot be created or read, id
 * returns the current time followed by the user id, if there is one.
 */
package cn.dalvotix.hyd.lib.utils.http;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotix.hyd.lib.utils.auth.AuthManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DefaultDeviceId {

    private static String cachedId = null;

    private static String readFile(File inst) throws IOException {
        RandomAccessFile f = new RandomAccessFile(inst, "r");
        // The whole file is read into one array; the int cast is fine for a 36-character UUID
        // string.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * Static synchronized, so the lock is the class itself and two threads cannot both create the
     * file.
     */
    public synchronized static String id(Context context) {
        if (cachedId == null) {
            // The file is created only when it is missing, so later calls and later app runs read
            // the same id back.
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                cachedId = readFile(installation);
            } catch (Exception e) {
                // Fallback id is returned without being cached
                return new StringBuffer()
                        .append(System.currentTimeMillis())
                        .append(!TextUtils.isEmpty(AuthManager.getInstance().getUid()) ?
                                AuthManager.getInstance().getUid() : "")
                        .toString();
            }
        }
        // Returned exactly as stored, e.g. a 36-character UUID string.
        return cachedId;
    }
}
