/*
 * Top-level A/B test config response: the experiment list plus a configresult string.
 */
package cn.dalvotix.hyd.lib.style.yhabtest

import cn.dalvotix.hyd.appframe.net.KeepAttr

import java.util.ArrayList

class YHABTestResp : KeepAttr {
    var abtestlist: ArrayList<YHABTestListModel>? = null
    var configresult: String? = null
}
