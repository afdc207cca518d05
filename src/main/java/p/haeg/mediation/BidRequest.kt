package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * A loaded ad's response JSON, searched for where the format's config says (its "json" section:
 * depth, keys); its data is the request id, the JSON's field that the section names as value. Kept
 * until the next ad; the ad is held only weakly.
 */
class BidRequest(
    private val config: BannerConfigBase?,
    private val sdk: AdSdk,
    private val format: AdFormat,
    private val objectType: ObjectType
) : MetaDataExtractor<String> {

    private var adRef: WeakReference<Any?>? = null
    private var json: JSONObject? = null

    fun attachAdReference(ref: WeakReference<Any?>) {
        adRef = ref
        json = find(ref.get())
    }

    fun getAdReference(): WeakReference<Any?>? = adRef

    override fun loadData(adView: WeakReference<Any>) {
        json = find(adView.get())
    }

    private fun find(ad: Any?): JSONObject? {
        val details = config?.getMapHConfig() ?: return null
        return JsonFinder.findJson(objectType, ad, details.me, details.keys, details.getActualMd(sdk, format))
    }

    fun getJson(): JSONObject? = json

    override fun getData(): String? = config?.getMapHConfig()?.value?.let { json?.optString(it, null) }

    override fun release() {
        adRef?.clear()
        json = null
    }
}
