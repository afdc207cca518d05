package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * AppLovin's rewarded content: RewardedCallback on the rewarded format config. The rewarded searches
 * have no object types of their own, so their field paths are not cached.
 */
public class AppLovinRewardedCallback extends RewardedCallback {

    public AppLovinRewardedCallback(@Nullable BaseConfig config, @NonNull AdSdk mediationSdk, @Nullable String placement) {
        super(config, mediationSdk, AdFormat.REWARDED, ObjectType.UNCACHEABLE, ObjectType.UNCACHEABLE,
                ObjectType.UNCACHEABLE, placement);
    }
}
