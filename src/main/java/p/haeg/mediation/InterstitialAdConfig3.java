/*
 * Interstitial network config that passes the JSON and the "interstitial" label to
 * AdNetworkConfig2.
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class InterstitialAdConfig3 extends AdNetworkConfig2 {
    public InterstitialAdConfig3(JSONObject json) {
        super(json, "interstitial");
    }
}
