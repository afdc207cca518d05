package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Mintegral interstitial's session: MintegralAdWrapper on the ad's campaign (CampaignNativeAd),
 * searched as deep as the interstitial config says (an empty config without one).
 */
internal class MintegralDataProvider(
    ad: Any?,
    activityNames: List<String>?,
    mediatorExtraData: MediatorExtraData,
    config: MintegralAdConfig?,
    eventBus: EventBus
) : MintegralAdWrapper(
    ad ?: Any(),
    activityNames,
    AdFormat.INTERSTITIAL,
    mediatorExtraData,
    CampaignNativeAd(
        config ?: MintegralInterstitialConfig(null),
        mediatorExtraData.mediatorSdk,
        AdFormat.INTERSTITIAL,
        ObjectType.UNCACHEABLE
    ),
    eventBus
)
