package cn.dalvotix.hyd.web

/** The page's cart call: the cart's count, handed to the page's function cb. */
class JSCartInfo(var cb: String? = null)
