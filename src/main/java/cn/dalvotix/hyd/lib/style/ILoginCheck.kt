/*
 * Contract for a screen waiting on a login result, exposing its activity.
 */
package cn.dalvotix.hyd.lib.style

import android.app.Activity

interface ILoginCheck {

    val atyContext: Activity?

    val isAtyAlive: Boolean

    //    0 用户退出了登录 1 用户登录成功
    fun onLoginActivityResult(result: Int)
}
