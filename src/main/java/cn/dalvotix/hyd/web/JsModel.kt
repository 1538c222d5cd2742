package cn.dalvotix.hyd.web

/** The page's get call (JSON): the stored value of key, handed to the page's function cb. */
class JsModel(var key: String? = null, var cb: String? = null)
