/*
 * A callback interface with separate hooks for a value, an error and completion.
 */
package cn.dalvotix.hyd.lib.utils.http.legacy

interface Subscriber<T> {
    fun onNext(t: T?)
    fun onError(t: Throwable)
    fun onComplete()
}
