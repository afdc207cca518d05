package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/** A Bigo ad's content (or another network's read the same way): its JSON where the Bigo config for the format says (request id, key, placement). */
internal open class BigoAdListener(
    format: AdFormat,
    config: BaseConfig?,
    objectType: ObjectType,
    sdk: AdSdk = AdSdk.BIGO_ADS
) : AdContentBase<Any>() {
    private val json = JsonMetaDataExtractor(config, sdk, format, objectType)

    override fun load(adView: WeakReference<Any>) = json.loadData(adView)

    override fun getCreativeType(): CreativeType = json.getVerificationState()

    override fun getData(): String? = json.getData()

    override fun getRequestId(): String? = json.getRequestId()

    override fun getKey(): String? = json.getAdKey()

    override fun getPlacementId(): String? = json.getPlacementId()

    override fun refresh() = json.refresh()

    override fun release() = json.release()

    /** True once the ad's JSON was found where the config says. */
    fun hasJson(): Boolean = json.getJson() != null
}
