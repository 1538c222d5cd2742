/*
 * Configurable singleton manager: creat stores a base URL, common parameters and headers in shared
 * fields, and the three hooks return those fields, so a later creat call replaces the values for
 * every request that follows.
 */
package cn.zenviro.android.corehttp.entrance

object CoreHttpExtendManager : BaseHttpManager() {
    var baseUrl = ""
    var commonParams: MutableMap<String, String> = mutableMapOf()
    var headers: MutableMap<String, String> = mutableMapOf()

    fun creat(baseUrl: String, commonParams: MutableMap<String, String>,
              headers: MutableMap<String, String>): BaseHttpManager {
        CoreHttpExtendManager.baseUrl = baseUrl
        CoreHttpExtendManager.commonParams = commonParams
        CoreHttpExtendManager.headers = headers
        return CoreHttpExtendManager
    }

    override fun dynamicBaseUrl() = baseUrl

    override fun dynamicCommonParams() = commonParams

    override fun dynamicHeaders() = headers
}
