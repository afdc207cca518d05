/*
 * Network config built from the given JSON under the "rewarded" name.
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class RewardedConfig extends NetworkConfig {

    public RewardedConfig(JSONObject jsonObject) {
        super(jsonObject, "rewarded");
    }
}
