/*
 * Reads the "interstitial" section of an ad config JSON object.
 */
package p.haeg.mediation

import org.json.JSONObject

class InterstitialAdConfig(config: JSONObject) :
    AdConfigHolder2(config, "interstitial")
