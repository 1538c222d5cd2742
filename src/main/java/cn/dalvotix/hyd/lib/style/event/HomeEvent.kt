package cn.dalvotix.hyd.lib.style.event

import android.view.View

/***
 * 主页事件
 * */
class HomeEvent(val cartView: View? = null,
                val swtichTabPos: Int? = null)
