package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/**
 * This class represents a loader for interstitial ads in the context of a mediated flow.
 * It extends the `FullscreenAdTimeLimit` class, providing functionality specific
 * to the mediation of interstitial ads.
 *
 * @param eventBus The event bus for events related to ads.
 * @param coroutineScope The coroutine scope used by the loader.
 * @param mediationSdk The mediation ad SDK used in the mediated flow.
 * @param adNetwork The ad SDK of the ad network used in the mediated flow.
 * @param classNameList A list of ad network-specific class names that may be used in the loading
 * of interstitial ads.
 */
internal class InterstitialLoader(
    eventBus: EventBus?,
    coroutineScope: CoroutineScope,
    private val mediationSdk: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>
) : FullscreenAdTimeLimit(
    eventBus,
    coroutineScope,
    mediationSdk,
    adNetwork,
    AdFormat.INTERSTITIAL,
    classNameList
) {

    /**
     * Overrides the `create` function from the superclass. The task is kept only when the ad network
     * is enabled and not listed, and a positive time limit is configured.
     *
     * @param onDoneCallback Callback invoked when the task is done.
     * @return `OnDoneTask` representing the task associated with this create operation, or null.
     */
    override fun create(onDoneCallback: () -> Unit): OnDoneTask? {
        // The `return null` statements are non-local and exit create itself. A disabled or listed
        // ad network therefore discards the super task.
        return super.create(onDoneCallback)?.takeIf {
            val adNetworkEnabled = timer.isAdNetworkEnabled
            if (adNetworkEnabled) {
                if (isAdNetworkListed(timer.adNetworkList)) {
                    return null
                }
            } else {
                return null
            }
            val timeout = AdSdkConfigHolder.getConfiguration()?.fullscreenAdTimeLimit?.takeIf { it > 0L }
            if (timeout != null) {
                // An empty or missing list means the time limit applies to every mediation SDK.
                val allowedMediators =
                    AdSdkConfigHolder.getConfiguration()?.timeLimitMediationSdks.takeIf { !it.isNullOrEmpty() }
                if (allowedMediators == null || allowedMediators.contains(mediationSdk)) {
                    // A configured limit below timer.minimumTimeout is raised to it, e.g. 3000
                    // with a minimum of 5000 gives 5000.
                    publisherTimeout = max(timeout, timer.minimumTimeout)
                }
                // When the mediator is not allowed, publisherTimeout keeps its earlier value, and
                // the task is kept only if that value is positive.
                publisherTimeout > 0L
            } else {
                false
            }
        }
    }
}
