package tracking

/** The size of a usage record (the calculator's key presses, the crash reporter's queue); its callers only set it. */
class UsageTracker(val capacity: Int)
