package app.events

import app.history2.OperationHistory

/** Posted on EventBus when an entry is picked in the history bottom sheet: the calculation to put back on the calculator. */
class HistoryItemSelectedEvent(val history: OperationHistory)
