package viewmodels

/** State of the age calculation, shown by the age screen's state collector. */
sealed interface DateDiffState

/** Nothing calculated: placeholders shown, indicator hidden. */
object DateDiffReset : DateDiffState

object DateDiffLoading : DateDiffState

/** A date is missing, so nothing can be calculated. */
object DateDiffError : DateDiffState

/** The age and the time to the next birthday have been published. */
object DateDiffDone : DateDiffState
