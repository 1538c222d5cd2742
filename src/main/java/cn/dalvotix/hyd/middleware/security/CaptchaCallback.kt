package cn.dalvotix.hyd.middleware.security

import android.app.Activity

/**
 * 人机验证结果回调：the host screen the captcha is shown from, and the captcha's answer.
 */
interface CaptchaCallback {
    fun getHostActivity(): Activity?
    fun onVerifyFailed()
    fun onVerifySuccess(ticket: String)
}
