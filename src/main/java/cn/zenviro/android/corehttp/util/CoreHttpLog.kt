package cn.zenviro.android.corehttp.util

import com.d.a.f
import com.d.a.h

object CoreHttpLog {

    /**
     * Runs once, when the object is first touched, before any log call.
     */
    init {
        h.a()
    }

    /**
     * Off by default; nothing is logged until a caller sets this to true.
     */
    var print = false

    /**
     * Log.d
     */
    fun d(msg: String) {
        if (print) {
            f.a(msg, *arrayOf<Any>())
        }
    }

    /**
     * Log.e
     */
    fun e(msg: String) {
        if (print) {
            f.b(msg, *arrayOf<Any>())
        }
    }

    /**
     * Log.i
     */
    fun i(msg: String) {
        if (print) {
            f.c(msg, *arrayOf<Any>())
        }
    }

    fun json(msg: String) {
        if (print) {
            f.a(msg)
        }
    }
}
