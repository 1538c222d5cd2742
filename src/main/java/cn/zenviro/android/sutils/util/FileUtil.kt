package cn.zenviro.android.sutils.util

import android.os.Environment
import java.io.File

object FileUtil {
    /** The root of the shared external storage. */
    fun getRootPath(): String = Environment.getExternalStorageDirectory().absolutePath

    fun readFileBytes(path: String): ByteArray = File(path).readBytes()
}
