/*
 * Copies enriched values into an AdResult2 for each requested key that the map holds. Keys missing
 * from the map, and keys other than HTML, TAG and CONTENT, are skipped.
 */
package p.haeg.mediation

import org.json.JSONObject
import java.util.concurrent.ConcurrentMap

fun applyEnrichedData(
    param: AdResult2,
    dataEnricherKeys: List<DataEnricherKey>,
    enrichedDataMap: ConcurrentMap<DataEnricherKey, Any>,
) {
    dataEnricherKeys.forEach { key ->
        when (key) {
            DataEnricherKey.HTML -> {
                // The cast throws ClassCastException if the value stored for this key has a
                // different type.
                enrichedDataMap[key]?.let {
                    param.setHtml(it as String)
                }
            }

            DataEnricherKey.TAG -> {
                enrichedDataMap[key]?.let {
                    param.setTag(it as String)
                }
            }

            DataEnricherKey.CONTENT -> {
                enrichedDataMap[key]?.let {
                    param.setContent(it as JSONObject)
                }
            }

            else -> Unit
        }
    }
}
