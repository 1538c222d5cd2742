/*
 * Subclasses must supply timeoutBySeconds and baseUrl; write and read timeouts fall back to
 * timeoutBySeconds unless overridden.
 */
package cn.zenviro.android.corehttp.config

/**
 * @Description CoreHttp基础配置类
 */
abstract class CoreHttpBaseConfig {
    open val wirteTimeoutBySeconds: Long
        get() = timeoutBySeconds

    open val readTimeoutBySeconds: Long
        get() = timeoutBySeconds

    abstract val timeoutBySeconds: Long

    abstract val baseUrl: String

    open fun enableLog() = true

    open fun trustCertificate() = true

    /**
     * Not open, so every subclass reports this same content type.
     */
    val contentType: String
        get() = "application/octet-stream"
}
