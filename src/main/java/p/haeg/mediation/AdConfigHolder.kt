package p.haeg.mediation

/** Tracks one ad's verification run: when its quality check started. */
class AdConfigHolder {
    @Volatile
    var startTimeMillis: Long = 0L
        private set

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }
}
