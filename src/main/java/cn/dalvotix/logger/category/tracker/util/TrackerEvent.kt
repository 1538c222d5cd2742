/*
 * Captures the page context held by Tracker at construction into a Gson-serializable record: the
 * init block copies the current, previous and parent page values once, and time is set when the
 * object is created. toJson serializes through GsonUtils and toPrettyJson through PRETTY_GSON.
 */
package cn.dalvotix.logger.category.tracker.util

import cn.dalvotix.logger.category.tracker.Tracker
import cn.dalvotix.logger.util.GsonUtils
import com.google.gson.annotations.SerializedName

internal class TrackerEvent {
    /**
     * Milliseconds since the epoch, fixed at construction.
     */
    @SerializedName("time")
    internal var time:Long = System.currentTimeMillis()

    @SerializedName("page")
    private var page: String? = null

    @SerializedName("pageTitle")
    var pageTitle: String

    @SerializedName("pageClass")
    var pageClass: String

    @SerializedName("previousPage")
    private var previousPage: String? = null

    @SerializedName("previousPageClass")
    private var previousPageClass: String? = null

    @SerializedName("parent")
    private var parent: String? = null

    @SerializedName("parentClass")
    private var parentClass: String? = null

    /**
     * Values are read only here, so later changes to Tracker leave an existing event's strings as
     * they were.
     */
    init {
        page = Tracker.page
        pageTitle = Tracker.pageTitle
        pageClass = Tracker.pageClass
        previousPage = Tracker.previousPage
        previousPageClass = Tracker.previousPageClass
        parent = Tracker.parent
        parentClass = Tracker.parentClass
    }

    fun toJson(): String {
        return GsonUtils.toJson(this)
    }

    fun toPrettyJson(): String {
        return PRETTY_GSON.toJson(this)
    }
}
