package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/** A Pangle banner's content: its JSON where the Pangle banner config says, read as Bigo's is; keeps the banner view. */
internal class PangleConfigWrapper(config: PangleBannerConfig) :
    BigoAdListener(AdFormat.BANNER, config, ObjectType.UNCACHEABLE, AdSdk.PANGLE) {
    private var adView: WeakReference<Any>? = null

    override fun load(adView: WeakReference<Any>) {
        this.adView = adView
        super.load(adView)
    }

    override val adObject: Any?
        get() = adView?.get()
}

/** The Pangle banner's WebView search settings (its "wv" section). */
internal val PangleBannerConfig.details: RefGenericConfigAdNetworksDetails
    get() = detailsOf("wv")

internal val RefGenericConfigAdNetworksDetails.jsonMD: Int
    get() = md
