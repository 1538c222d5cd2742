/*
 * Integer codes for home dialog types and their success or failure outcomes.
 */
package cn.dalvotix.hyd.lib.utils.homedialog

object HomeDialogExtra {
    val TYPE_UPDATE = 0
    val TYPE_SALE = 1

    val STATUS_SUCCESS = 0
    val STATUS_FAILED = 1
}
