/*
 * Watches the external image store for one activity, and registers lifecycle callbacks so the
 * watch ends when that activity is destroyed. On each change notification it queries the newest
 * image by date added and checks that image's display name.
 */
package cn.zenviro.android.coreui.util

import android.app.Activity
import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import cn.dalvotix.hyd.R

/**
 * While the activity lives, warns with a toast when a new image whose name holds "screenshot"
 * appears in the media store.
 */
object ScreenShotObserver {
    fun observe(activity: Activity) {
        val resolver = activity.contentResolver
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The handler uses the main looper, so onChange runs on the main thread, where the toast
        // can be shown.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, changed: Uri?) {
                val name = try {
                    // Only the first row of a query sorted newest first is read, so each change
                    // checks whichever image was added last.
                    resolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { if (it.moveToFirst()) it.getString(0) else null }
                } catch (e: Exception) {
                    // A failed query, such as one denied by storage permission, gives null and
                    // shows no toast.
                    null
                }
                // The match ignores case, so Screenshot_1.png and SCREENSHOT.jpg both match; a
                // null name does not.
                if (name?.contains("screenshot", true) == true) {
                    Toast.makeText(activity, R.string.sutils_screenshot_warning, Toast.LENGTH_LONG).show()
                }
            }
        }
        // true also delivers changes for URIs beneath the images URI.
        resolver.registerContentObserver(uri, true, observer)
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // The callbacks fire for every activity in the app, and only the observed activity
                // ends the watch.
                if (a !== activity) return
                resolver.unregisterContentObserver(observer)
                // The callback removes itself, so each observe call cleans up after exactly one
                // destroy.
                a.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }
}
