package events

/** Posted on EventBus when the user deletes the history row last long-pressed. */
object DeleteHistoryRecordEvent
