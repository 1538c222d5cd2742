/*
 * Treats a response code as an error when it equals any property value of the ErrorCode object,
 * found by reflection.
 */
package cn.zenviro.android.corehttp.config

import cn.zenviro.android.corehttp.util.CoreHttpThrowable
import kotlin.reflect.full.memberProperties

abstract class CoreHttpResponseErrorConfig {
    open val customErrorCode: MutableList<Int>
        get() = mutableListOf()

    // 获取系统错误码
    private val errorCode: MutableList<Int>
        get() {
            val list = mutableListOf<Int>()
            // Each property is read and cast to Int, so a non-Int property would throw
            // ClassCastException.
            ErrorCode.javaClass.kotlin.memberProperties.forEach {
                list.add(it.get(ErrorCode) as Int)
            }
            return list
        }

    /**
     * For example, isError(404) returns true because ERROR_404 is 404, and isError(0) returns
     * false.
     */
    fun isError(code: Int): Boolean {
        // The reflected list is rebuilt on every call.
        val errorCode = errorCode
        for (i in errorCode) {
            if (i == code) {
                return true
            }
        }
        return false
    }

    fun getCatchErrorListener(): CoreHttpCatchErrorListener? = null

    interface CoreHttpCatchErrorListener {
        fun errorLog(error: CoreHttpThrowable)
    }
}
