/*
 * Pulls ad content out of an AdMob banner view using the adapter config fetched for AdMob banners.
 * load first tries the config's JSON-data lookup: a hit switches the mode to JSON, stores the
 * object and reads the ad text from the view. If the mode is still MRAID afterwards, two JSON
 * object types are searched for a configured string value instead. Results stay cached in fields
 * until reset clears them, so load only searches while neither JSON result is held.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class AdMobBannerExtractor(val mediatorSdk: AdSdk) :
    AdContentBase<Any>() {

    /**
     * Null when the fetched adapter object is missing or not an AdMobBannerConfig, which turns
     * every extraction step below into a no-op.
     */
    private var config: AdMobBannerConfig? = null
    /**
     * Starts as MRAID and only load switches it to JSON; reset leaves it unchanged, so a JSON
     * banner stays in JSON mode.
     */
    private var dataType: MarkupType = MarkupType.MRAID
    private var jsonValue: String? = null
    private var jsonData: JSONObject? = null
    private var extractedText: String = ""
    /**
     * Set while extractJsonValue runs so an overlapping call returns at once; reset clears it too.
     */
    private val extracting = AtomicBoolean(false)

    init {
        // Config is fetched here and again on initialize, so a later adapter config replaces the
        // first.
        loadConfig()
    }

    override fun reset() {
        jsonData = null
        jsonValue = null
        extractedText = ""
        extracting.set(false)
    }

    override fun initialize() {
        loadConfig()
    }

    override fun load(adView: WeakReference<Any>) {
        // A collected view leaves nothing to search.
        if (adView.get() == null) return
        // Skips the search once either result is cached; only reset allows a fresh one.
        if (jsonData == null && jsonValue == null) {
            val details = config?.bannerJsonDataConfig()
            val jsonData = if (config != null && details != null) {
                JsonFinder.findJson(
                    ObjectType.ADMOB_BANNER_JSON_DATA,
                    adView.get(),
                    details.me,
                    details.keys,
                    details.md
                )
            } else null
            if (jsonData != null) {
                this.dataType = MarkupType.JSON
                this.jsonData = jsonData
                extractAdData(adView.get())
            }
            // After a JSON-data hit the mode is JSON, so this markup-value search is skipped.
            if (dataType == MarkupType.MRAID) {
                extractJsonValue(adView.get())
            }
        }
    }

    fun loadConfig() {
        config = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.ADMOB, AdFormat.BANNER) as? AdMobBannerConfig
    }

    fun extractAdData(o: Any?) {
        // Text already extracted is kept rather than read again.
        if (extractedText.isNotEmpty()) return
        config?.run {
            this.readAdText(o, mediatorSdk, AdFormat.BANNER)?.let {
                extractedText = extractValue(it) ?: ""
            }
        }
    }

    fun extractJsonValue(o: Any?) {
        if (extracting.get()) {
            return
        }
        extracting.set(true)
        config?.run {
            this.adJsonConfig()?.also { config ->
                o ?: return@also
                // The first object type is tried before the second; the configured key is read as
                // a string, and an empty string is stored as null.
                jsonValue = (JsonFinder.findJson(
                    ObjectType.ADMOB_BANNER_JSON,
                    o,
                    config.me,
                    config.keys,
                    config.getActualMd(mediatorSdk, AdFormat.BANNER)
                ) ?: JsonFinder.findJson(
                    ObjectType.ADMOB_BANNER_JSON_2,
                    o,
                    config.me,
                    config.keys,
                    config.getActualMd(mediatorSdk, AdFormat.BANNER)
                ))?.optString(config.value)?.ifEmpty { null }
            }
        }
        extracting.set(false)
    }

    // Second "="-separated part of the first match of the configured pattern
    fun extractValue(o: String): String? {
        // For a match "id=42" the split gives ["id","42"] and "42" is returned; a trailing "="
        // only adds empty parts, which are dropped.
        config?.run { this.extractionPatternConfig() }?.also {
            return Regex(it.reg).find(o)?.groupValues?.get(0)
                ?.split("=")?.dropLastWhile { part -> part.isEmpty() }?.get(1)
        }
        return null
    }

    fun isJsonMode() = dataType == MarkupType.JSON

    override fun getAdDataType() = AdDataType.NATIVE_BANNER_AD

    /** A banner read in JSON mode is a native-style one; otherwise its creative is markup. */
    override fun getCreativeType(): CreativeType = if (isJsonMode()) CreativeType.NORMAL else CreativeType.HTML

    override fun getMarkup() = extractedText

    fun extractedJsonValue() = jsonValue

    /**
     * Non-null only after a load that found the JSON data object.
     */
    override fun getData(): JSONObject? {
        return jsonData
    }
}
