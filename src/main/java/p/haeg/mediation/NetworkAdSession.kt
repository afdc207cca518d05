package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * An ad's session for a network whose ad is read through a content as Bigo's is (the content's JSON,
 * request id, key and placement), reported as that network.
 */
open class NetworkAdSession(
    ad: Any,
    activityNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    content: AdContentBase<Any>,
    eventBus: EventBus,
    private val adSdk: AdSdk,
) : BigoAdWrapper(ad, activityNames, adFormat, mediatorExtraData, content, eventBus) {

    override fun getAdSdk(): AdSdk = adSdk
}

/**
 * True under the mediations whose ad object wraps the network's own ad (MAX, AdMob, GAM, AdMost,
 * Gravite): there the handlers search for the network's ad in it.
 */
internal fun AdNetworkParams.wrapsNetworkAd(): Boolean = when (mediatorExtraData.mediatorSdk) {
    AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> true
    else -> false
}
