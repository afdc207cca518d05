package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/** The ad object a Prebid session reads its bid from, held weakly. */
internal class PrebidAdHolder(adObject: Any?) {
    private val adRef = WeakReference(adObject)

    val adObject: Any? get() = adRef.get()
}

// The Prebid handlers' names for the ad's holder.
internal typealias UnitResult = PrebidAdHolder
internal typealias InterstitialMarkup = PrebidAdHolder

// The Prebid handlers' names for the bid markup they read (PrebidAdMarkup and its bid readers).
internal typealias PrebidMetaDataExtractor = PrebidAdMarkup

// The Prebid handlers' names for the session.
internal typealias PrebidAdWrapper = NativeAdRequest
internal typealias InterstitialNetworkAd = PrebidAdWrapper

// Prebid's dialog force-close handler under the name the interstitial handlers use.
internal typealias PrebidDialogForceCloseHandler = DefaultPrebidDialogForceCloseHandler

/** A data enricher that adds nothing: the ad's data is reported as loaded. */
internal class WebViewDynamicPollerPlaceholder : AdLoadCallback {
    override fun enrich(params: AdResult2, dataEnricherCallback: EnrichCallback) {
        dataEnricherCallback.onEnriched(params)
    }
}

// Where Prebid's interstitial config says the shown ad's dialog ("dialog") and VAST video
// dialog ("vast") are searched.
internal fun PrebidInterstitialConfig.dialogDetails() = detailsOf("dialog")
internal fun PrebidInterstitialConfig.getVastDetails() = detailsOf("vast")

/** Hands a found WebView to the ad's tracker. */
internal fun AdHelper.trackWebView(webView: android.webkit.WebView) = onWebViewFound(webView)
