/*
 * Subclasses must provide signing, common parameters and a user agent.
 */
package cn.zenviro.android.corehttp.config

/**
 * @Description 网络请求参数配置
 */
abstract class CoreHttpRequestConfig {
    abstract fun getSign(input: String): Pair<String, String>

    abstract val commonParams: Map<String, String>

    abstract val userAgent: String

    /**
     * The default builds a new empty map on each access.
     */
    open val customerHeaders: Map<String, String>
        get() = mutableMapOf()
 }
