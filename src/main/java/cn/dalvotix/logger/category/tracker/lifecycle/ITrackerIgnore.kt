/*
 * Lets an Activity leave tracking by returning true from isIgnored.
 */
package cn.dalvotix.logger.category.tracker.lifecycle

/**
 * 从埋点中去除该 Activity
 */
interface ITrackerIgnore {
    fun isIgnored(): Boolean
}
