/*
 * Singleton that runs one resumable download and forwards its events to a single
 * CoreDownloadListener. initDownload builds the ProgressDownloader, subscribe stores the listener
 * and starts from byte 0, and pause and resume reuse that downloader with the saved breakPoints
 * offset. Byte counts are shared fields updated from the network thread, while the listener calls
 * made in update and onFailed are posted to the UI thread.
 */
package cn.zenviro.android.corehttp.download

import cn.zenviro.android.corehttp.util.CoreHttpUtil

import java.io.File

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object CoreDownloadManager : ProgressResponseBody.ProgressListener {

    var listener: CoreDownloadListener? = null
    var mStarted: Boolean = false
    fun downloadStarted(): Boolean {
        return mStarted
    }

    internal var progressDownloader: ProgressDownloader? = null
    /**
     * Call this before subscribe; otherwise startDownLoad has no downloader to start.
     */
    fun initDownload(targetFile: File, downloadUrl: String): CoreDownloadManager {
        progressDownloader = ProgressDownloader(targetFile, downloadUrl, this)
        return this
    }

    private fun startDownLoad() {
        if (CoreHttpUtil.getContext() != null) {
            if (!CoreHttpUtil.isNetWorkActive(CoreHttpUtil.getContext()!!)) {
                listener?.onDownLoadFailed("network connection exception")
                return
            }
        }
        breakPoints = 0
        mStarted = false
        progressDownloader?.download(breakPoints)
        return
    }

    internal var contentLength: Long = 0

    /**
     * Only a download starting at byte 0 sets the total. A resumed request reports just its
     * remaining bytes, so keeping the first value keeps percentages relative to the whole file.
     */
    override fun onPreExecute(contentLength: Long) {
        if (breakPoints == 0L) {
            this.contentLength = contentLength
            listener?.wholeFileSize(contentLength / (1024f))
        }
    }

    /**
     * 当前已下载的字节数
     */
    internal var currentBytes: Long = 0

    /**
     * 断点，已经下载的字节数
     */
    internal var breakPoints: Long = 0

    fun pause() {
        listener?.onDownloadPause()
        // The offset is saved before cancelling, so resume() asks for the bytes from there on.
        breakPoints = currentBytes
        progressDownloader?.pause()
    }

    fun resume() {
        progressDownloader?.download(breakPoints)
    }

    fun subscribe(listener: CoreDownloadListener) {
        this.listener = listener
        startDownLoad()
    }

    override fun update(totalBytes: Long, done: Boolean) {
        currentBytes = breakPoints + totalBytes
        // Example: contentLength 2000, breakPoints 500 and 500 bytes read in this request give
        // currentBytes 1000 and progress 50.
        val progress = ((currentBytes * 1.0 / contentLength) * 100).toInt()
        // 回调到主线程
        doAsync {
            uiThread {
                // Every read below 1% truncates to 0, so mStarted keeps this to a single call.
                if (progress == 0 && !mStarted) {
                    mStarted = true
                    listener?.onDownLoadStarted()
                }
                if (done) {
                    mStarted = false
                    listener?.downloadSuccess(progressDownloader!!.file)
                }
                listener?.onProgress(progress)
            }
        }
    }

    override fun onFailed(msg: String) {
        doAsync {
            uiThread {
                listener?.onDownLoadFailed(msg)
            }
        }
    }

}
