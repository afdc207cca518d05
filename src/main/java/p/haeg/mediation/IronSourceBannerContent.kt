package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * An ironSource banner's content: the text of the ad's data, found in the banner where the banner
 * config's "raw" section says (its key, searched as deep as its depth).
 */
internal class IronSourceBannerContent(private val config: IronSourceBannerConfig?) : AdContentBase<Any>() {
    private var rawData: String? = null

    override fun load(adView: WeakReference<Any>) {
        val details = config?.getBannerConfig() ?: return
        rawData = JsonValueExtractor.extract(ObjectType.IRONSOURCE_BANNER_OBJECT, adView.get(), details.key, details.md)?.value
    }

    override fun getCreativeType(): CreativeType = if (rawData.isNullOrEmpty()) CreativeType.UNKNOWN else CreativeType.HTML

    override fun getData(): String? = rawData

    override fun getAdDataType(): AdDataType? = null

    override fun clearData() {
        rawData = null
    }

    override fun release() = clearData()
}
