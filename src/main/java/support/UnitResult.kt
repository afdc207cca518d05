package support

/** The result of a callback that has nothing to give back (the Mintegral force close's). */
object UnitResult
