/*
 * Result holder for pay-password calls, plus shared constants: integer 1/0 codes and the string
 * keys of the pay settings. Java reaches the companion values through the @JvmStatic accessors.
 */
package cn.dalvotix.hyd.middleware.password

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * 支付密码接口的结果 (result: "1" 成功, "0" 失败); companion 里是各接口共用的状态值和支付设置的 key.
 */
class BasePaypasswordBean : KeepAttr {
    /**
     * Stays null until a response fills it. Java reads it as getResult(), which
     * PayVerificationPresenter passes on, and "1" means success.
     */
    var result: String? = null

    companion object {
        /**
         * The six int pairs all use 1 for yes, success or done and 0 for the opposite.
         */
        val statusYes = 1
        val statusNo = 0
        val successCode = 1
        val failureCode = 0
        val resultSuccess = 1
        val resultFailed = 0
        /** 允许使用付款码 */
        val allowBarcodePayKey = "allowusebarcodepay"
        /** 小额免密 */
        val smallAmountWithoutPasswordKey = "allowsmallamountwithoutpassword"
        /** 设置页开关 (小额免密) 验证密码后开启 */
        val switchKey = "allowsmallamountwithoutpassword"
        /** 只校验支付密码, 不改设置 */
        val verifyKey = "verifypaypassword"

        @JvmStatic
        fun statusYes() = statusYes

        /**
         * Same for statusNo(), which returns 0.
         */
        @JvmStatic
        fun statusNo() = statusNo
    }
}
