package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * The myTarget data extractor of MyTargetAdWrapper: the ad's data, ids and creative type read as
 * the myTarget format config says (JsonMetaDataExtractor); the data type follows the format.
 */
internal class AdExtractor(private val format: AdFormat, config: BaseConfig?) : MetaDataExtractor<Any> {

    private val json = JsonMetaDataExtractor(config, AdSdk.MYTARGET, format, ObjectType.UNCACHEABLE)

    override fun getData(): Any? = json.getData()

    override fun loadData(adView: WeakReference<Any>) = json.loadData(adView)

    override fun refresh() = json.refresh()

    override fun release() = json.release()

    fun getAdInfo(): AdDataType = when (format) {
        AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_AD_JSON
        AdFormat.REWARDED -> AdDataType.REWARDED_AD_JSON
        AdFormat.BANNER -> AdDataType.NATIVE_BANNER_AD
        else -> AdDataType.NATIVE_AD
    }

    fun getAdKey(): String = json.getAdKey().orEmpty()

    fun getRequestId(): String? = json.getRequestId()

    fun getCreativeType(): CreativeType = json.getVerificationState()

    fun clearState() = release()

    /** The rewarded extractor: its data read as the myTarget rewarded config (the player factory) says. */
    constructor(format: AdFormat, playerFactory: MyTargetAdPlayerFactory?) : this(format, playerFactory as BaseConfig?)
}
