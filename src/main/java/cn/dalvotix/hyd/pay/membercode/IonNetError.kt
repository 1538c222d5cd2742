package cn.dalvotix.hyd.pay.membercode

/** 会员码/付款码加载失败 (无网络): the host shows its error page. */
interface IonNetError {
    fun showErrorState()
}
