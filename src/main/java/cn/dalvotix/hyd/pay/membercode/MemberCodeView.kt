/*
 * What the member code page shows: the check number, grade, code bitmap and loading state.
 */
package cn.dalvotix.hyd.pay.membercode

import android.graphics.Bitmap

interface MemberCodeView {
    fun showCheckCodeNum(num: String)
    fun showMemberLevel(gradeId: Int)
    fun showCodeBitmap(bitmap: Bitmap)
    fun showLoading(isLoading: Boolean)
    fun onRefreshCodeClick()
}
