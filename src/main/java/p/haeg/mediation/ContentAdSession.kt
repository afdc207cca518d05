package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The session of an ad whose data is read as Bigo's is (a NetworkAdSession over the network's format
 * config, JsonMetaDataExtractor): native ads, and full-screen ads of
 * networks without a session of their own.
 */
internal open class ContentAdSession(
    ad: Any,
    activityNames: List<String>?,
    format: AdFormat,
    mediatorExtraData: MediatorExtraData,
    config: BaseConfig?,
    sdk: AdSdk,
    eventBus: EventBus,
) : NetworkAdSession(
    ad,
    activityNames,
    format,
    mediatorExtraData,
    BigoAdListener(format, config, ObjectType.UNCACHEABLE, sdk),
    eventBus,
    sdk
)
