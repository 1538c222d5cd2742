/*
 * Default singleton entry point whose hooks return an empty base URL and new empty parameter and
 * header maps on each call.
 */
package cn.zenviro.android.corehttp.entrance

/**
 * 默认入口类.可通过singleton模式直接使用方法
 * 请参考[BaseHttpManager]
 */
object CoreHttpManager : BaseHttpManager() {
    override fun dynamicBaseUrl(): String = ""
    override fun dynamicCommonParams() = mutableMapOf<String, String>()
    override fun dynamicHeaders() = mutableMapOf<String, String>()
}
