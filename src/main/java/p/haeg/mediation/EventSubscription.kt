package p.haeg.mediation

/** A callback subscribed to one AdEvent; release drops the callback. */
open class EventSubscription<T>(val event: AdEvent, callback: ((T) -> Unit)?) {
    var callback: ((T) -> Unit)? = callback
        private set

    fun release() {
        callback = null
    }

    /** The same subscription with the argument names PlayerBlockerEventsCollector passes. */
    constructor(eventHandler: (T) -> Unit, event: AdEvent) : this(event, eventHandler)
}
