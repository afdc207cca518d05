package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The session of an ad whose data is read as Bigo's is (the network's format config,
 * JsonMetaDataExtractor), reported as the given network's: native ads, and full-screen ads of
 * networks without a session of their own.
 */
internal open class ContentAdSession(
    ad: Any,
    activityNames: List<String>?,
    format: AdFormat,
    mediatorExtraData: MediatorExtraData,
    config: BaseConfig?,
    private val sdk: AdSdk,
    eventBus: EventBus,
) : BigoAdWrapper(
    ad,
    activityNames,
    format,
    mediatorExtraData,
    BigoAdListener(format, config, ObjectType.UNCACHEABLE, sdk),
    eventBus
) {
    override fun getAdSdk(): AdSdk = sdk
}
