/*
 * The failure type given to subscribers, holding a message, a code and an optional reply envelope.
 */
package cn.zenviro.android.corehttp.util

data class CoreHttpThrowable(val msg: String, val code: Int,val reponseBean:CoreHttpBaseModle? = null) : Throwable(msg)
