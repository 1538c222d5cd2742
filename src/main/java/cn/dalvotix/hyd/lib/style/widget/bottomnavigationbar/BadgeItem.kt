/*
 * Pairs optional color resource ids for a badge's text and background; either may be null.
 */
package cn.dalvotix.hyd.lib.style.widget.bottomnavigationbar

import android.support.annotation.ColorRes

data class BadgeItem(
        @ColorRes val textColor : Int?,
        @ColorRes val background : Int?
)
