package p.haeg.mediation

/** An EventSubscription whose callback gives a result back (dropped: the bus only calls it). */
class EventSubscriber<T>(event: AdEvent, handler: (T) -> Any?) : EventSubscription<T>(event, { value: T -> handler(value) })
