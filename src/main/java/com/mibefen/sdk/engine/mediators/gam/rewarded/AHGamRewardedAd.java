package com.mibefen.sdk.engine.mediators.gam.rewarded;

import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;

/**
 * A GAM rewarded ad under the SDK's verification, held as the AdMob one is (AHAdMobRewardedAd): made by
 * the Prebid rewarded mediator adapter for GAM's ad behind a Prebid rewarded unit, with the GAM rewarded
 * adapter (GamRewardedAdHandler) that adapter makes for it.
 */
public class AHGamRewardedAd extends AHAdMobRewardedAd {
    public AHGamRewardedAd() {
        super();
    }
}
