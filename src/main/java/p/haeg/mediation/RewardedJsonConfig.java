/*
 * A rewarded-format config that passes its JSON to FormatConfigBase under the "rewarded" key and
 * adds nothing else.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedJsonConfig extends FormatConfigBase {

    public RewardedJsonConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
    }

}
