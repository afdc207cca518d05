package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A native ad's session for a network whose native data is read as Bigo's is (the network's
 * native config, JsonMetaDataExtractor); the session reports the ad as the given network's.
 */
internal open class NativeAdSession(
    ad: Any,
    mediatorExtraData: MediatorExtraData,
    config: BaseConfig?,
    private val sdk: AdSdk,
    eventBus: EventBus,
) : BigoAdWrapper(
    ad,
    null,
    AdFormat.NATIVE,
    mediatorExtraData,
    BigoAdListener(AdFormat.NATIVE, config, ObjectType.UNCACHEABLE, sdk),
    eventBus
) {
    override fun getAdSdk(): AdSdk = sdk
}
