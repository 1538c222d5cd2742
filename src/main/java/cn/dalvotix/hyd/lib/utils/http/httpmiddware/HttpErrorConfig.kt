/*
 * An error config that keeps the parent's custom error-code list as it is.
 */
package cn.dalvotix.hyd.lib.utils.http.httpmiddware

import cn.zenviro.android.corehttp.config.CoreHttpResponseErrorConfig

object HttpErrorConfig : CoreHttpResponseErrorConfig() {
    override val customErrorCode: MutableList<Int>
        get() = super.customErrorCode
}
