package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * An ad's JSON, read out of the loaded ad where the network's config for the format says: "json"
 * (depth, keys, and the request id's field as value), "id" (the ad key's field), "placement" (the
 * placement id's field) and "video" (a field only video ads carry). Kept until the next ad.
 */
open class JsonMetaDataExtractor(
    private var config: BaseConfig?,
    private val sdk: AdSdk,
    private val format: AdFormat,
    private val objectType: ObjectType
) : MetaDataExtractor<String> {

    constructor(sdk: AdSdk, format: AdFormat, objectType: ObjectType) :
        this(AdConfig2.getInstance().getAdapterObject(sdk, format) as? BaseConfig, sdk, format, objectType)

    private var json: JSONObject? = null

    /** Rereads the network's config for the format. */
    override fun refresh() {
        config = AdConfig2.getInstance().getAdapterObject(sdk, format) as? BaseConfig ?: config
    }

    override fun loadData(adView: WeakReference<Any>) {
        onAdLoaded(adView)
    }

    fun onAdLoaded(ad: WeakReference<out Any?>) {
        val details = config?.detailsOf("json") ?: return
        json = JsonFinder.findJson(objectType, ad.get(), details.me, details.keys, details.getActualMd(sdk, format))
    }

    fun setAd(ad: WeakReference<out Any?>) = onAdLoaded(ad)

    fun getJson(): JSONObject? = json

    private fun field(section: String, name: (com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails) -> String?): String? {
        val key = config?.detailsOf(section)?.let(name)
        return if (key.isNullOrEmpty()) null else json?.optString(key, null)
    }

    override fun getData(): String? = field("json") { it.value }

    fun getRequestId(): String? = getData()

    fun getAdKey(): String? = field("id") { it.key }

    fun getPlacementId(): String? = field("placement") { it.key }

    fun getVerificationState(): CreativeType {
        val key = config?.detailsOf("video")?.key
        return if (!key.isNullOrEmpty() && json?.has(key) == true) CreativeType.VIDEO else CreativeType.NORMAL
    }

    override fun release() {
        json = null
    }
}

/** The Chartboost banner's JSON, read with the banner config the handler was given. */
internal class ChartboostBannerDataExtractor(config: ChartboostBannerConfig) :
    JsonMetaDataExtractor(config, AdSdk.CHARTBOOST, AdFormat.BANNER, ObjectType.UNCACHEABLE) {

    fun collectData(ad: WeakReference<out Any?>) = onAdLoaded(ad)
}

/** The InMobi interstitial's JSON, read with the interstitial config the handler was given. */
class InMobiDataProvider(config: BaseConfig?, sdk: AdSdk, format: AdFormat, objectType: ObjectType) :
    JsonMetaDataExtractor(config, sdk, format, objectType) {

    fun handleAdLoaded(ad: WeakReference<out Any?>) = onAdLoaded(ad)

    fun getAdUnitName(): String? = getPlacementId()

    fun getSource(): String? = getData()

    fun getFallbackId(): String? = getAdKey()

    fun reset() = release()
}
