/*
 * Binds a Yandex interstitial served through a mediator to a RewardedAdWrapper3 session whose
 * listener carries the Yandex config. The FeatureManager is built in the companion for the
 * superclass constructor call. Ad data is resolved through the session's extractor:
 * resolveAdObject feeds it the mediation object and returns what it then holds.
 * buildVerificationJson reads the same data as JSON.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class YandexInterstitialAdapter2(adNetworkParams: AdNetworkParams) : AbstractAdAdapter2(
    adNetworkParams,
    createAdData(adNetworkParams),
) {


    private var yandexConfig: YandexConfig? = null

    companion object {
        fun createAdData(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.placementId,
                    adNetworkParams.networkId,
                    AdSdk.YANDEX,
                    listOf(
                        "com.yandex.mobile.ads.common.AdActivity"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    /**
     * The config loads before binding so the listener can be built with it; unlike the Bigo
     * adapter, a null config still yields a session.
     */
    init {
        loadConfig()
        bindAdData(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun bindAd(adObject: Any?, extraData: MediatorExtraData?) {
        if (adObject == null) return
        if (extraData == null) return
        sdkAdapter = RewardedAdWrapper3(adObject,
            featureManager?.getAdSession()?.allowedClassNames,
            AdFormat.INTERSTITIAL,
            extraData,
            YandexAdListener(yandexConfig),
            eventBus
        )
    }

    override fun bindAd(adObject: Any?) {
        // The single-argument bind only signals the load; it builds no session.
        notifyLoaded(adObject)
    }

    override fun resume() {
        super.resume()
        loadConfig()
    }

    /**
     * Returning null leaves resolveAdObject as the way the ad data is reached.
     */
    override fun extractAdObject(mediationAdObject: Any?): Any? {
        return null
    }

    override fun resolveAdObject(
        mediationAdObject: Any?,
        eventType: String?
    ): Any? {
        // getAdConfig is typed MetaDataExtractor<*>, so it is cast to accept a
        // WeakReference<Any?>. With no sdkAdapter, nothing is fed and null is returned.
        @Suppress("UNCHECKED_CAST")
        (sdkAdapter?.getAdConfig() as MetaDataExtractor<Any?>?)?.onBidReady(WeakReference(mediationAdObject))
        return sdkAdapter?.getAdConfig()?.getData()
    }

    override fun buildVerificationJson(adObject: Any): JSONObject? {
        // Null when the extractor holds no data or holds data that is not a JSONObject.
        return sdkAdapter?.getAdConfig()?.getData() as? JSONObject
    }

    private fun loadConfig() {
        yandexConfig = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as? YandexConfig
    }

}
