/*
 * Contract for screens: implementers supply the owning activity and show or hide error and loading
 * states, while the application context and toasts get default bodies from YhStoreApplication and
 * UiUtil.
 */
package cn.dalvotix.hyd.lib.style.activity

import android.content.Context
import android.support.v7.app.AppCompatActivity

import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.lib.style.UiUtil

interface BaseInterface {
    fun application(): Context {
        return YhStoreApplication.getInstance().applicationContext
    }

    fun lifeCycleOwner(): AppCompatActivity

    fun showError(show: Boolean)

    fun showLoading(show: Boolean)

    fun toast(resid: Int) {
        UiUtil.showToast(resid)
    }

    fun toast(content: String) {
        UiUtil.showToast(content)
    }

}
