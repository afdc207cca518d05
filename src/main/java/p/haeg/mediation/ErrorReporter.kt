package p.haeg.mediation

/** Where the SDK's handlers report an error they caught and went on from: the SDK's log. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable?) = Logger.logException(error)
}
