package p.haeg.mediation

import android.webkit.WebView

// The Nimbus handlers' names for the classes that hold their parts: the bid handler is the ad's
// content, and the banner's session is the one the native banner uses.
internal typealias NimbusMetaDataExtractor = NimbusBidHandler
internal typealias NimbusTemplate5 = NimbusBannerAdapter2

// The bid handler's parsed values as the sessions read them.
internal val NimbusBidHandler.crid: String get() = getCrid()
internal val NimbusBidHandler.creativeType: CreativeType get() = getCreativeType()
internal val NimbusBidHandler.vastXml: String get() = getVastXml().orEmpty()

/** The callbacks a handler's WebView searches hand their finds to. */
internal object UrlTasks {
    /** Hands a found WebView to the ad's tracker. */
    fun webViewCallback(tracker: AdHelper): Callback<WebView> = ObjectCallbacks.Task(tracker, 0)
}

/** Binds the ad and reports it (loadAd), under the name and argument names the bidding handlers use. */
internal fun AbstractAdAdapter3.setViewAndStartLoading(
    view: Any?,
    enabledComponents: MediatorExtraData,
    playerProvider: AdDataType?,
    dataEnricher: AdLoadCallback? = null
) = loadAd(view, enabledComponents, playerProvider, dataEnricher)

/** Posts the ad's event on its bus. */
internal fun EventBus.trackAdEvent(event: AdEvent, value: Any?) = post(event, value)
