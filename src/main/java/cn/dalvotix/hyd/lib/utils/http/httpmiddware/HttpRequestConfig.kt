/*
 * Fills the HTTP client's request settings from this app's helpers. Common parameters, user agent
 * and custom headers are recomputed on every read. Signing returns a pair named sign, holding
 * HttpSecurity's signature of the given parameter string.
 */
package cn.dalvotix.hyd.lib.utils.http.httpmiddware

import cn.dalvotix.hyd.appframe.http.UserAgentUtil
import cn.dalvotix.hyd.lib.utils.http.CustomHttpHeaderUtil
import cn.dalvotix.hyd.lib.utils.http.RequestCommonParams
import cn.zenviro.android.corehttp.config.CoreHttpRequestConfig

object HttpRequestConfig : CoreHttpRequestConfig() {
    override val commonParams: Map<String, String>
        get() = RequestCommonParams.getCommonParameters()

    override fun getSign(params: String): Pair<String, String> {
        return "sign" to HttpSecurity.signParams(params)
    }

    override val userAgent: String
        get() = UserAgentUtil.generateUserAgent()

    override val customerHeaders: Map<String, String>
        get() = CustomHttpHeaderUtil.header
}
