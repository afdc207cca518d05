package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Yandex ad's session: like Bigo's, everything the verification needs (request id, ad key,
 * creative type, data) is read by the ad's content; the session reports the ad as Yandex's.
 */
class RewardedAdWrapper3(
    ad: Any,
    activityNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    content: AdContentBase<Any>,
    eventBus: EventBus,
) : NetworkAdSession(ad, activityNames, adFormat, mediatorExtraData, content, eventBus, AdSdk.YANDEX)
