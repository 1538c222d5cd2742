/*
 * Posts a body object to a sub-URL through the service's postByNonStandard call and hands the raw
 * response text to a CoreHttpSubscriber, with no code, message or data envelope check. The request
 * subscribes on a new thread and delivers on the main thread, bound to the lifecycle owner when
 * one is given.
 */
package cn.zenviro.android.corehttp.response

import android.arch.lifecycle.LifecycleOwner

import cn.zenviro.android.corehttp.config.ErrorCode
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

class CoreUnStandardResponseManager constructor(val type : CoreHttpResponseManager.CoreHttpEnum, subUrl : String, val modleParams: Any? = null, life: LifecycleOwner? = null):
        ResponseManager(life,subUrl,"", mutableMapOf()){

    fun disableToast() : CoreUnStandardResponseManager{
        isShowToast = false
        return this
    }

    fun subscribe(subscribeListener: CoreHttpSubscriber<String>) {

        // ---参数校验
        if (modleParams == null) {
            // Fails on the caller's thread before any request is built, so a missing body never
            // reaches the network.
            throw NullPointerException("modleParams cannot be null")
        }

        // ---请求设置
        val obs = getService()?.postByNonStandard(url,modleParams)

        // ---线程设置
        observable(lifecycleOwner,obs)?.subscribe(object : Observer<ResponseBody> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                // Every failure is reported with ERROR_UNKNOW and the throwable's message, or an
                // empty string when it has none.
                subscribeListener.onFailed(CoreHttpThrowable(e.message ?: "", ErrorCode.ERROR_UNKNOW))
            }

            override fun onNext(t: ResponseBody) {
                // The whole body is read into a String here, on the main thread, and passed with a
                // null second argument since there is no envelope model.
                subscribeListener.onSuccess(t.string(),null)
            }

            override fun onComplete() {
                subscribeListener.onFinal()
                return
            }
        })
    }
}
