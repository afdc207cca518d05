/*
 * Supplies the ad object and handler for ads shown in a FrameLayout. For GAM it searches the
 * mediator's ad object for a FrameLayout, and for other mediators it uses the ad object as given.
 * It creates a FrameLayoutHandler and no tracker.
 */
package p.haeg.mediation

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk

internal class FrameLayoutAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.GAM -> createFrameLayout()
        else -> adNetworkParams.adObject
    }

    override fun createHandler(): INetworkTypeHandler? = FrameLayoutHandler(adNetworkParams)

    override fun createTracker(): INetworkHandler? = null

    /**
     * Returns whatever ReflectionUtils.findByType finds of type FrameLayout inside the ad object,
     * which may be null.
     */
    private fun createFrameLayout(): Any? =
        ReflectionUtils.findByType(FrameLayout::class.java, getAdNetworkParams().adObject, 6)
}
