/*
 * Adapts myTarget interstitials to the shared adapter base. The companion holds one myTarget
 * interstitial config shared by all instances. It is loaded when the companion initialises and
 * reloaded on each resume. createAdRequest builds the FeatureManager handed to the superclass, and
 * it embeds an ExoPlayerVolumeTracker made from whatever config is held at that moment.
 * Construction then binds the ad, wrapping it in a MyTargetAdWrapper. The wrapper's ad config is
 * later read to detect video creatives when an activity is shown, and to supply the verification
 * JSON.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import M7.P_2
import org.json.JSONObject

internal class MyTargetInterstitialAdapter(adNetworkParams: AdNetworkParams) : AbstractAdAdapter2(
    adNetworkParams, createAdRequest(
        adNetworkParams
    )
) {

    init {
        bindAdData(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun resolveAdObject(adObj: Any?, field: String?): Any? = adObj

    override fun bindAd(
        adObj: Any?,
        extraData: MediatorExtraData?
    ) {

        // Nothing is bound when either the ad object or the mediator data is missing, which leaves
        // sdkAdapter unset.
        if (adObj == null || extraData == null) {
            return
        }

        // The extractor cast throws if the request's metadata extractor is not an AdExtractor.
        sdkAdapter = MyTargetAdWrapper(
            adObj,
            featureManager()?.requestParams()?.activityClassNames(),
            AdFormat.INTERSTITIAL,
            extraData,
            request.metaDataExtractor() as AdExtractor,
            eventDispatcher()
        )
    }

    override fun onAdPrepared(adObj: Any?) {
        handleAdObject(adObj)
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        if (activity != null) {
            // Requires sdkAdapter to have been set by bindAd before an activity is displayed; the
            // !! throws otherwise.
            val adExtractor = sdkAdapter!!.getAdConfig() as? AdExtractor
            adExtractor?.creativeType()?.let {
                // Player data is posted only for video creatives; other or unknown creative types
                // post nothing.
                if (it == CreativeType.VIDEO) {
                    eventDispatcher().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    override fun resume() {
        super.resume()
        // Refreshes the shared companion config, so requests built after this point use the latest
        // stored config.
        loadConfig()
    }

    /**
     * Null when no adapter is bound or its config data is not a JSONObject.
     */
    override fun buildVerificationJson(adObj: Any): JSONObject? =
        sdkAdapter?.getAdConfig()?.getData() as? JSONObject

    override fun findAdView(adObj: Any?): Any? = null

    companion object {

        /**
         * Shared by every instance; stays null if the stored adapter object is missing or is not a
         * BaseAdConfigInterstitial.
         */
        var config: BaseAdConfigInterstitial? = null

        init {
            // Runs once, when the companion is first used, for example through createAdRequest
            // during the first constructor call.
            loadConfig()
        }

        fun loadConfig() {
            config = AdConfig2.getInstance().getAdapterObject(
                AdSdk.MYTARGET, AdFormat.INTERSTITIAL
            ) as? BaseAdConfigInterstitial
        }

        fun createAdConfig(adNetworkParams: AdNetworkParams): ExoPlayerVolumeTracker {

            // Captures the companion config as it is at call time, which may be null.
            return ExoPlayerVolumeTracker(
                config,

                PlayerParams(
                    AdSdk.MYTARGET,
                    AdFormat.INTERSTITIAL,
                    MarkupType.JSON,
                    adNetworkParams.adUnitId,
                    ObjectType.UNCACHEABLE,
                    P_2.a,
                    R7.n_2.a,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

        fun createAdRequest(adNetworkParams: AdNetworkParams): FeatureManager {
            val adRequest = AdRequestParams(
                adNetworkParams.activityListener,
                adNetworkParams.adUnitId,
                AdSdk.MYTARGET,
                M3.j.r(
                    "com.my.target.common.MyTargetActivity"
                ),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.iabConsentData,
                createAdConfig(adNetworkParams)
            )

            return FeatureManager(adRequest)
        }
    }
}
