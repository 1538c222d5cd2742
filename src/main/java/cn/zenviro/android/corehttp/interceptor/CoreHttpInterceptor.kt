/*
 * Marker for OkHttp interceptors in this library, restating intercept with a nullable chain and
 * response.
 */
package cn.zenviro.android.corehttp.interceptor

import okhttp3.Interceptor
import okhttp3.Response

interface CoreHttpInterceptor : Interceptor {
    override  fun intercept(chain: Interceptor.Chain?): Response?
}
