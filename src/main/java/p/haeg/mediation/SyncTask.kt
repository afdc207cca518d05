package p.haeg.mediation

/** Told the result of each config sync round. */
fun interface AhCallback {
    fun onSyncResult(result: EndPointResult)
}

/** A config kept in step with the server by the sync loop. */
interface SyncTask {
    fun isEnabled(): Boolean
    suspend fun sync(callback: AhCallback): EndPointResult
    fun markStarted()
    /** How often to sync again; 0 or less for never. */
    fun getPeriodMillis(): Long
    fun reset()
}
