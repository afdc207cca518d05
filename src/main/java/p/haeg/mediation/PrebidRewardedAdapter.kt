/*
 * Mediates a Prebid rewarded ad unit. The internal listener returned by getAdObject receives every
 * ad unit event, updates the tracker and the network handler, and passes the event on to the
 * publisher's listener when one was given. On load, a Prebid ad gets a handler resolved through
 * AdNetworkAdapterFactory. Any other ad is rebuilt as a GAM RewardedAd through ObjectFactory and
 * given to GamRewardedAdHandler, whose callbacks relay to the publisher. The config read by
 * loadPrebidEventHandler supplies the lookup data for both ObjectFactory calls. init reads that
 * config first, then builds the listener, then refreshes.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.RewardedEventHandler

class PrebidRewardedAdapter(
    private val mediationParams: MediationParams
) : BaseAdAdapter2<RewardedAdUnit>(mediationParams) {

    /**
     * Set by a safe cast, so a publisher listener of another type leaves this null; events are
     * still handled internally but passed on to no one.
     */
    private var externalAdListener: RewardedAdUnitListener? = null

    private lateinit var internalAdListener: RewardedAdUnitListener

    /**
     * Null when AdConfig2 has no rewarded Prebid entry of this type; both ObjectFactory lookups
     * then receive a null detail argument.
     */
    private var prebidConfig: PrebidRewardedAdConfig? = null

    init {
        loadPrebidEventHandler()
        externalAdListener = mediationParams.adListener as? RewardedAdUnitListener
        createInternalListener()
        refresh()
    }

    override fun setupAd() {
        //do nothing
    }

    override fun startLoading() {
        //do nothing
    }

    override fun startAd() {
        super.startAd()
        // Reloads the config on each start, after the base class has done its own start work.
        loadPrebidEventHandler()
    }

    override fun getAdObject(): RewardedAdUnitListener {
        return internalAdListener
    }

    /**
     * Creates the internal listener for Prebid rewarded ad unit events.
     */
    private fun createInternalListener() {
        internalAdListener = object : RewardedAdUnitListener {
            // As a side effect, installs a full-screen callback on the ad when it is not null.
            // Returns a load callback. Both relay GAM events to the publisher, reported under the
            // Prebid ad unit view.
            private fun createLoadCallback(
                view: RewardedAdUnit,
                ad: RewardedAd?
            ): RewardedAdLoadCallback {
                ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        externalAdListener?.onAdClicked(view)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        externalAdListener?.onAdClosed(view)
                    }

                    // GAM failures are wrapped in an AdException that keeps the GAM message.
                    override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
                        externalAdListener?.onAdFailed(
                            view,
                            AdException("SDK internal error", gamError.message)
                        )
                    }

                    override fun onAdImpression() {
                        //do nothing
                    }

                    override fun onAdShowedFullScreenContent() {
                        externalAdListener?.onAdDisplayed(view)
                    }
                }
                return object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(gamAd: RewardedAd) {
                        externalAdListener?.onAdLoaded(view)
                    }

                    override fun onAdFailedToLoad(gamError: LoadAdError) {
                        externalAdListener?.onAdFailed(
                            view,
                            AdException("SDK internal error", gamError.message)
                        )
                    }
                }
            }

            private fun handlePrebidLoaded(view: RewardedAdUnit) {
                try {
                    // The info carries the bidder name read in createAdInfo, and the mediator is
                    // then set to Prebid before the helper is built.
                    val mediatorExtraData = createAdInfo(view, null, null)
                    mediatorExtraData.mediatorSdk = AdSdk.PREBID
                    // The factory chooses a concrete adapter from the helper; that adapter's
                    // handler becomes networkAd and receives the ensured ad object.
                    adResult = AdNetworkAdapterFactory.resolveAdapter(
                        createAdHelper(
                            view,
                            mediatorExtraData,
                            "PrebidRewardedAdapter"
                        )
                    )
                    adResult?.let { baseAdWrapper ->
                        networkAd = baseAdWrapper.getHandler()
                        networkAd?.onAdLoaded(baseAdWrapper.ensureAdObject())
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }

            override fun onAdClicked(view: RewardedAdUnit) {
                networkAd?.onAdClicked()
                externalAdListener?.onAdClicked(view)
            }

            override fun onAdClosed(view: RewardedAdUnit) {
                // The close is reported to the handler before it is released.
                networkAd?.let {
                    it.onAdClosed()
                    it.release()
                }
                externalAdListener?.onAdClosed(view)
            }

            override fun onAdDisplayed(view: RewardedAdUnit) {
                tracker.onAdDisplayed()
                networkAd?.bindAd(view)
                externalAdListener?.onAdDisplayed(view)
            }

            override fun onAdFailed(view: RewardedAdUnit, e: AdException) {
                externalAdListener?.onAdFailed(view, e)
            }

            override fun onAdLoaded(view: RewardedAdUnit?) {
                // State is cleared even for a null view, so a null load discards earlier state and
                // returns without notifying anyone.
                clearState()
                if (view == null) return
                // Only Prebid ads are handled here directly. Any other ad is treated as a GAM
                // rewarded ad, and on that path the publisher hears about the load through the
                // load callback.
                if (PrebidHelper.isPrebidAd(view)) {
                    handlePrebidLoaded(view)
                    externalAdListener?.onAdLoaded(view)
                } else {
                    // Rebuilds the GAM ad from the view using the config's rewarded details; if
                    // the result is null, createLoadCallback sets no full-screen callback.
                    val rewardedAd = ObjectFactory.create(
                        RewardedAd::class.java,
                        view,
                        prebidConfig?.rewardedAdDetails?.md
                    )
                    // Keeps the other mediation params and swaps in GAM rewarded content plus the
                    // relaying load callback.
                    val mediationDataAdNetworkParams = mediationParams.copy(
                        adContent = AHGamRewardedAd(),
                        fullscreenListener = createLoadCallback(view, rewardedAd)
                    )
                    GamRewardedAdHandler(
                        mediationDataAdNetworkParams
                    ).handleAd(rewardedAd)
                }
            }

            override fun onUserEarnedReward(view: RewardedAdUnit) {
                externalAdListener?.onUserEarnedReward(view)
            }
        }
    }

    override fun createAdInfo(
        view: RewardedAdUnit,
        bidderName: String?,
        codeManager: Any?
    ): MediatorExtraData {
        // Getting the bidder name from the RewardedEventHandler reflected out of the RewardedAdUnit
        val responseDto = prebidConfig?.eventHandlerDetails?.md
        // Without a config entry or a buildable event handler, the bidder name stays null.
        val rewardedEventHandlerAdapter: RewardedEventHandler? =
            ObjectFactory.create(RewardedEventHandler::class.java, view, responseDto)
        val prebidBidderName = if (rewardedEventHandlerAdapter != null) {
            PrebidHelper.getBidderName(rewardedEventHandlerAdapter)
        } else null
        return MediatorExtraData(
            AdSdk.PREBID,
            view,
            AdFormat.REWARDED,
            prebidBidderName
        )
    }

    /**
     * The cast yields null when the stored adapter object is of another type, which replaces any
     * config read earlier.
     */
    private fun loadPrebidEventHandler() {
        prebidConfig =
            AdConfig2.getInstance().getAdapterObject(AdSdk.PREBID, AdFormat.REWARDED) as? PrebidRewardedAdConfig
    }
}
