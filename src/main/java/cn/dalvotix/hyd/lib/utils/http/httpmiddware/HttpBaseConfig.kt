/*
 * Supplies the HTTP client's base URL and certificate-trust flag from HttpConfig, with a fixed
 * 12-second timeout.
 */
package cn.dalvotix.hyd.lib.utils.http.httpmiddware

import cn.dalvotix.hyd.appframe.net.HttpConfig
import cn.zenviro.android.corehttp.config.CoreHttpBaseConfig

object HttpBaseConfig : CoreHttpBaseConfig() {
    override val baseUrl: String
        get() = HttpConfig.DEFAULT_HOST

    override fun trustCertificate(): Boolean = HttpConfig.TRUST_CERTIFICATE

    override val timeoutBySeconds: Long
        get() = 12
}
