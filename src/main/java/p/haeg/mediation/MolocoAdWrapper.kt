package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Moloco ad's session: what the verification needs is read by the ad's content
 * (MolocoMetaDataExtractor: the bid's creative id and markup); reported as Moloco's.
 */
class MolocoAdWrapper(
    ad: Any,
    allowedPlayerClassNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    adObjectExtractor: AdContentBase<Any>,
    eventBus: EventBus,
) : ContentKeyedAdWrapper(ad, allowedPlayerClassNames, adFormat, mediatorExtraData, adObjectExtractor, eventBus, AdSdk.MOLOCO)
