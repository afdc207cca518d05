/*
 * Poller callback that forwards each non-null result to the adapter's event bus as player data
 * ready. Null results are dropped, and the details are not read.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails

class PollerDataCallback(
    private val details: RefDynamicPollerConfigAdNetworksDetails,
    private val adapter: PrebidRewardedVastAdapter
) : (Any?) -> Unit {
    fun onPlayerDataReady(value: Any?) {
        value?.let {
            adapter.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    override fun invoke(value: Any?) {
        onPlayerDataReady(value)
    }

}
