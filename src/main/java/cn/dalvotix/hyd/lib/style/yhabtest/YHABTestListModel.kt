/*
 * Holds one experiment from the A/B test response, with start and end dates defaulting to 0 and
 * its route entries in abtestdetaillist.
 */
package cn.dalvotix.hyd.lib.style.yhabtest

import cn.dalvotix.hyd.appframe.net.KeepAttr

import java.util.ArrayList

class YHABTestListModel : KeepAttr{
    var experimentno: String? = null
    var key: String? = null
    var startdate: Long = 0
    var enddate: Long = 0
    var groupkey: String? = null
    var abtestdetaillist: ArrayList<YHABTestDetail>? = null
}
