package cn.dalvotix.hyd.lib.style.widget.bottomnavigationbar

/**
 * 底部导航项
 */
class BottomNavigationItem {
    companion object {
        /** Corner radius of an item's badge, in dp. */
        const val DEFAULT_CORNER_RADIUS_DIP = 10f
    }
}
