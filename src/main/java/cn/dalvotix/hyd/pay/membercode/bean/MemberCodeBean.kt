package cn.dalvotix.hyd.pay.membercode.bean

import cn.dalvotix.hyd.appframe.net.KeepAttr

/** 会员码: the card, its grade and the virtual card number the bar code shows; balance in cents. */
class MemberCodeBean : KeepAttr {
    var cardno: String? = null
    var gradeid: Int? = null
    var nickname: String? = null
    var mobile: String? = null
    var virtualmembercard: String? = null
    var balance: Long? = null

    companion object {
        const val registerGradeId = 0
    }
}
