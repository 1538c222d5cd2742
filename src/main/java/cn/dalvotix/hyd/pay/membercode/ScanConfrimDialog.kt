package cn.dalvotix.hyd.pay.membercode

/** 扫码确认: the answer types the scan confirmation hands back to the member code. */
class ScanConfrimDialog {
    companion object {
        const val confirmType = 1
    }
}
