/*
 * Builds request objects for callers: each public method packs a method type, a relative URL,
 * parameters and a lifecycle owner into a response manager, and the caller then subscribes to it.
 * The base URL, common parameters and headers come from three abstract hooks that subclasses
 * supply. Those hooks are called again for every request, so a subclass can return changing
 * values. Upload is protected and can only be reached from subclasses.
 */
package cn.zenviro.android.corehttp.entrance

import android.arch.lifecycle.LifecycleOwner

import cn.zenviro.android.corehttp.response.CoreHttpResponseManager
import cn.zenviro.android.corehttp.response.CoreUnStandardResponseManager
import cn.zenviro.android.corehttp.response.CoreUploadResponseManager
import cn.zenviro.android.corehttp.util.CoreHttpUtil

import java.io.File

/**
 * 基础manager，提供基础请求方法
 *
 * 子类必须复写以下三个方法，以便生成对应的公共参数、公共请求头、和请求根url
 */
abstract class BaseHttpManager {
    /**
     * Called once per request by every builder except postByNonStandard and upload, so the value
     * may differ from one request to the next.
     */
    abstract fun dynamicBaseUrl(): String
    abstract fun dynamicCommonParams(): MutableMap<String, String>
    abstract fun dynamicHeaders(): MutableMap<String, String>

    fun get(owner: LifecycleOwner?, url: String): CoreHttpResponseManager {
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.GET, url, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    fun getByMap(owner: LifecycleOwner?, url: String, subParams: Map<String, Any>): CoreHttpResponseManager {
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.GET, url, map = subParams, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    fun getByModle(owner: LifecycleOwner?, url: String, modle: Any): CoreHttpResponseManager {
        // Flattens the model into a map and sends it as a GET query, whereas postByModle hands the
        // model object itself to the response manager.
        return getByMap(owner, url, CoreHttpUtil.convertModelToMap(modle))
    }

    fun getByPairs(owner: LifecycleOwner?, url: String, vararg subParams: Pair<String, Any>): CoreHttpResponseManager {
        val paramMap = mutableMapOf<String, Any>()
        // Later pairs overwrite earlier ones that have the same key, e.g. ("a",1),("a",2) sends
        // a=2.
        subParams.forEach {
            paramMap[it.first] = it.second
        }
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.GET, url, map = paramMap, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    fun postByMap(owner: LifecycleOwner?, url: String, subParams: Map<String, Any>): CoreHttpResponseManager {
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.POST, url, map = subParams, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    fun postByModle(owner: LifecycleOwner?, url: String, modle: Any): CoreHttpResponseManager {
        // The model is passed as modleParams, so subscribe chooses the postByModle service call
        // instead of the map one.
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.POST, url, modle, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    fun postByNonStandard(owner: LifecycleOwner?, url: String, modle: Any): CoreUnStandardResponseManager {
        // Passes only the method, URL, model and owner; none of the dynamic base URL, parameters
        // or headers reach this manager.
        return CoreUnStandardResponseManager(CoreHttpResponseManager.CoreHttpEnum.POST, url, modle, owner)
    }

    fun postByPairs(owner: LifecycleOwner?, url: String, vararg subParams: Pair<String, Any>): CoreHttpResponseManager {
        val paramMap = mutableMapOf<String, Any>()
        subParams.forEach {
            paramMap[it.first] = it.second
        }
        return CoreHttpResponseManager(CoreHttpResponseManager.CoreHttpEnum.POST, url, map = paramMap, owner = owner, headers = dynamicHeaders(), baseUrl = dynamicBaseUrl(), commonParams = dynamicCommonParams())
    }

    protected fun upload(owner: LifecycleOwner?, url: String, file: File?, files: List<File>?, map: Map<String, Any>? = null): CoreUploadResponseManager {

        // At least one of file or files must be non-null, otherwise this throws before any request
        // object is made.
        if (file == null && files == null) {
            throw NullPointerException("file empty exception. need at least one file")
        }
        var tmpFiles = files
        // A non-empty files list wins and file is ignored; otherwise the single file becomes a
        // one-element list.
        if (tmpFiles.isNullOrEmpty()) {
            tmpFiles = mutableListOf()
            tmpFiles.add(file!!)
        }
        // A null map becomes an empty mutable map.
        return CoreUploadResponseManager(owner, url, tmpFiles, map.orEmpty().toMutableMap())
    }
}
