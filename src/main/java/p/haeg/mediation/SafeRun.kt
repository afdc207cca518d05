package p.haeg.mediation

/** Runs block, holding what it throws (other than cancellation) in the result after logging it. */
inline fun <T> runSafely(block: () -> T): Result<T> = try {
    Result.success(block())
} catch (e: java.util.concurrent.CancellationException) {
    throw e
} catch (e: Throwable) {
    e.asLogErr()
    Result.failure(e)
}

fun Throwable.asLogErr() = Logger.logError(this)
