/*
 * Checks one runtime permission with ContextCompat, returning true only when it is granted and
 * false otherwise.
 */
package cn.zenviro.android.sutils.commonutil.permission

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

object PermissionUtils {
    fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
