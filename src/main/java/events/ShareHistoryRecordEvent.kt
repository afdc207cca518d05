package events

/** Posted on EventBus when the user shares the history row last long-pressed. */
object ShareHistoryRecordEvent
