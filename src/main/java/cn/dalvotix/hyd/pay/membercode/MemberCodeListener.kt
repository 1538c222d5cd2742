package cn.dalvotix.hyd.pay.membercode

/** MixPayFragment 通知会员码页: the password step passed (back to the balance code) or the payment succeeded. */
interface MemberCodeListener {
    fun updatePayCodeState(memberMode: Boolean)
    fun showMixPaySuccess()
}
