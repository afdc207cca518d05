package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * An ad's session like Bigo's (everything read by the ad's content), reported as the given network's
 * and keyed by the creative id its content read.
 */
open class ContentKeyedAdWrapper(
    ad: Any,
    activityNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    private val content: AdContentBase<Any>,
    eventBus: EventBus,
    adSdk: AdSdk,
) : NetworkAdSession(ad, activityNames, adFormat, mediatorExtraData, content, eventBus, adSdk) {

    override fun resolveAdKey(adObjectLike: Any?): String = content.getCreativeId().orEmpty()

    override fun getCreativeId(): String? = content.getCreativeId()
}
