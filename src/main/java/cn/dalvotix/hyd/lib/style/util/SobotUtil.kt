/*
 * Opens the Sobot customer chat for a logged-in member, passing the member's uid, nickname and
 * phone plus a custom map holding the access token and mobile number. A member who is not logged
 * in is sent to the login activity instead.
 */
package cn.dalvotix.hyd.lib.style.util

import android.content.Context
import android.content.Intent

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.utils.auth.AuthManager

import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information

object SobotUtil {
    val SOBOT_APPKEY = "YOUR_SOBOT_APPKEY"
    val VERSON_NAME_KEY = "appversion"
    val SOBOT_HOST = "https://ten.sobot.com/"
    /**
     * 24 * 60 = 1440, the value handed to hideHistoryMsg below.
     */
    val HISTORY_TIME = 24 * 60L

    fun startChat(context: Context?) {
        if (AuthManager.getInstance().isMemberLogin) {
            val info = Information()
            val authManager = AuthManager.getInstance()
            // Each missing member field is sent as an empty string rather than null.
            val uid = authManager?.uid ?: ""
            info.setUid(uid)
            val uname = authManager?.nickname ?: ""
            info.setUname(uname)
            val tel = authManager?.phone ?: ""
            info.setTel(tel)
            info.setAppkey(SOBOT_APPKEY)//应用标识
            info.setUseVoice(true)//语音开关
            info.setInitModeType(2)//初始化模式
            val hashMap = HashMap<String, String>()
            val accessToken = authManager?.authInfo?.access_token ?: ""
            hashMap["access_token"] = accessToken
            val phone = authManager?.phone ?: ""
            hashMap["mobile"] = phone
            info.setCustomInfo(hashMap)


            // The notification flag, channel setup and history hiding are applied before
            // startSobotChat, so they are in place when the chat opens.
            SobotApi.setNotificationFlag(context, true, R.drawable.ic_home_icon, R.drawable.ic_home_icon)
            SobotApi.initSobotChannel(context, "") //预初始化
            SobotApi.hideHistoryMsg(context, HISTORY_TIME) //屏蔽1天内login前的聊天记录
            SobotApi.startSobotChat(context, info)
        } else {
            if (context != null)
                // The login screen is started from a class name string, so renaming that class
                // breaks this call without a compile error. With a null context, nothing happens.
                context.startActivity(Intent().setClassName(context, "cn.dalvotix.hyd.member.account.LoginActivity"))
        }
    }
}
