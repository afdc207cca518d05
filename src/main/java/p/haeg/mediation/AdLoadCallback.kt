package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Adds parts of a loaded ad's markup to its report before the report is sent (HtmlDataEnricher). */
interface AdLoadCallback {
    fun enrich(params: AdResult2, dataEnricherCallback: EnrichCallback)
}

typealias DataEnricher = AdLoadCallback

typealias ContentType = DataEnricherKey

fun interface EnrichCallback {
    fun onEnriched(params: AdResult2)
}

/** Works out each part on its dispatcher, puts the ones found into the report, then calls back. */
abstract class BaseDataEnricher(private val coroutineDispatcher: CoroutineDispatcher) : AdLoadCallback {
    protected fun enrichWith(params: AdResult2, callback: EnrichCallback, vararg parts: Pair<DataEnricherKey, () -> Any?>) {
        CoroutineScope(coroutineDispatcher).launch {
            val found = ConcurrentHashMap<DataEnricherKey, Any>()
            parts.forEach { (key, part) -> runSafely { part() }.getOrNull()?.let { found[key] = it } }
            applyEnrichedData(params, parts.map { it.first }, found)
            callback.onEnriched(params)
        }
    }
}
