/*
 * Carries one of three location states in a BaseEvent; each state holds an integer code 0–2.
 */
package cn.dalvotix.hyd.lib.utils.address.event

import cn.dalvotix.hyd.appframe.net.event.BaseEvent

class LocationEvent : BaseEvent {
    var status: Status
    constructor(status: Status) : super() {
        this.status = status
    }

    enum class Status(var status: Int) {
        STATUS_ING(0), STATUS_FINISHED(1), STATUS_NOT_OPEN(2)
    }
}
