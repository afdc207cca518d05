package p.haeg.mediation

import com.chartboost.sdk.ads.Ad
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

/** Moloco interstitial config's "obj" section (where the FullscreenAd sits in the mediation's ad). */
val InterstitialAdConfig3.adNetworksDetails: RefGenericConfigAdNetworksDetails
    get() = genericDetails

/** Chartboost rewarded config's "obj" section (where the Chartboost ad sits in the mediation's ad). */
val RewardedConfig3.genericDetails: RefGenericConfigAdNetworksDetails?
    get() = detailsOf("obj", RefGenericConfigAdNetworksDetails::class.java)

/** The Chartboost rewarded config (AdConfig2's CHARTBOOST REWARDED entry). */
class ChartboostAdConfig(json: JSONObject?) : RewardedConfig3(json)

/** Finds the Chartboost ad in a mediation's ad object; the given object when none is found. */
object ChartboostObjectProvider {
    @JvmStatic
    fun create(adObject: Any?, md: Int?): Any? {
        if (!ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Ad")) return adObject
        return ObjectFactory.findObject(Ad::class.java, adObject, md) ?: adObject
    }
}

/**
 * A BidMachine full-screen ad's bid content: the markup found in the ad as the format config's
 * "data" section says. Loaded = a markup was found. Stored on the params as their extractor, where
 * the BidMachine handlers' sessions read it.
 */
class BidMachineBidContent(private val format: AdFormat, private val config: AdNetworkConfig3) :
    AdContentBase<Any>() {

    private var markup: String? = null

    fun loadResponse(adReference: WeakReference<*>) {
        markup = null
        val ad = adReference.get() ?: return
        val details = config.getData()
        markup = JsonValueExtractor.findValue(ad, details.key, details.md)?.value
    }

    /** BidMachineRewardedBidHandler's name for loadResponse. */
    fun bindRequest(adReference: WeakReference<*>) = loadResponse(adReference)

    /** The session's (re)load of the ad reads the markup again. */
    override fun load(adView: WeakReference<Any>) = loadResponse(adView)

    fun isLoaded(): Boolean = !markup.isNullOrEmpty()

    fun isReady(): Boolean = isLoaded()

    private fun isVast(): Boolean = markup?.contains("<VAST", ignoreCase = true) == true

    override fun getCreativeType(): CreativeType = if (isVast()) CreativeType.VIDEO else CreativeType.NORMAL

    override fun getMarkupType(): MarkupType? = if (markup == null) null else if (isVast()) MarkupType.VAST else MarkupType.MRAID

    override fun getAdDataType(): AdDataType? = when {
        markup == null -> null
        format == AdFormat.REWARDED -> if (isVast()) AdDataType.REWARDED_AD_VAST else AdDataType.REWARDED_AD_JSON
        else -> null
    }

    override fun getMarkup(): String? = markup

    override fun getData(): Any? = markup

    override fun clearData() {
        markup = null
    }
}

typealias BidMachineInterstitialAdData = BidMachineBidContent
typealias BidMachineRewardedBidHandler = BidMachineBidContent

/** The BidMachine full-screen config (interstitial and rewarded sections) is the bidding config. */
internal typealias BiddingConfig = BidMachineInterstitialConfig

/** A rewarded ad with a ready bid: BidMachineRewardedAdapter reads the bid's content from the params. */
typealias BidMachineRewardedAdapterWithBid = BidMachineRewardedAdapter

/**
 * The factory's PANGLE native line: Pangle's native ad reaches the verification through the
 * generic native provider (its data read as the Pangle native config says); the class of this name
 * is Pangle's direct-mediation adapter (MediationParams).
 */
fun PangleNativeAdapter(m: AdNetworkParams): BaseAdHandler = PangleNativeProvider(m)
