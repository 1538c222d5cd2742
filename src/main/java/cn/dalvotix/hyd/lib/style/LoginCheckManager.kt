/*
 * Keeps a single caller waiting for a login and reports the result back to it when a login or
 * logout event arrives. Each checkUserLogin overload returns true when already logged in;
 * otherwise it stores the caller, opens a login screen and returns false. Only one caller is kept,
 * so a second check before the first resolves replaces it, and the first never hears back.
 */
package cn.dalvotix.hyd.lib.style

import android.content.Intent
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.login.ExitLoginEvent
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent
import cn.zenviro.android.sutils.navigation.Navigator
import org.greenrobot.eventbus.Subscribe

object LoginCheckManager {

    /**
     * Cleared after every event and after every successful check.
     */
    private var pendingLoginContext: ILoginCheck? = null

    fun checkUserLogin(context: ILoginCheck): Boolean {
        return if (!AuthManager.getInstance().login()) {
            pendingLoginContext = context
            context.atyContext?.apply {
                Navigator.jump(this, "cn.dalvotix.hyd.member.account.LoginActivity")
            }
            false
        } else {
            pendingLoginContext = null
            true
        }
    }

    fun checkUserLogin(context: ILoginCheck, intent: Intent): Boolean {
        return if (!AuthManager.getInstance().login()) {
            pendingLoginContext = context
            // Starts the given intent instead of the default login screen; with a null activity
            // nothing opens, yet the caller stays pending.
            context.atyContext?.startActivity(intent)
            false
        } else {
            pendingLoginContext = null
            true
        }
    }

    @Deprecated("@checkUserLogin(context: ILoginCheck)")
    fun checkUserLogin(activity: BaseYHActivity): Boolean {
        return if (!AuthManager.getInstance().login()) {
            pendingLoginContext = activity
            Navigator.jump(activity, "cn.dalvotix.hyd.member.account.LoginActivity")
            false
        } else {
            pendingLoginContext = null
            true
        }
    }

    /**
     * 退出登录
     */
    @Subscribe
    fun onEvent(event: ExitLoginEvent) {
        // Logout reports 0 to the waiting caller without checking whether its activity is still
        // alive.
        pendingLoginContext?.onLoginActivityResult(0)
        pendingLoginContext = null
    }

    /**
     * 登录成功
     */
    @Subscribe
    fun onEvent(event: UserLoginStateEvent) {
        // A login event with login false only clears the caller; with true, a live caller gets 1
        // or 0 from a fresh login check.
        if (event.login) {
            pendingLoginContext?.run {
                if (isAtyAlive) {
                    if (AuthManager.getInstance().login()) {
                        onLoginActivityResult(1)
                    } else {
                        onLoginActivityResult(0)
                    }
                }
            }
        }
        pendingLoginContext = null
    }
}
