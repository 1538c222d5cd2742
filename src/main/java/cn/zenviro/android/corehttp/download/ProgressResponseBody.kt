/*
 * A ResponseBody wrapper that counts bytes as its source is read and reports the running total to
 * a ProgressListener. The body's length is reported when the wrapper is built, and each read
 * afterwards reports the running total.
 */
package cn.zenviro.android.corehttp.download

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

import okhttp3.MediaType
import okhttp3.ResponseBody

class ProgressResponseBody(private val responseBody: ResponseBody?=null,
                           private val progressListener: ProgressResponseBody.ProgressListener?) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    init {
        // Reports the length as soon as the body is wrapped, before any byte is read; it is 0 when
        // there is no wrapped body.
        progressListener?.onPreExecute(contentLength())
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            //当前已读取的总字节数
            internal var totalBytes: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                //增量值
                val read = super.read(sink, byteCount)
                // totalBytes counts only this response's bytes; the end of the stream (-1) adds
                // nothing and is reported with done set to true.
                totalBytes += if (read != -1L) read else 0
                progressListener?.update(totalBytes, read == -1L)
                return read
            }
        }
    }

    override fun contentLength(): Long {
        return responseBody?.contentLength() ?: 0
    }

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun source(): BufferedSource? {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody!!.source()))
        }
        return bufferedSource
    }

    interface ProgressListener {
        fun onPreExecute(contentLength: Long)
        fun update(totalBytes: Long, done: Boolean)
        fun onFailed(msg: String)
    }

}
