package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/*
 * Names the BidMachine interstitial handler (BidMachineInterstitialAdapter) uses for members the
 * build has under other names.
 */

/** The ad's content (the bid content the factory put on the params), when it is an AdContentBase. */
@Suppress("UNCHECKED_CAST")
internal fun AdNetworkParams.getAdContentBase(): AdContentBase<Any>? = metaDataExtractor as? AdContentBase<Any>

/** The handler's bus (eventBus), as a call. */
internal fun BaseFullscreenAdapter.getEventBus(): EventBus = eventBus

/** How to poll for the ad's player ("dpc"); null when the section is absent. */
internal fun BidMachineInterstitialConfig.getDynamicPollerConfig(): RefDynamicPollerConfigAdNetworksDetails? =
    detailsOf("dpc", RefDynamicPollerConfigAdNetworksDetails::class.java)

/**
 * PollerConfig under the argument names the BidMachine interstitial handler passes: the dynamic poller
 * settings and the ad's scope, the dispatcher called back on, and the poll's id and log name.
 */
internal fun PollerConfig(
    initialDelayMs: Long,
    timeoutMs: Long,
    delayMultiplier: Double,
    coroutineScope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    sharedPrefKey: String?,
    sharedPrefClassKey: String?,
): PollerConfig = PollerConfig(
    initialDelayMs, timeoutMs, delayMultiplier, coroutineScope,
    Dispatchers.Default, mainDispatcher, sharedPrefKey, sharedPrefClassKey
)
