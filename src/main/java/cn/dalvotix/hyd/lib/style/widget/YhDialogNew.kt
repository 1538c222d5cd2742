/*
 * Collects a dialog's title, message, button labels, click listeners and dismiss flags through
 * chained setters that each return the same instance, then show() passes the whole object as a
 * Serializable Intent extra to an activity launch. Setters taking a string resource id resolve it
 * at once through the Application context.
 */
package cn.dalvotix.hyd.lib.style.widget

import android.app.Application
import android.content.Intent
import android.support.annotation.StringRes
import android.view.View
import java.io.Serializable

class YhDialogNew constructor(val context: Application) : Serializable {
    var mCanDismissByClick: Boolean = true
    var warnningMode: Boolean = false

    /**
     * One-way switch: nothing here sets warnningMode back to false.
     */
    fun setWarningMode(): YhDialogNew {
        warnningMode = true
        return this
    }

    fun setConfirm(@StringRes resid: Int): YhDialogNew {
        confirm = context.getString(resid)
        return this
    }

    fun setConfirm(confirm: String) : YhDialogNew {
        this.confirm = confirm
        return this
    }

    fun setCancel(@StringRes resid: Int): YhDialogNew {
        cancel = context.getString(resid)
        return this
    }

    fun setCancel(cancel: String): YhDialogNew {
        this.cancel = cancel
        return this
    }

    /**
     * These stay uninitialized until a setConfirm or setCancel overload runs, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var confirm: String
    lateinit var cancel: String

    fun setCancelOnTouchOutside(cancel: Boolean): YhDialogNew {
        // This writes dismissByClick, not mCanDismissByClick, which no setter here changes.
        dismissByClick = cancel
        return this
    }

    fun setMessage(@StringRes resid: Int): YhDialogNew {
        msg = context.getString(resid)
        return this
    }

    fun setMessage(string: String): YhDialogNew {
        this.msg = string
        return this
    }

    fun setDialogTitle(@StringRes resid: Int): YhDialogNew {
        mTitle = context.getString(resid)
        return this
    }

    fun setDialogTitle(title: String): YhDialogNew {
        this.mTitle = title
        return this
    }

    fun setOnComfirmClick(listener: View.OnClickListener): YhDialogNew {
        this.confirmClickListener = listener
        return this
    }

    fun setOnCancelClick(listener: View.OnClickListener): YhDialogNew {
        this.cancelClickListener = listener
        return this
    }

    fun show() {
        val intent = Intent()
        // The launch comes from an Application context, outside any activity task, so Android
        // requires FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The receiving side reads the dialog back under the "EXTRA_DIALOG" key.
        intent.putExtra("EXTRA_DIALOG", this)
        context.startActivity(intent)
    }

    lateinit var msg: String
    lateinit var mTitle: String
    var dismissByClick: Boolean = true
    lateinit var cancelClickListener: View.OnClickListener
    lateinit var confirmClickListener: View.OnClickListener

}
