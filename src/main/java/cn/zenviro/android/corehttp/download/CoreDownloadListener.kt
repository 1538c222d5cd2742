/*
 * Lifecycle callbacks for one download; only onProgress, downloadSuccess and onDownLoadFailed must
 * be implemented.
 */
package cn.zenviro.android.corehttp.download

import java.io.File

interface CoreDownloadListener {
    fun onDownLoadStarted() {}
    fun wholeFileSize(size: Float) {}
    fun onProgress(progress: Int)
    fun onDownloadPause() {}
    fun downloadSuccess(file: File)
    fun onDownLoadFailed(msg: String)
}
