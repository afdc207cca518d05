package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Mintegral ad's session: like Bigo's, what the verification needs is read by the ad's content
 * (CampaignNativeAd: the campaign's creative id, request id, HTML and JSON); the session reports the
 * ad as Mintegral's, keyed by the campaign's creative id.
 */
open class MintegralAdWrapper(
    ad: Any,
    activityNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    private val content: AdContentBase<Any>,
    eventBus: EventBus,
) : BigoAdWrapper(ad, activityNames, adFormat, mediatorExtraData, content, eventBus) {

    override fun getAdSdk(): AdSdk = AdSdk.MINTEGRAL

    override fun resolveAdKey(adObjectLike: Any?): String = content.getCreativeId().orEmpty()

    override fun getCreativeId(): String? = content.getCreativeId()
}
