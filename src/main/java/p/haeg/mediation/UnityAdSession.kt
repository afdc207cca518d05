package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Unity interstitial's session: the ad read through the request's content, or, when the request
 * carries none, through its JSON where the Unity interstitial config says (read as Bigo's is);
 * reported as Unity's. Like ironSource's interstitial session it is enabled for Unity's own ads, and
 * for any network's ad that came through in-app bidding.
 */
internal class UnityAdSession(
    ad: Any,
    activityNames: List<String>?,
    mediatorExtraData: MediatorExtraData,
    content: AdContentBase<Any>?,
    eventBus: EventBus,
    private val bidding: Boolean,
) : NetworkAdSession(
    ad, activityNames, AdFormat.INTERSTITIAL, mediatorExtraData,
    content ?: BigoAdListener(
        AdFormat.INTERSTITIAL,
        adConfigurationLoader.getAdapterObject(AdSdk.UNITY, AdFormat.INTERSTITIAL) as? UnityConfig,
        ObjectType.UNCACHEABLE,
        AdSdk.UNITY
    ),
    eventBus, AdSdk.UNITY
) {
    private val extraData = mediatorExtraData

    override fun isEnabled(): Boolean = extraData.adSdk == AdSdk.UNITY || bidding
}
