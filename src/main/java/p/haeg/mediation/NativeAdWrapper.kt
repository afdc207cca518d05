package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * A native ad's content: what is read out of the loaded ad (held weakly) once loading starts: its
 * creative id and, where the network's native config says ("data" section), the text holding the
 * ad's data as JSON. The placement is the mediation's.
 */
class NativeAdWrapper(
    private val config: BaseConfig?,
    private val mediatorSdk: AdSdk,
    private val adFormat: AdFormat,
    placement: String? = null
) : MetaDataExtractor<Any> {

    val placementId: String? = placement

    private var loadedAd: WeakReference<Any?>? = null
    private var data: JSONObject? = null

    var creativeId: String? = null
        private set

    fun setLoadedAd(ad: WeakReference<Any?>) {
        loadedAd = ad
    }

    /** Reads the loaded ad; nothing while no ad is loaded or it was collected. */
    fun startLoading() {
        val ad = loadedAd?.get() ?: return
        if (ClassUtils.isClassAvailable("com.applovin.mediation.MaxAd") && ad is MaxAd) {
            creativeId = ad.creativeId
        }
        data = config?.findAdData(ad, mediatorSdk, adFormat)?.let {
            try {
                JSONObject(it)
            } catch (e: org.json.JSONException) {
                null
            }
        }
    }

    override fun getData(): Any? = data

    override fun loadData(adView: WeakReference<Any?>) {
        setLoadedAd(adView)
        startLoading()
    }

    override fun release() {
        loadedAd?.clear()
        loadedAd = null
        data = null
        creativeId = null
    }
}
