/*
 * Interstitial format config. The base is given the name "interstitial" and does its parsing
 * first. This class then reads the "adap" object into adapter details with gson.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class InterstitialConfig2 extends FormatConfigBase {

    public RefStringConfigAdNetworksDetails adapterDetails;

    public InterstitialConfig2(@Nullable JSONObject json) {
        super(json, "interstitial");
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        // Runs after the base parsing, and it reads the base's json and gson fields.
        parseAdapterDetails();
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getAdapterDetails() {
        return adapterDetails;
    }

    public final void parseAdapterDetails() {
        JSONObject js = json.optJSONObject("adap");
        // A missing "adap" gives an empty details object, so getAdapterDetails does not return
        // null after parsing.
        if (js == null) {
            adapterDetails = new RefStringConfigAdNetworksDetails();
            return;
        }

        adapterDetails = gson.fromJson(js.toString(), RefStringConfigAdNetworksDetails.class);
    }

}
