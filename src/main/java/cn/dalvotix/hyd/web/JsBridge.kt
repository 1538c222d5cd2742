package cn.dalvotix.hyd.web

/** The object a web screen hands its page (WebViewCallback.createJsBridge), let go with the screen. */
interface JsBridge {
    fun onDestroy() {}

    fun release() {}
}
