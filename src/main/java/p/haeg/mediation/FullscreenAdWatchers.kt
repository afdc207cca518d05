package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlin.Unit

/**
 * What a full-screen handler on AbstractAdAdapter3 watches on its bus besides the ad itself: the publisher's
 * interstitial time limit (InterstitialLoader: once the ad activity is displayed it counts the limit, then closes
 * the activity and posts ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, which the handler reports as a force-close
 * block), and, for handlers not on BaseFullscreenAdapter (which does it itself), the request's player tracker
 * handed the player data posted as ON_AD_PLAYER_DATA_READY.
 */
internal class FullscreenAdWatchers(private val adapter: AbstractAdAdapter3) {
    private val timeLimit: InterstitialLoader? = if (adapter.format != AdFormat.INTERSTITIAL) null else InterstitialLoader(
        adapter.getEventDispatcher(), adapter.getNetworkParams().getCoroutineScope(), adapter.getNetworkParams().getMediationSdk(),
        adapter.getMediationConfig()?.adSession?.adSdk ?: AdSdk.NONE, adapter.getAllowedClassNames().orEmpty()
    ).takeIf { it.create {} != null }?.also {
        it.fillEventsData()
        adapter.getEventDispatcher().subscribeAll(it.getEventsData())
    }

    private val playerTracker = (adapter.getMediationConfig()?.adSession?.playerTracker as? AdConfig3)
        ?.takeIf { adapter !is BaseFullscreenAdapter }
    private val playerData = playerTracker?.let { tracker ->
        EventSubscription<Any?>(AdEvent.ON_AD_PLAYER_DATA_READY) { data ->
            tracker.track(data) { Logger.log("${adapter.getSdk()} player volume: $it") }
            Unit
        }.also { adapter.getEventDispatcher().subscribe(it) }
    }

    fun release() {
        timeLimit?.let { adapter.getEventDispatcher().unsubscribeAll(it.getEventsData()); it.releaseResources() }
        playerData?.let { adapter.getEventDispatcher().unsubscribe(it) }
        playerTracker?.release()
    }
}
