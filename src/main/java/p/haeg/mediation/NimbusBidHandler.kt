package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class NimbusBidHandler(private val adNetworkParams: AdNetworkParams) :
    MetaDataExtractor<InAppBidding> {

    /**
     * Always null. State is exposed through the typed getters below instead.
     */
    override fun getData(): Nothing? {
        return null
    }

    /**
     * Empty until a bid carrying a crid has been loaded.
     */
    private var crid: String = ""
    private var creativeType: CreativeType = CreativeType.UNKNOWN

    private var mraidMarkup: String? = null
    private var vastXml: String? = null

    internal var markupType: MarkupType = MarkupType.UNKNOWN


    val isVast: Boolean
        get() = markupType == MarkupType.VAST



    override fun onBidReady(inAppBiddingWeakRef: WeakReference<InAppBidding>) {
        // Only the first usable bid is parsed. A bid whose markup is null leaves the type UNKNOWN,
        // so the next call tries again.
        if (markupType == MarkupType.UNKNOWN) {
            loadBidResponse()?.let {
                parseMarkup(it)
            }
        }
    }

    fun loadBidResponse(): String? {
        val response = NimbusBidProvider.loadResponse(adNetworkParams)

        // Null when there is no response or no bid. Otherwise crid and creativeType are set even
        // if the markup turns out null.
        return response?.bid?.let { bid ->
            // The creative id is kept from the "<crid>" marker on, when present
            bid.crid?.let { cridValue ->
                    val index = cridValue.indexOf("<crid>")
                    // The marker is kept. "abc<crid>123" becomes "<crid>123", and a value without
                    // the marker is stored whole.
                    crid =
                        if (index >= 0) cridValue.substring(
                            index,
                            cridValue.length
                        ) else cridValue
                }


            // Any type other than "video", including null, counts as NORMAL.
            creativeType = if (bid.type == "video") {
                CreativeType.VIDEO
            } else {
                CreativeType.NORMAL
            }
            bid.markup
        }
    }

    fun parseMarkup(markup: String?) {
        markup?.let {
            try {
                // Only markup beginning with "<?xml" is VAST and keeps the bid's creative type.
                // Anything else is MRAID and overrides the type with HTML.
                if (markup.startsWith("<?xml")) {
                    markupType = MarkupType.VAST
                    vastXml = markup
                } else {
                    markupType = MarkupType.MRAID
                    mraidMarkup = markup
                    creativeType = CreativeType.HTML
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getCreativeType(): CreativeType = creativeType
    fun getMraidMarkup(): String? = mraidMarkup
    fun getVastXml(): String? = vastXml


    fun getCrid(): String {
        return crid
    }


    // The steps the in-app bidding factory and the Nimbus sessions call.

    /** Parses the bid behind the ad (what onBidReady does), the bidding results held weakly. */
    fun setInAppBidding(inAppBiddingWeakRef: WeakReference<InAppBidding?>) {
        inAppBiddingWeakRef.get()?.let { onBidReady(WeakReference(it)) }
    }

    /** True when the winning Nimbus bid is a native ad. */
    fun isNative(): Boolean = NimbusBidProvider.loadResponse(adNetworkParams)?.bid?.type == "native"

    /** The auction the bid won; empty without one. */
    val auctionId: String
        get() = NimbusBidProvider.loadResponse(adNetworkParams)?.bid?.auction_id.orEmpty()
}
