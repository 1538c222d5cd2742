/*
 * Holds correctCode as 0, outside ErrorCode, so isError never matches it.
 */
package cn.zenviro.android.corehttp.config

val correctCode = 0
