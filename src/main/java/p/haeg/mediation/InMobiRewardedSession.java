package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

/** A loaded InMobi rewarded ad: the InMobi full-screen session for the rewarded format. */
public class InMobiRewardedSession extends InMobiInterstitialAdapter {

    public InMobiRewardedSession(Object loadedAd, @Nullable List<String> activityClassNames, MediatorExtraData extraData,
                                 RewardedConfig config, @Nullable EventBus eventBus) {
        super(loadedAd, activityClassNames, extraData, config, AdFormat.REWARDED, ObjectType.INMOBI_REWARDED_JSON, eventBus);
    }
}
