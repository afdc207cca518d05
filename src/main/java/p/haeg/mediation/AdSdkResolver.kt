/*
 * Maps an ad network name to an AdSdk, trying a small table of older names when the direct lookup
 * gives NONE.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

object AdSdkResolver {

    fun resolveAdSdk(adNetworkName: String): AdSdk {
        val adNetworkSdk = AdSdk.valueFrom(adNetworkName)
        return if (adNetworkSdk == AdSdk.NONE) {
            resolveLegacySdk(adNetworkName)
        } else {
            adNetworkSdk
        }
    }

    fun getIronSourceActivities(): MutableList<String> =
        mutableListOf("com.ironsource.sdk.controller.ControllerActivity","com.ironsource.sdk.controller.OpenUrlActivity")

    /**
     * Matching is exact: "unityads" gives UNITY, but "UnityAds" gives NONE.
     */
    fun resolveLegacySdk(adNetworkName: String): AdSdk = when (adNetworkName) {
        "unityads" -> AdSdk.UNITY
        "crosspromotion" -> AdSdk.IRONSOURCE
        else -> AdSdk.NONE
    }
}
