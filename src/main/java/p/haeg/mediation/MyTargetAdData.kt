/*
 * Supplies the MyTarget ad object and handler to the base handler, with no tracker. When MAX,
 * AdMob or GAM mediates, the MyTargetView is looked up inside the mediator's ad object using the
 * MyTarget banner config; otherwise the given ad object is used as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView

internal class MyTargetAdData(
    private val adNetworkParams: AdNetworkParams
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {
            // Under these mediators, the given ad object wraps the MyTargetView rather than being
            // one.
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM  -> {
                createMyTargetBanner()
            }

            else -> {
                adNetworkParams.adObject
            }
        }
    }

    override fun createTracker(): Nothing? {
        return null
    }

    override fun createHandler(): AdWrapper {
        return AdWrapper(adNetworkParams)
    }

    private fun createMyTargetBanner(): Any? {
        // Gives null when the MyTargetView class is absent or no banner config is found.
        return if (ClassUtils.isClassAvailable("com.my.target.ads.MyTargetView")) {
            val bannerConfig = AdConfig2.getInstance()
                .getAdapterObject(AdSdk.MYTARGET, AdFormat.BANNER) as? MyTargetBannerConfig ?: return null
            ObjectLocator.findObject(
                ObjectType.MYTARGET_BANNER_OBJECT,
                MyTargetView::class.java,
                adNetworkParams.adObject,
                bannerConfig.genericData.md
            )
        } else null
    }

}
