package cn.dalvotix.hyd.pay.membercode

/** 混合支付 (余额不足) 的结果, told to the code page. */
interface MixPayListener {
    fun showMixPayCancelDialog()
}
