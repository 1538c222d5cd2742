/*
 * Downloads a URL into a file with OkHttp, sending a Range header so a download can continue from
 * a byte offset. download enqueues a request from the given offset, and on a successful response
 * save maps the file region from that offset and copies the body into it. Every response body is
 * wrapped in ProgressResponseBody, so reading it during save reports byte counts to the listener.
 * pause cancels the current call, and failures of calls that were not cancelled reach the
 * listener's onFailed.
 */
package cn.zenviro.android.corehttp.download

import cn.zenviro.android.corehttp.util.CoreHttpLog

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Description: 断点续传下载
 */
class ProgressDownloader(val file: File,
                         private val url: String, private val progressListener: ProgressResponseBody.ProgressListener) {


    private var call: Call? = null
    private val client: OkHttpClient

    init {
        client = getProgressClient()

    }

    /**
     * Asks the server for everything from startPoints onward, so a resumed request receives only
     * the remaining bytes.
     */
    private fun newCall(startPoints: Long): Call {
        val request = Request.Builder()
                .url(this.url)
                .header("RANGE", "bytes=$startPoints-") // 断点续传要用到的，指示下载的区间
                .build()
        return client.newCall(request)
    }

    /**
     * Runs on OkHttp's callback thread; reading the stream pulls bytes through
     * ProgressResponseBody, which reports progress as they arrive.
     */
    private fun save(call: Call, response: Response, startsPoint: Long) {
        var ins: InputStream? = null
        val responseBody = response.body()

        try {
            if (!file.parentFile.exists())
                file.parentFile.mkdirs()
            if (!file.exists())
                file.createNewFile()
             ins = responseBody!!.byteStream()
        } catch (e: Exception){
            CoreHttpLog.e("Save_Error"+e.toString())
        }
        var channelOut: FileChannel? = null
        var raf: RandomAccessFile? = null
        var mappedBuffer: MappedByteBuffer? = null
        try {
            // In "rwd" mode, file content is written to storage synchronously. A fresh download
            // (startsPoint 0) first truncates any earlier file.
            raf = RandomAccessFile(file, "rwd")
            if (startsPoint == 0L)
                raf.setLength(0)
            channelOut = raf.channel
            // Nothing is written when the body length is unknown or zero.
            if (responseBody != null && responseBody.contentLength() > 0) {
               // Mapping past the end grows the file, so the bytes land from startsPoint on; for
               // example, startsPoint 500 with 1500 remaining bytes maps positions 500 to 1999.
               mappedBuffer = channelOut!!.map(FileChannel.MapMode.READ_WRITE, startsPoint, responseBody!!.contentLength())
                val buffer = ByteArray(1024)
                var len: Int? = ins?.read(buffer)
                while (len != -1) {
                    mappedBuffer!!.put(buffer, 0, len!!)
                    len = ins?.read(buffer)
                }
            }
        }catch (e: Exception) {
            CoreHttpLog.e("CreateFile"+e.toString())
            e.printStackTrace()
            // Errors on a cancelled call come from pause(), so they are not reported as failures.
            if (!call.isCanceled)
                progressListener.onFailed(e.toString())
        } finally {
            try {
                ins?.close()
                channelOut?.close()
                raf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }


    }

    fun download(startsPoint: Long) {
        call = newCall(startsPoint)
        // Runs asynchronously; each call replaces the stored call, which is the one pause()
        // cancels.
        call!!.enqueue(object : Callback {
            // A failure of a call cancelled by pause() is not reported.
            override fun onFailure(call: Call, e: IOException) {
                CoreHttpLog.e("下载失败"+e.toString())
                if (!call.isCanceled)
                    progressListener.onFailed(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // An error status (e.g. 404) carries the server's error page, not the file.
                if (!response.isSuccessful) {
                    response.close()
                    progressListener.onFailed(response.toString())
                    return
                }
                save(call, response, startsPoint)
            }
        })
    }


    /**
     * The interceptor wraps every response body, so every response, error responses included,
     * triggers onPreExecute with its length.
     */
    fun getProgressClient(): OkHttpClient {
        //拦截器
        val interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalResponse = chain.proceed(chain.request())
                //包装成我们需要的 ResponseBody
                return originalResponse.newBuilder()
                        .body(ProgressResponseBody(originalResponse.body(), progressListener))
                        .build()
            }
        }
        //包装 OkHttpClient
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(interceptor)
        return builder.build()
    }

    /**
     * 暂停下载
     */
    fun pause() {
        // Cancelling makes an in-progress read throw, which save() catches and only logs.
        if (call != null)
            call!!.cancel()
    }
}
