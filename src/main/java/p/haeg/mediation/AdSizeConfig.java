/*
 * Holds the default width and height for the banner, interstitial and rewarded formats, read from
 * the "ad_default_size" config object. getWidth and getHeight choose by format and return 0 for
 * any other format. load must run first, or the size fields are null.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class AdSizeConfig {
    public AdSize2 banner;
    public AdSize2 interstitial;
    public AdSize2 rewarded;
    public JSONObject defaultSizes = new JSONObject();

    public void load() {
        try {
            // If the config object or any format sub-object is missing, optJSONObject returns null
            // and the next call throws. The catch then sets all three sizes to 0x0, including any
            // assigned before the failure. A missing width or height inside a present sub-object
            // gives 0 through optInt.
            defaultSizes = ConfigManager.INSTANCE.getSdkHolder().getJsonObject("ad_default_size");
            banner = new AdSize2(defaultSizes.optJSONObject("banner").optInt("width"), defaultSizes.optJSONObject("banner").optInt("height"));
            interstitial = new AdSize2(defaultSizes.optJSONObject("interstitial").optInt("width"), defaultSizes.optJSONObject("interstitial").optInt("height"));
            rewarded = new AdSize2(defaultSizes.optJSONObject("rewarded").optInt("width"), defaultSizes.optJSONObject("rewarded").optInt("height"));
        } catch (NullPointerException ignored) {
            banner = new AdSize2(0, 0);
            interstitial = new AdSize2(0, 0);
            rewarded = new AdSize2(0, 0);
        }
    }

    public int getWidth(AdFormat format) {
        // A format without its own case falls to default and gets 0, as in getHeight.
        switch (format) {
            case BANNER:
                return banner.getWidth();
            case INTERSTITIAL:
                return interstitial.getWidth();
            case REWARDED:
                return rewarded.getWidth();
            default:
                return 0;
        }
    }

    public int getHeight(AdFormat format) {
        switch (format) {
            case BANNER:
                return banner.getHeight();
            case INTERSTITIAL:
                return interstitial.getHeight();
            case REWARDED:
                return rewarded.getHeight();
            default:
                return 0;
        }
    }
}
