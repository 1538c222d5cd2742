/*
 * Writes text to a file with FileWriter and first creates any missing parent folders.
 */
package cn.dalvotix.logger.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileIOUtils {

    /**
     * 把字符串写入文件，父目录不存在时创建；成功返回 true。
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A failed mkdirs returns false before the file is opened, and a bare file name has no
        // parent, so it skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // append true adds to the end of the file, while false replaces its whole content.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
