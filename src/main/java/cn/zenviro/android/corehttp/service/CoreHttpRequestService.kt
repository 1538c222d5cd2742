/*
 * Declares the Retrofit calls the library makes, each taking its target address per call through
 * @Url rather than a fixed path. Standard calls decode the reply into CoreHttpBaseModle wrapped in
 * an RxJava Observable, postByNonStandard hands back the raw ResponseBody, and uploadSingleFile
 * returns a Retrofit Call instead of an Observable.
 */
package cn.zenviro.android.corehttp.service

import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

// Retrofit refuses wildcard parameter types (Map<String, ?>), which Kotlin would emit for the maps
@JvmSuppressWildcards
interface CoreHttpRequestService {

    @POST
    fun postByModle(@Url url: String, @Body params: Any? = null): Observable<CoreHttpBaseModle>?

    @POST
    fun postByMap(@Url url: String, @Body params: Map<String, Any?>? = null): Observable<CoreHttpBaseModle>?

    @GET
    fun getByMap(@Url url: String, @QueryMap params: Map<String, Any?>? = LinkedHashMap()): Observable<CoreHttpBaseModle>?

    @POST
    fun postByNonStandard(@Url url: String, @Body params: Any? = null): Observable<ResponseBody>

    /**
     * The map goes onto the URL as query parameters while the RequestBody is sent as the body.
     */
    @POST
    fun uploadSingleFile(@Url url: String, @QueryMap map: Map<String, Any?>? = LinkedHashMap(), @Body params: RequestBody? = null): Call<CoreHttpBaseModle>
}
