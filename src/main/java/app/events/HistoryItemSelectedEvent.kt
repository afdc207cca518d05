package app.events

/** Posted on EventBus when an entry is picked in the history bottom sheet. */
object HistoryItemSelectedEvent
