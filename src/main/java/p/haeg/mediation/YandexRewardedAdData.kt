/*
 * Pulls the creative out of a loaded Yandex RewardedAd, guided by YandexConfig2. load extracts a
 * response string with the mainData key and md, and parseResponse walks that JSON with keys from
 * the config to find a Base64-encoded VAST document. getData returns the decoded VAST text or,
 * when none was found, the whole response as JSON, depending on adType. clearData drops only the
 * VAST text, so the next load parses again.
 */
package p.haeg.mediation

import android.util.Base64
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

internal class YandexRewardedAdData(
    private val adNetworkDetails: YandexConfig2?
) : AdContentBase<Any>() {

    private var vastXml: String? = null
    private var jsonData: JSONObject? = null

    var adId: String = ""
    var adType: MarkupType = MarkupType.VAST

    override fun getCreativeType(): CreativeType {
        return CreativeType.VIDEO
    }

    override fun getCreativeId(): String {
        return adId
    }

    override fun getAdDataType(): AdDataType {
        return AdDataType.REWARDED_AD_JSON
    }

    override fun getData(): Any? {
        return if (adType == MarkupType.JSON) {
            jsonData
        } else {
            vastXml
        }
    }

    override fun release() {

    }

    override fun load(adView: WeakReference<Any>) {
        // An already decoded VAST ends the load early, so a response is parsed once until
        // clearData.
        if (!vastXml.isNullOrBlank()) {
            return
        }
        // Checks the class first so RewardedAd is not touched when the Yandex SDK is absent at
        // runtime.
        if (ClassUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd").not()) {
            return
        }
        val rewardedAdData = adView.get() as? RewardedAd ?: return
        adNetworkDetails?.mainData?.let { details ->
            val value = JsonValueExtractor.extract(
                ObjectType.YANDEX_REWARDED_DATA,
                rewardedAdData,
                details.key,
                details.md
            )?.value ?: return
            parseResponse(value, details)
        }
    }

    fun parseResponse(response: String, details: RefStringConfigAdNetworksDetails) {
        try {
            val internalData = adNetworkDetails?.internalData ?: return
            // Both config strings are split on ":" and their first two parts are used. A string
            // without ":" throws at index 1, and the outer handler logs it with no field changed.
            val keys = internalData.let {
                var reg = ""
                var secSDK = ""
                it.reg?.split(":")?.let {
                    reg = it[0]
                    secSDK = it[1]

                }
                var anotherOne = ""
                var anotherTwo = ""
                it.rawCidRawData?.split(":")?.let {
                    anotherOne = it[0]
                    anotherTwo = it[1]

                }

                // The first part of reg is the value to match. The triple holds reg's second part
                // followed by rawCidRawData's two parts.
                reg to Triple(secSDK, anotherOne, anotherTwo)
            }
            // The entry is found by path: the object named details.reg, then its array named
            // details.key, then the element at index details.ml.
            val jsonObject = JSONObject(response)
                .optJSONObject(details.reg)?.optJSONArray(details.key)
                ?.optJSONObject(details.ml.toInt())

            adId = jsonObject?.optString("id") ?: ""

            val second = jsonObject?.optJSONArray(details.rawCidRawData)
            second?.let {
                for (i in 0 until it.length()) {
                    try {
                        val array = it.optJSONObject(i)
                        // An element matches when its field named by rawCidRawData's second part
                        // equals reg's first part. The VAST is then read under rawCidRawData's
                        // first part, then reg's second part, then internalData.key.
                        if (array != null && (array.optString(keys.second.second) == keys.first)) {
                            val vastData = array.optJSONObject(keys.second.third)
                                ?.optJSONObject(keys.second.first)
                                ?.optString(internalData.key)
                            if (vastData.isNullOrBlank()) {
                                array.optJSONObject(keys.second.third)
                                    ?.optJSONObject(keys.second.first)
                                    ?.optString(internalData.key)
                            }
                            val decodedBytes = Base64.decode(vastData, Base64.DEFAULT)
                            vastXml = String(decodedBytes, StandardCharsets.UTF_8)
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }
                    // After each element, adType follows whether any VAST has been decoded so far;
                    // with none, the whole response becomes jsonData. A missing or empty array
                    // changes neither field, and adType keeps its VAST default.
                    if (vastXml == null) {
                        adType = MarkupType.JSON
                        jsonData = JSONObject(response)
                    } else {
                        adType = MarkupType.VAST
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun clearData() {
        vastXml = null
    }

    fun isJsonType() = (adType == MarkupType.JSON)

    /** Reads the ad's response out of the loaded ad (held weakly), as the Yandex rewarded factory calls it. */
    fun loadResponse(ad: WeakReference<out Any?>) = bindAd(ad)
}
