/*
 * Rewrites local file URLs in an ad's tag and HTML content to the mobile-sdk-file scheme. The two
 * rewrites are handed to the base class's enrichWith as lambdas keyed by content type, so they run
 * only when the base class calls them.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HtmlDataEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    BaseDataEnricher(coroutineDispatcher),
    DataEnricher {

    override fun enrich(params: AdResult2, dataEnricherCallback: EnrichCallback) {
        // The lambdas read params when they are invoked, not when this array is built.
        val pairs = arrayOf(
            ContentType.TAG to { replaceFileUrls(params.tagContent) },
            ContentType.HTML to { replaceFileUrls(params.htmlContent) }
        )
        enrichWith(params, dataEnricherCallback, *pairs)
    }

    companion object {
        fun replaceFileUrls(original: String?): String? =
            original?.let {
                Regex("file:///[\\w\\d./_-]+\\.").replace(it) { m ->
                    m.value.replace("file:///", "mobile-sdk-file://")
                }
            }
    }
}
