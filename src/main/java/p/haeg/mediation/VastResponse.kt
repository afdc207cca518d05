/*
 * Holds one VAST video creative taken from a bid response JSON string. load fills in the markup
 * and creative id, and getData returns the markup.
 */
package p.haeg.mediation

import org.json.JSONObject
import java.lang.ref.WeakReference

internal class VastResponse : AdContentBase<Any?>() {

    override fun getData(): String? = adMarkup
    override fun getMetaData(): Nothing? = null
    override fun getMarkupType(): MarkupType = MarkupType.VAST
    override fun getCreativeType(): CreativeType = CreativeType.VIDEO

    private var adMarkup: String? = null
    /**
     * Stays empty until a load finds a bid, and is kept when clearData runs.
     */
    private var creativeId: String = ""

    override fun getCreativeId(): String = creativeId

    override fun release() {
    }

    override fun clearData() {
        adMarkup = null
    }

    /**
     * When no markup is stored yet, reads the creative id and markup from the first bid of the response.
     */
    override fun load(adView: WeakReference<Any?>) {
        // Parsing is skipped while markup is already stored, so after clearData the next load
        // parses again.
        if (adMarkup.isNullOrBlank()) {
            (adView.get() as? String)?.let {
                AppStoreIdHelper.execute {
                    val parsedJson = ClassUtils.extractJsonString(it)?.let {
                        JSONObject(it)
                    }?.apply {
                        // Only the first bid of the first seatbid is read. optString gives an
                        // empty string for a missing key, so a bid without "adm" leaves the markup
                        // blank and a later load tries again.
                        this.optJSONArray("seatbid")?.let { 
                            it.getJSONObject(0)?.let {
                            it.getJSONArray("bid")?.let {
                           it.getJSONObject(0)?.apply {
                               creativeId = optString("crid")
                               adMarkup = optString("adm")
                           }
                            }
                        }
                        }
                    }
                    parsedJson
                }
            }
        }
    }
}
