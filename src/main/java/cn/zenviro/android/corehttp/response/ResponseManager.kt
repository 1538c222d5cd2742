/*
 * Shared base for the request managers: it holds the final request URL and a mutable params map,
 * builds the Retrofit service, applies threading and lifecycle binding, and shows error toasts.
 * Subclasses call blockEmptyParams before sending, getService or the Retrofit instance to make the
 * call, observable for scheduling, and showErrorToast on failure, which reads the isShowToast flag
 * they can clear.
 */
package cn.zenviro.android.corehttp.response

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import cn.zenviro.android.corehttp.core.CoreHttpServiceManager
import cn.zenviro.android.corehttp.service.CoreHttpRequestService
import cn.zenviro.android.corehttp.util.CoreHttpLog
import cn.zenviro.android.corehttp.util.CoreHttpUtil

import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

open class ResponseManager constructor(val lifecycleOwner: LifecycleOwner? = null,
                                       url: String,
                                       prifix: String? = "",
                                       val params: MutableMap<String, Any?>? = mutableMapOf()){

    /** 网络状态不可用 **/
    val NETWORK_UNABLE = "当前网络不可用，请检查您的网络设置"

    /** 请求超时 **/
    val TIMEOUT_TIPS = "网络请求超时，请检查您的网络状态后重试"

    /** 未知错误 **/
    val UNKNOW_ERROR_TIPS = "发生未知错误，请您重新尝试"

    /**
     * Assigned once in init as prefix followed by the given URL; the subclasses here pass an empty
     * prefix, so it equals their sub-URL.
     */
    var url : String

    protected var isShowToast : Boolean = true

    /**
     * Prefers the context held by CoreHttpUtil; only when that is null does it fall back to
     * casting the lifecycle owner to a Context.
     */
    protected fun applicationContext() : Context?{

        var ctx : Context? = null

        ctx = CoreHttpUtil.getContext()

        if(ctx != null){
            return ctx
        }

        lifecycleOwner?.let {
            return it as Context
        }
        return null
    }

    /** Removes entries whose value is null or an empty string **/
    protected fun blockEmptyParams(){

        params?.let {

            // Iterating a snapshot lets entries be removed from params without disturbing the
            // loop. Example: {a="", b=null, c=0} leaves {c=0}.
            val mParams = it.toMap()

            for(entry in mParams.entries){

                entry.value?.let {

                    if(it is String && it.length == 0){
                        params.remove(entry.key)
                    }else{

                    }

                }?: run {

                    params?.remove(entry.key)

                }
            }

        }

    }

    init {
        this.url = prifix + url
    }

    protected fun getService(): CoreHttpRequestService? {
        return CoreHttpServiceManager.retrofit?.create(CoreHttpRequestService::class.java)
    }

    /**
     * Both branches subscribe on a new thread and deliver on the main thread; with an owner the
     * stream is also bound to its lifecycle, and a dispose is logged either way. A null input
     * gives null.
     */
    protected fun<T> observable(life: LifecycleOwner?, observable: Observable<T>?): Observable<T>? {

        if (life == null) {
            return observable?.doOnDispose {
                CoreHttpLog.i("unSubscribe from ondestory")
            }?.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())?.observeOn(AndroidSchedulers.mainThread())
        } else {
            return observable?.doOnDispose {
                CoreHttpLog.i("unSubscribe from ondestory")
            }?.let {
                // 线程调度-绑定生命周期
                it.bindToLifecycle(life)?.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())?.observeOn(AndroidSchedulers.mainThread())
            }
        }
    }


    /**
     * Does nothing when text is null. When a context is found and the network is down, the text is
     * replaced by NETWORK_UNABLE, so a timeout message becomes the network tip; the toast appears
     * only with a context, isShowToast set and non-empty text.
     */
    protected fun showErrorToast(text : String? = null){

        text?.let {

            var errorTxt : String? = it

            var isNetWorkActive : Boolean = true

            val context = applicationContext()

            context?.let {
                isNetWorkActive = CoreHttpUtil.isNetWorkActive(it)
            }

            if(!isNetWorkActive){
                errorTxt = NETWORK_UNABLE
            }

            context?.let {

                if(isShowToast && !TextUtils.isEmpty(errorTxt)){
                    Toast.makeText(it,errorTxt,Toast.LENGTH_LONG).show()
                }
            }

        }
    }

}
