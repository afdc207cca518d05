/*
 * Pulls a creative id, a video flag and a JSON copy of the ad's data out of a BidMachine native
 * ad, guided by the BidMachine native adapter config. The config is loaded once on construction
 * and again on initialize. load fills the fields, the getters report them, and clearData resets
 * them so a later load can fill them again.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import io.bidmachine.nativead.NativeAd
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class BidMachineNativeAdData : AdContentBase<Any>() {

    private var config: AdNetworkConfig3? = null
    private var data: JSONObject? = null
    private var creativeId: String = ""
    private var creativeType: CreativeType = CreativeType.NORMAL

    init {
        loadConfig()
    }

    override fun initialize() {
        loadConfig()
    }

    override fun load(adView: WeakReference<Any>) {
        // A non-blank creative id means this object already holds data, so repeated loads do
        // nothing until clearData runs; when the auction gives no id, it stays blank and later
        // loads try again.
        if (!creativeId.isBlank()) return

        // Checks that the NativeAd class exists before the cast below refers to it.
        if (!ClassUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) return

        val nativeAd = adView.get() as? NativeAd ?: return

        creativeId = nativeAd.auctionResult?.creativeId ?: ""

        if(nativeAd.hasVideo()) {
            creativeType = CreativeType.VIDEO
        }

        // With no config, the creative id and video flag are still kept but data stays null.
        val adObject = config?.getData() ?: return

        // The value found at the configured key is expected to be a Map; Gson turns it into a JSON
        // string, which is then parsed into a JSONObject.
        data = JSONObject(
            Gson().toJson(
                JsonValueExtractor.findValue(
                    nativeAd,
                    adObject.key,
                    adObject.md
                )?.rawData as? Map<*, *>
            )
        )
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getAdDataType(): AdDataType {
        return AdDataType.NATIVE_AD
    }

    /**
     * creativeType is reset, so a video flag does not survive clearData.
     */
    override fun clearData() {
        data = null
        creativeId = ""
        creativeType = CreativeType.NORMAL
    }

    override fun getData(): JSONObject? {
        return data
    }

    private fun loadConfig() {
        config = AdConfig2.getInstance().getAdapterObject(
            AdSdk.BID_MACHINE,
            AdFormat.NATIVE
        ) as? AdNetworkConfig3
    }

}
