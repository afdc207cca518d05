package callbacks

/** The fragment component's generated injector interface of the history screen. */
interface HistoryInjectorEntry
