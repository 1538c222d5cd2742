/*
 * Error codes are Int properties of a singleton, and CoreHttpResponseErrorConfig.isError reads
 * every property by reflection, so each new property must be an Int.
 */
package cn.zenviro.android.corehttp.config

/**
 * @Description 系统错误码
 */
object ErrorCode {
    val BAD_PARAMETER_CODE = 40001
    val ERROR_400 = 400
    val ERROR_404 = 404
    val ERROR_500 = 500
    val ERRORCODE_SERVER_BUSY = 501
    val ERROR_DATANULL = 100397
    val ERRORCODE_INVALID_REQUEST = 10001
    val ERRORCODE_INVALID_ADAPTERREST_TOKEN = 10002
    val ERRORCODE_INVALID_SYSTEM_PARAMETER = 10003
    val ERROR_SIGN = 10004
    val ERROR_SIGN_TIMEOUT = 10005
    val ERROR_UNKNOW = 12306
}
