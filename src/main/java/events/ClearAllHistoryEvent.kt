package events

/** Posted on EventBus when the user confirms clearing the whole history. */
object ClearAllHistoryEvent
