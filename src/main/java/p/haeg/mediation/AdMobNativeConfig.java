/*
 * Reads native ad settings from the parent's "native" object: a data block mapped with gson, the
 * media display mode from nt_obj.md and the ad type from type.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class AdMobNativeConfig extends BannerConfigBase {

    public RefJsonConfigAdNetworksDetails dataConfig;
    public int mediaDisplayMode;
    public int adType;

    public AdMobNativeConfig(@Nullable JSONObject parentObject) {
        super(ObjectType.ADMOB_NATIVE_CID, null, null);
        // These defaults are set before parsing so they stay when the keys are absent: media
        // display mode 2 and ad type 1.
        this.mediaDisplayMode = 2;
        this.adType = 1;
        if (parentObject != null && parentObject.has("native")) {
            json = parentObject.optJSONObject("native");
        }
        // Parsing runs only after json has been taken from the parent, since the base was given no
        // JSON.
        parseConfig();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        parseDataConfig();
        parseNativeObject();
        parseAdType();
    }

    public final void parseNativeObject() {
        JSONObject nt_obj = json.optJSONObject("nt_obj");
        if (nt_obj != null) {
            mediaDisplayMode = nt_obj.optInt("md", 2);
        }
    }


    public final void parseDataConfig() {
        JSONObject dataObject = json.optJSONObject("data");
        if (dataObject == null) {
            // Without a data block, an empty details object is stored instead of null.
            this.dataConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            this.dataConfig = gson.fromJson(dataObject.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseAdType() {
        JSONObject adData = this.json;
        if (adData != null) {
            adType = adData.optInt("type", 1);
        }
    }
}
