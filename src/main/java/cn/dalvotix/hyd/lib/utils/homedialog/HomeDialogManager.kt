/*
 * Shared state for home-screen dialogs, kept in one lazily created instance and driven by
 * HomeDialogEvent results. A successful sale event stores its runnable; a failed update event then
 * starts the pending jumpIntent once, or else runs that stored runnable.
 */
package cn.dalvotix.hyd.lib.utils.homedialog

import android.content.Intent
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.zenviro.android.sutils.storage.SharedStore

class HomeDialogManager private constructor() {
    var isAbleSaleDialog = false
    var isAbleUpdateDialog = true

    var mSaleDialogRunnable: Runnable? = null
    var mSaleDialogCloseRunnable: Runnable? = null

    var addressDialogActivityClose = false

    var jumpIntent: Intent? = null


    fun addressFailedOnBack() {
        mSaleDialogRunnable?.run()
    }

    fun cleanRunnable() {
        mSaleDialogRunnable = null
        mSaleDialogCloseRunnable = null
    }

    fun onBack(event: HomeDialogEvent) {
        val type = event.type
        when (type) {
            HomeDialogExtra.TYPE_UPDATE -> {
                if (event.isSuccess()) {
                    isAbleUpdateDialog = true
                } else {
                    // A set close flag swallows one failed update event and is reset, leaving
                    // jumpIntent and isAbleUpdateDialog unchanged.
                    if (addressDialogActivityClose) {
                        addressDialogActivityClose = false
                        return
                    }
                    isAbleUpdateDialog = false
                    val intent = jumpIntent
                    if (intent != null) {
                        YhStoreApplication.getInstance().startActivity(intent)
                        // Clearing jumpIntent makes the jump happen only once; the next failure
                        // falls back to the sale runnable.
                        jumpIntent = null
                    } else {
                        addressFailedOnBack()
                    }
                }
            }
            HomeDialogExtra.TYPE_SALE -> {
                if (event.isSuccess()) {
                    mSaleDialogRunnable = event.mRunnable
                }
            }
        }
    }

    fun cleanDialogPid() {
        SharedStore.getInstance().remove(mDialogPid)
    }


    /**
     * Order matters: the saved dialog_pid key is removed and the close runnable runs before both
     * runnables are cleared.
     */
    fun closeSaleDialog() {
        cleanDialogPid()
        mSaleDialogCloseRunnable?.run()
        cleanRunnable()
    }

    val mDialogPid = "dialog_pid"


    companion object {
        val instance: HomeDialogManager by lazy {
            HomeDialogManager()
        }
    }
}
