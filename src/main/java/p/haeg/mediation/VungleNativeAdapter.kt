package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.NativeAd

/**
 * The Vungle native ad's BaseAdHandler: under these mediators Vungle's NativeAd is searched for in
 * the mediation's ad object as deep as the Vungle native config's "obj" says; its tracker turns
 * that native ad into the verified JSON (NativeAdJsonMapper). There is no handler.
 */
internal class VungleNativeAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): Nothing? = null

    override fun createAdObject(): Any? {
        if (!adNetworkParams.wrapsNetworkAd()) return adNetworkParams.adObject
        return findNativeAd() ?: adNetworkParams.adObject
    }

    /** Null without Vungle's NativeAd class or when the search finds none. */
    fun findNativeAd(): NativeAd? {
        if (!ClassUtils.isClassAvailable("com.vungle.ads.NativeAd")) return null
        val config = adConfigurationLoader.getAdapterObject(AdSdk.VUNGLE, AdFormat.NATIVE) as? VungleNativeConfig
        return ObjectFactory.findObject(NativeAd::class.java, adNetworkParams.adObject, config?.objectDetails?.md ?: 0)
    }

    override fun createTracker(): AdCallback = AdCallback(NativeAdJsonMapper(), ensureAdObject())
}
