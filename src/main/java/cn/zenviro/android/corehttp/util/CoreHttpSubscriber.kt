/*
 * Callback contract for one request: implementers must handle success and failure, while onFinal
 * and onUnExpectCode default to doing nothing.
 */
package cn.zenviro.android.corehttp.util

interface CoreHttpSubscriber<in T> {

    fun onFinal() {}

    fun onSuccess(data: T?, responseBean: CoreHttpBaseModle?)

    fun onFailed(throwable: CoreHttpThrowable?)

    fun onUnExpectCode(data: T?,responseBean: CoreHttpBaseModle?){}
}
