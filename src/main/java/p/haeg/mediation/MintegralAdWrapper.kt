package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Mintegral ad's session: what the verification needs is read by the ad's content
 * (CampaignNativeAd: the campaign's creative id, request id, HTML and JSON); reported as Mintegral's.
 */
open class MintegralAdWrapper(
    ad: Any,
    activityNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    content: AdContentBase<Any>,
    eventBus: EventBus,
) : ContentKeyedAdWrapper(ad, activityNames, adFormat, mediatorExtraData, content, eventBus, AdSdk.MINTEGRAL)
