/*
 * Builds the shared Retrofit instance, whose OkHttp client rewrites each outgoing request before
 * any caller-supplied interceptors run. The first interceptor appends common query parameters, a
 * timestamp and a signature, and the second sets Content-Type, User-Agent and extra headers.
 * Configs and interceptors must be assigned before initialized(), which reads timeouts and the
 * interceptor list only once. The dynamic maps are read on each request and, when non-empty,
 * replace the configured parameters or headers rather than merging with them.
 */
package cn.zenviro.android.corehttp.core

import cn.zenviro.android.corehttp.config.CoreHttpBaseConfig
import cn.zenviro.android.corehttp.config.CoreHttpRequestConfig
import cn.zenviro.android.corehttp.config.CoreHttpResponseErrorConfig
import cn.zenviro.android.corehttp.util.CoreHttpLog
import cn.zenviro.android.corehttp.util.CoreHttpUtil
import cn.zenviro.android.corehttp.util.TimeSyncUtil

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object CoreHttpServiceManager {
    private const val DEFAULT_CONTENT_TYPE = "application/json;charset=UTF-8"
    private const val DEFAULT_TIMEOUT = 10L
    /**
     * When non-empty, this replaces requestConfig.commonParams entirely for every request, and
     * changes take effect without rebuilding the client.
     */
    var dynamicCommonnParams = mutableMapOf<String, String>()
    var dynamicHeaders = mutableMapOf<String, String>()
    var baseConfig: CoreHttpBaseConfig? = null
    var requestConfig: CoreHttpRequestConfig? = null
    /**
     * Read only when initialized() builds the client, so later additions need another
     * initialized() call.
     */
    var interceptors: MutableList<Interceptor> = mutableListOf()
    var retrofit: Retrofit? = null
    var errorConfig: CoreHttpResponseErrorConfig? = null
    /**
     * Holds the current request's common parameters plus timestamp; it is written by
     * commonParamsInterceptor and then read by handleSignParams under the same lock.
     */
    private var finalCommonParams: MutableMap<String, String>? = mutableMapOf()

    /**
     * sign request and return the final request
     */
    private val commonParamsInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain?): Response? {
            chain ?: return null
            val originalRequest: Request? = chain.request()
            val url: HttpUrl = originalRequest?.url() ?: return null
            val builder = url.newBuilder()
            // The lock stops concurrent requests from overwriting finalCommonParams between
            // filling it and signing with it.
            synchronized(this) {
                if (dynamicCommonnParams.isNotEmpty()) {
                    // copy so the timestamp added below does not end up in the dynamic params
                    finalCommonParams = dynamicCommonnParams.toMutableMap()
                    finalCommonParams?.forEach {
                        builder.addQueryParameter(it.key, it.value)
                    }
                } else {
                    // If requestConfig or its commonParams is null, finalCommonParams becomes
                    // null, so the timestamp still reaches the URL but not the signature input.
                    finalCommonParams = requestConfig?.commonParams?.toMutableMap()
                    finalCommonParams?.forEach { (key, value) ->
                        builder.addQueryParameter(key, value)
                    }
                }
                //Add timestamp
                val timeMills = TimeSyncUtil.getDefault().timeStamp.toString()
                builder.addQueryParameter("timestamp", timeMills)
                finalCommonParams?.let {
                    it["timestamp"] = timeMills
                }

                // Runs after the timestamp is stored so that the signature covers it, and appends
                // the signature to the same URL builder.
                handleSignParams(originalRequest, builder)
            }

            val newUrl: HttpUrl = builder.build()
            val newRequest: Request = originalRequest.newBuilder().url(newUrl).build()
            return chain.proceed(newRequest)
        }

    }
    private val headerInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain?): Response? {
            val request = chain?.request()?.newBuilder()
                ?.header("Content-Type", baseConfig?.contentType ?: DEFAULT_CONTENT_TYPE)
                ?.header("User-Agent", requestConfig?.userAgent ?: "")
            // addHeader appends, so a Content-Type or User-Agent entry here adds a second value
            // instead of replacing the one set above.
            if (dynamicHeaders.isNotEmpty()) {
                dynamicHeaders.forEach {
                    request?.addHeader(it.key, it.value)
                }
            } else {
                requestConfig?.customerHeaders?.forEach {
                    request?.addHeader(it.key, it.value)
                }
            }
            chain ?: return null
            return request?.build()?.let { chain.proceed(it) }
        }

    }

    /**
     * Generate signatrue paramter by common params, query params and request body
     * and append it to the url builder
     */
    private fun handleSignParams(originalRequest: Request, urlBuilder: HttpUrl.Builder?) {
        val sign: Pair<String, String>?
        val commonParams = finalCommonParams?.toMutableMap() ?: mutableMapOf()
        // Query values already on the request override common parameters with the same key. Empty
        // values are skipped, so they stay in the URL but are left out of the signature input.
        originalRequest.url().queryParameterNames().forEach { key ->
            originalRequest.url().queryParameter(key)?.let {
                if (it.isNotEmpty()) {
                    commonParams[key] = it
                }
            }
        }

        val signInput = CoreHttpUtil.sortParams(commonParams)
        originalRequest.body()?.let { body ->
            CoreHttpLog.i("the current request send by Post")
            val content = Buffer()
            val utf8 = Charset.forName("UTF-8")
            val contentType = body.contentType()
            // A content type without a charset falls back to the platform default. UTF-8 is used
            // only when there is no content type at all.
            val charset = contentType?.charset(Charset.defaultCharset()) ?: utf8
            body.writeTo(content)
            val requestBody = content.readString(charset)
            CoreHttpLog.i("Post by ${originalRequest.url()}\nrequestBody = $requestBody")
            // The body text is appended after the sorted parameters, so both GET and POST sign the
            // parameters and only POST adds a body.
            signInput.append(requestBody)
        } ?: CoreHttpLog.i("Get by ${originalRequest.url()}")

        // With no requestConfig or a null pair, no signature parameter is added. Otherwise first
        // is the parameter name and second its value.
        sign = requestConfig?.getSign(signInput.toString())
        sign?.let {
            urlBuilder?.addQueryParameter(it.first, it.second)
        }

    }

    private fun initOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Each timeout falls back to 10 seconds when baseConfig or that field is null.
        val readTimeout = baseConfig?.readTimeoutBySeconds ?: DEFAULT_TIMEOUT
        builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        val connectTimeOut = baseConfig?.timeoutBySeconds ?: DEFAULT_TIMEOUT
        builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
        val writeTimeOut = baseConfig?.wirteTimeoutBySeconds ?: DEFAULT_TIMEOUT
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS)

        builder.addInterceptor(commonParamsInterceptor)
        builder.addInterceptor(headerInterceptor)
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        return builder.build()
    }

    fun initialized() {
        // Logging stays on when no baseConfig is set.
        CoreHttpLog.print = baseConfig?.enableLog() ?: true
        val builder = Retrofit.Builder()
        // A missing baseConfig or baseUrl fails here before any client is built.
        builder.baseUrl(baseConfig?.baseUrl ?: throw NullPointerException("baseUrl cannot be null"))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.client(initOkHttpClient())
        // Each call builds a new OkHttp client and replaces the previous Retrofit instance.
        retrofit = builder.build()
    }
}
