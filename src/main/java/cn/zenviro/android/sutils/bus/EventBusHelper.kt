package cn.zenviro.android.sutils.bus

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus, over EventBus.getDefault(). Java reaches it as INSTANCE, INS, instance or
 * EventBusHelper (all this object), or as bus (the EventBus itself).
 */
object EventBusHelper {
    @JvmField val bus: EventBus = EventBus.getDefault()
    @JvmField val INS: EventBusHelper = this
    @JvmField val instance: EventBusHelper = this
    @JvmField val EventBusHelper: EventBusHelper = this

    @JvmStatic fun post(event: Any?) = bus.post(event)

    @JvmStatic fun postSticky(event: Any?) = bus.postSticky(event)

    /** A subscriber already registered is left as it is. */
    @JvmStatic fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic fun unregister(subscriber: Any) = bus.unregister(subscriber)

    @JvmStatic fun <T> findStickyEvent(eventType: Class<T>): T = bus.getStickyEvent(eventType)

    @JvmStatic fun <T> removeStickyEvent(eventType: Class<T>): T = bus.removeStickyEvent(eventType)
}
