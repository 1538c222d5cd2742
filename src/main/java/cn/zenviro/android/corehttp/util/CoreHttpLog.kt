/*
 * Wraps the orhanobut Logger behind one switch: each method logs only while print is true, which
 * starts false, and Logger is initialised once when the object is first used.
 */
package cn.zenviro.android.corehttp.util

import com.orhanobut.logger.Logger

object CoreHttpLog {

    init {
        Logger.init()
    }

    var print = false

    /**
     * Log.d
     */
    fun d(msg: String) {
        if (print) {
            // The empty argument array passes msg as the format string with no arguments.
            Logger.d(msg, *arrayOf<Any>())
        }
    }

    /**
     * Log.e
     */
    fun e(msg: String) {
        if (print) {
            Logger.e(msg, *arrayOf<Any>())
        }
    }

    /**
     * Log.i
     */
    fun i(msg: String) {
        if (print) {
            Logger.i(msg, *arrayOf<Any>())
        }
    }

    /**
     * Pretty-prints a JSON string through Logger.json.
     */
    fun json(msg: String) {
        if (print) {
            Logger.json(msg)
        }
    }
}
