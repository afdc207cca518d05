/*
 * Polls for player data on behalf of the current ad activity. Each activity change stops any
 * earlier Poller and starts a new one, timed by pollerConfig's initial delay, timeout and
 * delayMultiplayer. Its supplier asks ObjectFactory for a TextureView.SurfaceTextureListener
 * object from the activity and genericConfig's md, and its action posts any non-null result as
 * ON_AD_PLAYER_DATA_READY. Without a pollerConfig nothing is polled, and stopPolling ends the
 * current poller.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class PlayerDataPoller {

    private var pollerConfig: RefDynamicPollerConfigAdNetworksDetails?
    private val genericConfig: RefGenericConfigAdNetworksDetails?
    private val coroutineScope: CoroutineScope
    private val eventBus: EventBus

    private var pollerJob: Poller<*>? = null

    constructor(
        pollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
        genericConfig: RefGenericConfigAdNetworksDetails?,
        coroutineScope: CoroutineScope,
        eventBus: EventBus
    ) {
        this.pollerConfig = pollerConfig
        this.genericConfig = genericConfig
        this.coroutineScope = coroutineScope
        this.eventBus = eventBus
    }

    @JvmName("onActivityChanged")
    internal fun onActivityChanged(activity: Activity?) {
        // A null activity leaves any running poller untouched.
        activity?.let {
            startPolling(it)
        }
    }

    @JvmName("stopPolling")
    internal fun stopPolling() {
        pollerJob?.stop()
        pollerJob = null
    }

    /**
     * Any exception is logged and turned into null, which the poll action then skips.
     */
    private fun fetchPlayerData(activity: Activity): Any? {
        return try {
            ObjectFactory.create(
                TextureView.SurfaceTextureListener::class.java,
                activity, genericConfig?.md
            )
        } catch (e: Exception) {
            Logger.log(e)
            null
        }
    }

    private fun startPolling(activity: Activity) {
        pollerConfig?.let {
            // Stopping the old poller first keeps at most one running.
            pollerJob?.stop()
            pollerJob = Poller.create(
                PollerConfig(
                    it.initialDelayMS, it.timeoutMS, it.delayMultiplayer,
                    coroutineScope, Dispatchers.Default, Dispatchers.Default,
                    id = "G_javaClass_${it.hashCode()}_exoplayer",
                    logInfo = "Admob_GAM_Exoplayer"
                ),
                dataSupplier = {
                    fetchPlayerData(activity)
                },
                action = {
                    if (it != null) {
                        // Null results are dropped, so only found player data reaches listeners.
                        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, it)
                    }
                })
        }
    }
}
