package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedConfig3 extends FormatConfigBase {

    public RewardedConfig3(@Nullable JSONObject json) {
        // Binds this config to the "rewarded" key. The JSON may be null.
        super(json, "rewarded");
    }

    /** Where the ad's response text sits ("data": key, depth). */
    @NonNull
    public RefStringConfigAdNetworksDetails getAdDetails() {
        RefStringConfigAdNetworksDetails details = detailsOf("data", RefStringConfigAdNetworksDetails.class);
        return details != null ? details : new RefStringConfigAdNetworksDetails();
    }

    /** How the landing page is found in the ad's response ("landing": depth, reg). */
    @NonNull
    public RefStringConfigAdNetworksDetails getLandingPageDetails() {
        RefStringConfigAdNetworksDetails details = detailsOf("landing", RefStringConfigAdNetworksDetails.class);
        return details != null ? details : new RefStringConfigAdNetworksDetails();
    }

    /** Where the WebView of a VAST ad sits ("vast": depth). */
    @NonNull
    public com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails getVastConfig() {
        return detailsOf("vast");
    }

    // Where the WebView of a JSON ad sits ("json": depth).
    @NonNull
    public com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails getJsonConfig() {
        return detailsOf("json");
    }
}
