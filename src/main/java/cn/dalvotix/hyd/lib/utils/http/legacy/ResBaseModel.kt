package cn.dalvotix.hyd.lib.utils.http.legacy

/**
 * The envelope's code and message with its data parsed, for a Subscriber typed on ResBaseModel
 * (HttpGetCreate, HttpPostCreate fill it); Gson reads the whole envelope into it as well.
 */
class ResBaseModel<T> {
    @JvmField
    var code: Int = 0
    @JvmField
    var message: String? = null
    @JvmField
    var data: T? = null

    fun isSuccess() = code == 0
}
