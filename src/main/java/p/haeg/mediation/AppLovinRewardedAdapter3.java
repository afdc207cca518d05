/*
 * Adapts an AppLovin rewarded ad with VAST markup to the fullscreen base adapter. Static helpers
 * build the FeatureManager before super runs: the allowed activities are AppLovin's two fullscreen
 * activities, and the player handler is an AudioTrackHandler or a MediaPlayerAdapter depending on
 * the PLAYER_AUDIO_TRACK feature flag. The constructor then creates the player tracker, loads the
 * rewarded config and calls initAd through setup. The base's hooks forward to loadAdView, showAd
 * and onActivityAttached. An attached activity has its player view dispatched and a VAST WebView
 * message registered.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppLovinRewardedAdapter3 extends BaseFullscreenAdapter {

    /**
     * Set by loadAppLovinConfig in the constructor; onPlayerReady and showPlayerView read it.
     */
    public RewardedPlayerAdapter rewardedConfig;
    public final PlayerViewTracker playerHelper;

    @Override
    public void showAd(@Nullable Object adObject) {
        handleAdShow(adObject);
    }

    @Override
    public void loadAdView(Object ad, MediatorExtraData mediatorExtraData) {
        // requireNonNull throws if the feature manager has no metadata extractor, and the cast
        // requires that extractor to be a RewardedCallback.
        this.adSession = new AppLovinRewardedAdapter2(ad, getAdActivities(), mediatorExtraData, AdDataType.REWARDED_AD_VAST, (RewardedCallback) Objects.requireNonNull(getFeatureManager().getMetaDataExtractor()), getEventDispatcher());
    }

    @Override
    public void onPlayerReady() {
        // Passes the config's player settings together with the feature manager's player data to
        // the tracker.
        playerHelper.track(rewardedConfig.getPlayerSettings(),getFeatureManager().getPlayerData());
    }


    public AppLovinRewardedAdapter3(@NonNull AdNetworkParams rewardedAdNetworkParams) {
        // The FeatureManager is built by static methods because it has to exist before the super
        // call.
        super(rewardedAdNetworkParams, createAdapterConfig(rewardedAdNetworkParams));
        // The tracker is keyed by the network SDK taken from the extra data.
        this.playerHelper = new PlayerViewTracker(rewardedAdNetworkParams.getExtraData().getSdk());
        // The config is loaded before setup, because the attach path reads rewardedConfig.
        loadAppLovinConfig();
        setup(
                rewardedAdNetworkParams.getAd(),
                rewardedAdNetworkParams.getExtraData(),
                null
        );
    }

    @Override
    public void onActivityAttached(@Nullable Activity currentActivity) {
        super.onActivityAttached(currentActivity);
        showPlayerView(currentActivity);
    }


    public final void showPlayerView(Activity currentActivity) {
        if (currentActivity == null) return;

        // The VAST player config's package keys become the path that ViewUtils.findView follows
        // through the activity.
        String[] pathKeys =
                rewardedConfig.getPlayerConfig(MarkupType.VAST).getPlayerViewPackageKeys()
                        .toArray(new String[0]);

        View view = ViewUtils.findView(
                currentActivity,
                pathKeys
        );

        // Only a found view is dispatched as player data; the WebView message below is registered
        // either way.
        if (view != null) {
            getEventDispatcher().dispatch(
                    AdEvent.ON_AD_PLAYER_DATA_READY,
                    view
            );
        }

        // Registers a message for the VAST WebView object type on this activity, carrying the
        // config's VAST value, adListener, and this class's onAdDisplayed as the method name.
        getReflectionTracker().add(
                new EventMessage(
                        getFeatureManager().getAdRoot(),
                        ObjectType.APPLOVIN_REWARDED_VAST_WEBVIEW,
                        currentActivity,
                        rewardedConfig.getMdDetails().getVastMD(),
                        adListener,
                        AppLovinRewardedAdapter3.class,
                        "onAdDisplayed",
                        null
                )

        );
    }




    public static FeatureManager createAdapterConfig(AdNetworkParams rewardedAdNetworkParams) {
        return new FeatureManager(
                new AdRequestParams(
                        rewardedAdNetworkParams.getRequestContext(),
                        rewardedAdNetworkParams.getAdReference(),
                        AdSdk.APPLOVIN,
                        getFullscreenActivities(),
                        AdFormat.REWARDED,
                        rewardedAdNetworkParams.getExtraData().getSdk(),
                        rewardedAdNetworkParams.getExtraData().getAdUnitId(),
                        createPlayerConfig(rewardedAdNetworkParams)
                )
        );
    }

    public static AdConfig3 createPlayerConfig(AdNetworkParams rewardedAdNetworkParams) {
        // The flag is checked on every call. Both branches build the same VAST params and differ
        // only in object type and handler class.
        if (FeatureFlags2.INSTANCE.isEnabled(FeatureKey.PLAYER_AUDIO_TRACK.getKey())) {
            return new AudioTrackHandler(
                    createVastConfig(rewardedAdNetworkParams, ObjectType.APPLOVIN_REWARDED_VAST_AUDIO_TRACK));
        } else {
            return new MediaPlayerAdapter(
                    createVastConfig(rewardedAdNetworkParams, ObjectType.APPLOVIN_REWARDED_VAST_MEDIA_PLAYER));
        }
    }

    public static PlayerParams createVastConfig(AdNetworkParams rewardedAdNetworkParams, ObjectType objectType) {
        // Fixed to APPLOVIN, REWARDED and VAST with the AD owner; the object type's own string is
        // passed as the name argument.
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                MarkupType.VAST,
                rewardedAdNetworkParams.getAdReference(),
                objectType,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                objectType.toString(),
                PlayerConfigOwner.AD,
                null
        );
    }

    public static List<String> getFullscreenActivities() {
        // A new mutable list is built on each call, holding AppLovin's plain and themed fullscreen
        // activity class names.
        List<String> activities = new ArrayList<>();
        activities.add("com.applovin.adview.AppLovinFullscreenActivity");
        activities.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return activities;
    }

    public final void loadAppLovinConfig() {
        rewardedConfig = (RewardedPlayerAdapter) AdConfig2.getInstance().getAdapterObject(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }


    // The base's steps under this handler's names: the session (startLoad), the shown ad (setAdObject), the shown
    // activity (onAdDisplayed), and the ad's activities and first load.
    @Override
    public void startLoad(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
        loadAdView(adInstance, extraData);
    }

    @Override
    public void setAdObject(@Nullable Object adObject) {
        showAd(adObject);
    }

    @Override
    public void onAdDisplayed(Activity activity) {
        onActivityAttached(activity);
    }

    @Nullable
    public List<String> getAdActivities() {
        // Returns the base's allowed class names rather than calling getFullscreenActivities
        // again.
        return getAllowedClassNames();
    }

    public final void setup(@Nullable Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        // The constructor calls this last, after the tracker and config are in place.
        initAd(adInstance, extraData, adLoadCallback);
    }
}
