/*
 * Holds a bid's creative markup, sorts it by kind, and lets subclasses read bid data out of the
 * loaded ad. At construction it loads the mediator's remote config, whose md values set how far
 * fetchResponse and readBundleString search. parseMarkup sets adType, format and one of
 * vastMarkup, mraidMarkup or jsonData, and isJson, isVast and getData read these back. loadData
 * goes through bindView to attachAdView, which does nothing unless a subclass overrides it.
 */
package p.haeg.mediation

import android.os.Bundle
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask
import java.lang.ref.WeakReference

abstract class PrebidAdMarkup(val adNetworkParams: AdNetworkParams) :
    MetaDataExtractor<Any> {

    var config: RemoteAdConfig? = null
        private set
    var prebidKey = ""
    var mraidMarkup: String? = null
        private set
    var vastMarkup: String? = null
        private set
    private var jsonData: JSONObject? = null
    var format = CreativeType.UNKNOWN
        private set
    var adType: MarkupType = MarkupType.UNKNOWN
        private set
    var renderCallback: RenderCallback? = null

    init {
        // loadConfig uses a plain cast, so construction throws when the mediator's adapter object
        // is null or not an AdConfigItem.
        loadConfig()
    }

    /**
     * The first characters decide the kind: "<?xml" gives VAST and VIDEO, "{" gives JSON and
     * NORMAL, and anything else gives MRAID and HTML. A null markup changes nothing, and earlier
     * fields of another kind are not cleared.
     */
    fun parseMarkup(markup: String?) {
        markup?.let {
            try {
                when {
                    it.startsWith("<?xml") -> {
                        adType = MarkupType.VAST
                        vastMarkup = it
                        format = CreativeType.VIDEO
                    }

                    it.startsWith("{") -> {
                        adType = MarkupType.JSON
                        jsonData = JSONObject(markup)
                        format = CreativeType.NORMAL
                    }

                    else -> {
                        adType = MarkupType.MRAID
                        mraidMarkup = it
                        format = CreativeType.HTML
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    open fun isJson(): Boolean {
        return adType == MarkupType.JSON
    }

    open fun isVast(): Boolean {
        return adType == MarkupType.VAST
    }

    override fun getData(): JSONObject? {
        return jsonData
    }

    fun fetchResponse(adView: WeakReference<Any?>): String? {
        // The search starts from the held ad view, and its depth is the player data config's md;
        // with no config, null is passed as the depth.
        val httpTask = ObjectFactory.findObject(
            ObjectType.PREBID_STRING,
            BaseNetworkTask::class.java,
            adView.get(),
            config?.playerDataConfig?.md
        ) as? BaseNetworkTask

        // Returns the responseString of the task's get() result. It returns null when no task was
        // found or the result is not a GetUrlResult.
        return (httpTask?.get() as? BaseNetworkTask.GetUrlResult)?.responseString
    }

    fun readBundleString(prebidData: Any, key: String): String? {
        val bundle = ObjectFactory.findObject(
            ObjectType.PREBID_UUID_BUNDLE,
            Bundle::class.java,
            prebidData,
            config?.playerUuidConfig?.md
        ) as? Bundle

        // Yields null when no Bundle was found or the key is absent.
        return bundle?.getString(key)
    }

    fun extractFirstValue(prebidData: Any, key: String): String? {
        // The extracted raw value must be a Map. The value of its first entry is returned only if
        // it is a String, so an empty map or a non-string first value gives null.
        val firstValue = (JsonValueExtractor.extract(
            ObjectType.UNCACHEABLE,
            prebidData,
            key,
            config?.playerUuidConfig?.md
        )?.rawValue as? Map<*, *>)?.entries?.firstOrNull()?.value as? String

        return firstValue
    }

    fun loadConfig() {
        config =
            (AdConfig2.getInstance()
                .getAdapterObject(
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorFormat
                ) as AdConfigItem).getRemoteAdConfig()
    }

    // The names the bid handlers use for the markup's fields, and the ad read through bindView.
    @JvmName("adTypeOf")
    fun getAdType(): MarkupType = adType

    @JvmName("prebidKeyOf")
    fun getPrebidKey(): String = prebidKey

    @JvmName("putPrebidKey")
    fun setPrebidKey(key: String) {
        prebidKey = key
    }

    @JvmName("renderCallbackOf")
    fun getRenderCallback(): RenderCallback? = renderCallback

    @JvmName("putRenderCallback")
    fun setRenderCallback(callback: RenderCallback?) {
        renderCallback = callback
    }

    /** Reads the bid behind the loaded ad; the handlers that read one override it or attachAdView. */
    open fun bindView(adView: WeakReference<Any>) = attachAdView(WeakReference<Any?>(adView.get()))

    open fun attachAdView(adView: WeakReference<Any?>) {
    }

    fun getAdObjectHolder(): AdNetworkParams = adNetworkParams

    /**
     * Read-only view of config, so callers cannot replace the loaded remote config.
     */
    val remoteConfig: RemoteAdConfig? get() = config

    /**
     * Both loadData and bindView end in attachAdView, which wraps the same referent in a nullable
     * WeakReference.
     */
    override fun loadData(adView: WeakReference<Any>) = bindView(adView)
}
