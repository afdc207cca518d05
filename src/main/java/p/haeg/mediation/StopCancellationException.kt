package p.haeg.mediation

import java.util.concurrent.CancellationException

/** Cancels a time-limit timer for a pause: the elapsed time is kept and the task goes on. */
class StopCancellationException : CancellationException()
