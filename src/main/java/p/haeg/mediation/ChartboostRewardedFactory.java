/*
 * Chooses the Chartboost rewarded adapter that matches the ad's player. A VideoAdParser is built
 * from the Chartboost rewarded config with a weak reference to the ad object and stored on the
 * params. A VAST player yields ChartboostRewardedAd, MRAID yields ChartboostRewardedAdapter2, and
 * anything else yields RewardedFallback.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostRewardedFactory {

    @NonNull
    public AdController createAdapter(@NonNull AdNetworkParams adNetworkParams) {
        ChartboostAdConfig adConfig = (ChartboostAdConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        VideoAdParser mediaManager = new VideoAdParser(adConfig);
        mediaManager.setAdReference(new WeakReference<Object>(adNetworkParams.getAdObject()));
        // Set on the params before any adapter is built, so the chosen adapter receives the parser
        // through them.
        adNetworkParams.setVideoAdParser(mediaManager);

        // VAST is checked first, so it wins if the parser reports both players.
        if (mediaManager.usesVastPlayer()) {
            return new ChartboostRewardedAd(adNetworkParams);
        }
        return mediaManager.usesMraidPlayer() ? new ChartboostRewardedAdapter2(adNetworkParams) : new RewardedFallback(adNetworkParams);
    }

}
