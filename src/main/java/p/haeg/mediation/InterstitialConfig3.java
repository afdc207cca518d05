/*
 * Builds a NetworkConfig from the JSON root under the fixed name "interstitial".
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class InterstitialConfig3 extends NetworkConfig {

    public InterstitialConfig3(JSONObject jsonRoot) {
        super(jsonRoot, "interstitial");
    }

}
