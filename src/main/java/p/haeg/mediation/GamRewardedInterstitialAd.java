/*
 * Config for GAM rewarded interstitials. All parsing happens in GamBaseConfig with this format's
 * object type.
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class GamRewardedInterstitialAd extends GamBaseConfig {

    public GamRewardedInterstitialAd(JSONObject jsonObject) {
        super(jsonObject, ObjectType.GAM_REWARDED_INTERSTITIAL_CID);
    }
}
