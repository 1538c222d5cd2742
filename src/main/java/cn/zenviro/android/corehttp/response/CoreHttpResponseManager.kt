/*
 * Runs one HTTP request and turns its reply into callbacks on a CoreHttpSubscriber. Construction
 * writes the request's headers and common parameters into CoreHttpServiceManager's shared fields.
 * subscribe then picks a GET or POST service call, wraps it through observable with the lifecycle
 * owner, and routes each reply through parseOnNext, which checks the business code and decodes
 * data with Gson. Alongside this, a NetworkInfo record is filled at subscribe time and at the
 * reply, then handed to YLog at completion or error and replaced.
 */
package cn.zenviro.android.corehttp.response

import android.arch.lifecycle.LifecycleOwner

import cn.dalvotix.logger.YLog
import cn.dalvotix.logger.entity.NetworkInfo
import cn.zenviro.android.corehttp.config.ErrorCode
import cn.zenviro.android.corehttp.config.correctCode
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import cn.zenviro.android.corehttp.util.CoreHttpLog
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable
import cn.zenviro.android.corehttp.util.CoreHttpUtil
import cn.zenviro.android.corehttp.util.TimeSyncUtil

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException

/**
 * 该类主要由[BaseHttpManager]  产生.
 */
class CoreHttpResponseManager(val type: CoreHttpEnum, subUrl: String, val modleParams: Any? = null, map: Map<String, Any> = mutableMapOf<String, Any>(),
                              owner: LifecycleOwner? = null,
                              headers: MutableMap<String, String>? = null,
                              baseUrl: String? = "",
                              commonParams: MutableMap<String, String>? = null) : ResponseManager(owner, subUrl, baseUrl, map.toMutableMap()) {

    /**
     * Read once at construction, so a later change to the error config does not reach this
     * instance.
     */
    private val mErrorListener = CoreHttpServiceManager.errorConfig?.getCatchErrorListener()

    //记录网络请求信息，供日志收集
    private var mNetworkInfo = NetworkInfo()

    /**
     * These are shared static fields, so whichever manager was constructed last decides the
     * headers and common parameters held there.
     */
    init {
        CoreHttpServiceManager.dynamicHeaders = headers ?: mutableMapOf()
        CoreHttpServiceManager.dynamicCommonnParams = commonParams ?: mutableMapOf()
    }

    private fun onNetRequestBegin() {
        with(mNetworkInfo) {
            url = this@CoreHttpResponseManager.url
            method = this@CoreHttpResponseManager.type.name
            log_time = System.currentTimeMillis()//记录网络请求的发起时间
        }
    }

    private fun onNetRequestEnd() {
        recordNetworkInfo()
    }

    private fun onNetRequestError(e: Throwable) {
        with(mNetworkInfo) {
            error_desc = e.toString()
        }
        recordNetworkInfo()
    }

    private fun onNetRequestResponse(t: CoreHttpBaseModle) {
        with(mNetworkInfo) {
            // A missing code, server time or message is recorded as 0 or an empty string rather
            // than left null.
            result_code = (t.code ?: 0)//网络请求返回的业务码
            response_time = System.currentTimeMillis() - log_time//从发起请求到拿到请求结果的耗时
            server_time = (t.now ?: 0L)//服务器时间
            msg = (t.message ?: "")//服务器返回的消息
        }
    }

    private fun <T> parseOnNext(subscribeListener: CoreHttpSubscriber<T>, t: CoreHttpBaseModle) {
        val code: Int
        val data: JsonElement

        try {
            code = t.code ?: ErrorCode.ERROR_UNKNOW
            // With no error config the safe call yields null, and null != false is true, so every
            // code then counts as an error.
            if (CoreHttpServiceManager.errorConfig?.isError(code) != false) {
                showErrorToast(t.message)
                subscribeListener.onFailed(CoreHttpThrowable(t.message ?: "", code))
                return
            }
            // Missing data becomes an empty object, which the decoding step below turns into a
            // null result.
            data = t.data ?: JsonObject()
        } catch (e: Exception) {
            showErrorToast(e.message)
            subscribeListener.onFailed(CoreHttpThrowable(e.toString(), ErrorCode.ERROR_UNKNOW))
            return
        }

        try {
            CoreHttpLog.json(data.toString())
            //使用Gson解析data中的字段,省去中间Model类
            val obj: T? = if (data.isJsonObject && data.asJsonObject.size() == 0) null else Gson().fromJson<T>(data, CoreHttpUtil.getClassType(subscribeListener))
            // Only codes the error config accepts get here; of those, only correctCode is a
            // success, and any other goes to onUnExpectCode with the decoded object.
            when (code) {
                correctCode -> {
                    subscribeListener.onSuccess(obj, t)
                }
                else -> {
                    showErrorToast(t.message)
                    subscribeListener.onUnExpectCode(obj, t)
                }
            }
        } catch (e: Exception) {
            // If the subscriber's own onFailed throws, it is called a second time with
            // ERROR_UNKNOW.
            try {
                subscribeListener.onFailed(CoreHttpThrowable(e.toString(), ErrorCode.ERROR_DATANULL))
            } catch (e: Exception) {
                showErrorToast(e.message)
                subscribeListener.onFailed(CoreHttpThrowable(e.toString(), ErrorCode.ERROR_UNKNOW))
            }
        }
    }

    private fun recordNetworkInfo() {
        with(mNetworkInfo) {
            // finish_time runs from subscribe to completion or error, whereas response_time stops
            // at the reply.
            finish_time = System.currentTimeMillis() - log_time
        }
        YLog.collectNetwork(mNetworkInfo)
        // A new record replaces the collected one, so the next recording starts from empty fields.
        mNetworkInfo = NetworkInfo()
    }

    fun disableToast(): CoreHttpResponseManager{
        // Returns this for chaining, e.g. get(owner, url).disableToast().subscribe(listener).
        isShowToast = false
        return this
    }

    /**
     * 发起http请求
     */
    fun <T> subscribe(subscribeListener: CoreHttpSubscriber<T>) {
        blockEmptyParams()
        try {
            // GET always sends params as a map; POST sends modleParams when it is given, otherwise
            // params.
            val call = when (type) {
                CoreHttpEnum.GET -> {
                    CoreHttpLog.i("get request sending")
                    getService()?.getByMap(url, params)
                }
                else -> {
                    when {
                        modleParams != null -> {
                            CoreHttpLog.i("get request with modle params sending")
                            getService()?.postByModle(url, modleParams)
                        }
                        else -> {
                            CoreHttpLog.i("get request without modle params sending")
                            getService()?.postByMap(url, params)
                        }
                    }
                }
            }
            // If observable returns null, no callback on the subscriber fires.
            observable(lifecycleOwner, call)?.subscribe(object : Observer<CoreHttpBaseModle> {
                override fun onComplete() {
                    // onFinal runs only on completion; the error path below calls onFailed but not
                    // onFinal.
                    subscribeListener.onFinal()
                    this@CoreHttpResponseManager.onNetRequestEnd()
                }

                override fun onSubscribe(d: Disposable) {
                    this@CoreHttpResponseManager.onNetRequestBegin()
                }

                override fun onNext(t: CoreHttpBaseModle) {

                    this@CoreHttpResponseManager.onNetRequestResponse(t)

                    // The null case is only reported to the error listener; parsing still goes on
                    // below.
                    if (t.data == null && t.message == null) { //在服务器没有收敛的情况下，适配上报该问题
                        mErrorListener?.errorLog(CoreHttpThrowable("data and message are null", ErrorCode.ERROR_UNKNOW, t))
                    }

                    //同步时间戳
                    val timeStamp = t.now ?: 0
                    // Only positive server times are synced; a missing now becomes 0 and is
                    // skipped.
                    if (timeStamp > 0) {
                        TimeSyncUtil.getDefault().syncTimeStamp(timeStamp)
                    }

                    parseOnNext(subscribeListener, t)
                }

                override fun onError(e: Throwable) {
                    this@CoreHttpResponseManager.onNetRequestError(e)
                    CoreHttpLog.e("current exception is " + e.toString())
                    CoreHttpLog.e("onError,error msg = " + e.message)
                    // Timeouts show TIMEOUT_TIPS instead of the exception text; every transport
                    // error reaches the subscriber as ERROR_UNKNOW.
                    val msg = if (e is SocketTimeoutException) {
                        TIMEOUT_TIPS
                    } else {
                        e.message ?: ""
                    }
                    showErrorToast(msg)
                    subscribeListener.onFailed(CoreHttpThrowable(msg, ErrorCode.ERROR_UNKNOW))
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building the call or subscribing reach the subscriber as
            // ERROR_UNKNOW failures carrying the exception text.
            showErrorToast(e.toString())
            subscribeListener.onFailed(CoreHttpThrowable(e.toString(), ErrorCode.ERROR_UNKNOW))
        }
    }

    enum class CoreHttpEnum {
        GET, POST
    }
}
