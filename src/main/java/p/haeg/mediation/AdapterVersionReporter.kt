/*
 * Turns the adapters map into log lines, one per entry, walked in the TreeMap's key order.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import java.util.TreeMap

/** Logs each registered adapter's version and status (debug runs only). */
object AdapterVersionReporter {
    fun report(adapters: TreeMap<AdSdk, VersionedAdNetwork>) {
        adapters.forEach { (sdk, adapter) ->
            val status = adapter.resume()
            // Only a VERSION_MISMATCH status from resume() adds the suffix; every other status
            // logs the bare line.
            Logger.log("Adapter ${sdk.displayName}: version ${adapter.result}, supported ${adapter.hide()}" +
                if (status == AdapterStatus.VERSION_MISMATCH) " - version mismatch" else "")
        }
    }
}
