package cn.dalvotix.hyd.lib.utils.http.httpmiddware

import java.security.MessageDigest

/**
 * 请求签名: the sign is the MD5 (lower-case hex) of the signed input, the sorted key-value pairs
 * followed by the body (CoreHttpServiceManager, ParamsFormatter build it).
 */
object HttpSecurity {
    @JvmStatic
    fun signParams(params: String): String =
        MessageDigest.getInstance("MD5").digest(params.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
