package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time

/**
 * 配送时间日期组件item实体
 */
data class TimeChooserDialogItemBean(
        var time: String? = "",
        var isChecked: Boolean? = false,//是否选中
        var isFullTimes: Boolean? = false//是否已选满
)
