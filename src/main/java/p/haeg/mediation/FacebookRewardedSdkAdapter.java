/*
 * Turns the Meta interstitial session into a rewarded one: the parent is built with
 * AdFormat.REWARDED, and the data type and ad size it reports are the rewarded ones.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** The session of a Meta rewarded video ad: Meta's full-screen session reading the rewarded JSON. */
public class FacebookRewardedSdkAdapter extends FacebookInterstitialAdapter {

    public FacebookRewardedSdkAdapter(Object adObject, @Nullable List<String> displayingActivity, MediatorExtraData adWrapper,
                                      @Nullable EventBus eventBus) {
        super(adObject, displayingActivity, adWrapper, eventBus, AdFormat.REWARDED);
    }

    @Nullable
    @Override
    public AdDataType getJsonType() {
        return AdDataType.REWARDED_AD_JSON;
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        // Reads the size under AdFormat.REWARDED, the same format the constructor hands the
        // parent.
        return adWrapper.getAdInfo(AdFormat.REWARDED);
    }
}
