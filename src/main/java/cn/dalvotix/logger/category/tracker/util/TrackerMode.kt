/*
 * Declares four enum constants naming tracker modes, with no attached behaviour.
 */
package cn.dalvotix.logger.category.tracker.util

enum class TrackerMode {
    DEBUG_ONLY,
    DEBUG_TRACK,
    RELEASE,
    DISABLE
}
