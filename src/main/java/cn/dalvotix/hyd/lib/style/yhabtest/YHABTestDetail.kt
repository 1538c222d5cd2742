/*
 * Holds one A/B test route entry; type defaults to -1 and every string field starts null.
 */
package cn.dalvotix.hyd.lib.style.yhabtest

import cn.dalvotix.hyd.appframe.net.KeepAttr

class YHABTestDetail : KeepAttr{
    var abdata: String? = null
    var experimentno: String? = null
    var type: Int = -1
    var routedata: String? = null
    var routekey: String? = null
    var tag: String? = null
}
