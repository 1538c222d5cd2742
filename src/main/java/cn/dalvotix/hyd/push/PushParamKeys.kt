/*
 * Holds the parameter name under which the push registration id is sent.
 */
package cn.dalvotix.hyd.push

/**
 * 推送接口的参数名.
 */
object PushParamKeys {
    fun registrationIdKey() = "registrationid"
}
