package cn.zenviro.android.sutils.events

/** The same event bus under another name. */
typealias EventDispatcher = cn.zenviro.android.sutils.bus.EventBusHelper
