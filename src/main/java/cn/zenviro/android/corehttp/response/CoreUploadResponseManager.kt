/*
 * Uploads a list of files with one request per file and reports each parsed result to a
 * CoreHttpSubscriber. Each file is read fully into an octet-stream body on an IO thread, then sent
 * with a blocking Retrofit call on a new thread along with the cleaned params, and responses are
 * checked on the main thread. A response passes only if HTTP succeeded, a body is present and the
 * configured error check accepts its code; its data field is then turned by Gson into the
 * listener's type. The ResponseManager base supplies params cleanup, lifecycle binding and toasts.
 */
package cn.zenviro.android.corehttp.response

import android.arch.lifecycle.LifecycleOwner

import cn.zenviro.android.corehttp.config.ErrorCode
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager
import cn.zenviro.android.corehttp.service.CoreHttpRequestService
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import cn.zenviro.android.corehttp.util.CoreHttpLog
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable
import cn.zenviro.android.corehttp.util.CoreHttpUtil

import com.google.gson.Gson
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response

class CoreUploadResponseManager constructor(val life: LifecycleOwner? = null, val subUrl : String, val files: List<File>? = null, val subParams: MutableMap<String, Any?>? = mutableMapOf()):
        ResponseManager(life,subUrl,"",subParams){

    /**
     * Clears the shared flag so showErrorToast stays silent for this upload; returns this so it
     * can be chained before uploadSubscirbe.
     */
    fun disableToast() : CoreUploadResponseManager{
        isShowToast = false
        return this
    }

    fun <T> uploadSubscirbe(subscribeListener : CoreHttpSubscriber<T>){

        // ---空参数剔除

        blockEmptyParams()

        // Files are emitted in list order and each becomes its own request, so with three files
        // onNext can run up to three times while onFinal runs once after all complete. An error at
        // any file ends the stream, so later files are not sent.
        var fileObs = Observable.fromIterable(files)

        // ---网络请求

        var ob = fileObs.map{

            val fileIs = FileInputStream(it)

            // The whole file is held in memory; the stream is closed once it is read.
            val buf = fileIs.use { it.readBytes() }

            RequestBody.create(MediaType.parse("application/octet-stream"),buf)

        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).map{

            CoreHttpLog.i("begin to upload")

            // The service is created per file from the shared Retrofit instance; url and params
            // come from the base class, and params were already stripped of empty entries once
            // before any file was read.
            val service =CoreHttpServiceManager.retrofit?.create(CoreHttpRequestService::class.java)

            val call = service?.uploadSingleFile(url, params,it)

            // execute() blocks this new-thread worker until the server answers, which is why this
            // step stays off the main thread.
            call?.execute()

        }

        // ---线程调度

        lifecycleOwner?.let {
            // Binding ends the stream at the owner's matching lifecycle event, so no callback runs
            // after the owner is gone.
            ob = ob.bindToLifecycle(it)
        }

        ob.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Response<CoreHttpBaseModle>?> {
            // The throwable's toString, class name included, is used both for the toast and for
            // the failure message.
            override fun onError(throwable: Throwable) {

                // ---toast错误提示

                showErrorToast(throwable.toString())

                // ---回调错误信息

                subscribeListener.onFailed(CoreHttpThrowable(throwable.toString(), ErrorCode.ERROR_UNKNOW))

                return@onError
            }

            override fun onComplete() {
                subscribeListener.onFinal()

                return@onComplete
            }

            override fun onSubscribe(disposable: Disposable) {
                return@onSubscribe
            }

            override fun onNext(t: Response<CoreHttpBaseModle>) {
                t?. let {

                    if(!it.isSuccessful){

                        showErrorToast(it.message())

                        // A non-2xx HTTP status is passed on as the error code, for example 500,
                        // instead of ERROR_UNKNOW.
                        subscribeListener.onFailed(CoreHttpThrowable(it.message() ?: "", it.code()))

                        return@onNext
                    }

                    // ---JSON-> Object（从JSON解析datajson数据域）

                    var modle = it.body()

                    // ---Object判空

                    var isError = CoreHttpServiceManager.errorConfig?.isError(modle?.code ?: ErrorCode.ERROR_UNKNOW) ?: true

                    // isError was computed before this null check: a missing body or a missing
                    // errorConfig makes it true, so only a present model whose code the config
                    // accepts reaches the success branch.
                    if(modle == null){
                        subscribeListener.onFailed(CoreHttpThrowable("response object is null",ErrorCode.ERROR_UNKNOW))
                        showErrorToast()
                        return@onNext
                    }

                    // Failure needs an error code; otherwise data is parsed
                    // into the listener's type argument.
                    if(isError){

                        showErrorToast(modle.message)

                        subscribeListener.onFailed(CoreHttpThrowable(modle.message ?: "",ErrorCode.ERROR_UNKNOW))

                        return@onNext

                    }else{

                        // ---规范响应成功，对象发射

                        val json: Gson = Gson()

                        // data is parsed with a fresh Gson into the type CoreHttpUtil.getClassType
                        // derives from the listener; the full model goes along as the second
                        // argument.
                        subscribeListener.onSuccess(json.fromJson(modle.data,CoreHttpUtil.getClassType(subscribeListener)),modle)

                        return@onNext
                    }
                }
            }

        })

    }
}
