/*
 * Chooses the interstitial handler from the ad's content. It loads an AdDataProvider from a weak
 * reference to the ad object and stores it on the params. It then returns VideoInterstitialHandler
 * when the content is video, or HtmlInterstitialHandler otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InterstitialHandlerFactory {

    fun createInterstitialHandler(adNetworkParams: AdNetworkParams): AdController {

        val adContentBase = AdDataProvider(AdFormat.INTERSTITIAL)
        adContentBase.load(WeakReference(adNetworkParams.getAdObject()))
        // The content is stored on the params before either handler is built, so the handler can
        // read it from the params it receives.
        adNetworkParams.setAdContent(adContentBase)

        if (adContentBase.isVideo()) {
            return VideoInterstitialHandler(adNetworkParams)
        }

        return HtmlInterstitialHandler(adNetworkParams)
    }

}
