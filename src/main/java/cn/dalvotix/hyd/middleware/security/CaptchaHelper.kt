/*
 * Starts the captcha screen and delivers its answer to a CaptchaCallback. startVerify attaches a
 * fresh headless ResultFragment to the host, replacing one left over from an earlier call. It
 * launches the captcha from that fragment, so the result arrives in
 * ResultFragment.onActivityResult. There, RESULT_OK with a non-empty ticket calls onVerifySuccess
 * and anything else calls onVerifyFailed. The fragment then drops its callback and removes itself.
 */
package cn.dalvotix.hyd.middleware.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils

/**
 * 人机验证：the captcha screen is another part of the app, named by class name; it answers
 * RESULT_OK with the "ticket" extra. A headless fragment on the host screen waits for that answer.
 */
object CaptchaHelper {
    const val CAPTCHA_ACTIVITY = "cn.dalvotix.hyd.security.CaptchaActivity"
    const val REQUEST_CODE = 1
    private const val TAG = "captcha_helper"

    fun startVerify(phone: String?, callback: CaptchaCallback) {
        val activity = callback.getHostActivity() as? FragmentActivity
        // A host that is missing, is not a FragmentActivity, or is finishing fails at once,
        // because no fragment can be added to it.
        if (activity == null || activity.isFinishing) {
            callback.onVerifyFailed()
            return
        }
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag(TAG) as? ResultFragment)?.let { fm.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        val fragment = ResultFragment()
        fragment.callback = callback
        // commitNow attaches the fragment before startActivityForResult is called on it.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.startActivityForResult(Intent().setClassName(activity, CAPTCHA_ACTIVITY).putExtra("phone", phone), REQUEST_CODE)
    }

    class ResultFragment : Fragment() {
        var callback: CaptchaCallback? = null

        override fun onAttach(context: Context?) {
            super.onAttach(context)
            // After the activity is recreated the callback field is empty, so the host itself is
            // used if it implements CaptchaCallback.
            if (callback == null) callback = context as? CaptchaCallback
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Results for other request codes are left alone, and the fragment and its callback
            // stay in place.
            if (requestCode != REQUEST_CODE) return
            val ticket = data?.getStringExtra("ticket")
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(ticket)) callback?.onVerifySuccess(ticket!!) else callback?.onVerifyFailed()
            // Cleared so that no later result reaches this callback.
            callback = null
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
