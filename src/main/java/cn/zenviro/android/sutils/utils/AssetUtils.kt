package cn.zenviro.android.sutils.utils

import cn.zenviro.android.sutils.BaseApplication

object AssetUtils {
    /** The UTF-8 text of an asset file, or null when it can't be read. */
    fun readAssetFile(fileName: String): String? = try {
        BaseApplication.getContext().assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        null
    }
}
