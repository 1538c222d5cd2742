package cn.dalvotix.hyd.common.event

/** Posted on the event bus when a share comes back from WeChat: whether it was sent. */
class ShareResultEvent(private val success: Boolean) {
    fun isSuccess(): Boolean = success
}
