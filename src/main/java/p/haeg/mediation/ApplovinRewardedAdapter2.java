/*
 * Monitors AppLovin rewarded ads. The request params name the two AppLovin fullscreen activities
 * and a player tracker chosen by the AppLovin SDK version. A weak reference to the attached ad
 * object is kept. When the fullscreen activity is shown, it schedules WebView tracking on the
 * activity and on that object and dispatches a player-ready event if a player view is found. On
 * load it also tells any verification listener that validation happens on display. manager is
 * loaded in the constructor and on resume, and is read by the display and pause paths.
 */
package p.haeg.mediation;

import M7.P_2;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApplovinRewardedAdapter2 extends AbstractAdAdapter3 {

    /**
     * Weak, so the adapter does not keep the ad object alive; destroy clears it.
     */
    public WeakReference<Object> viewRef;
    public final PlayerViewTracker playerTracker;
    public RewardedPlayerAdapter manager;

    public ApplovinRewardedAdapter2(@NonNull AdNetworkParams params) {
        // Unlike the banner adapter, the third argument is fixed to false here.
        super(params, buildAdData(params), false);
        playerTracker = new PlayerViewTracker(params.getAdInfo().getAdUnitId());
        loadManager();
        initialize(params.getAdObject(), params.getAdInfo(), null, null);
    }

    public static FeatureManager buildAdData(AdNetworkParams params) {
        return new FeatureManager(new AdRequestParams(
                params.getAdId(),
                params.getMediationSdk(),
                AdSdk.APPLOVIN,
                fullscreenActivities(),
                AdFormat.REWARDED,
                params.getAdInfo().getAdUnitId(),
                params.getAdInfo().getNetworkName(),
                createPlayerTracker(params)
        ));
    }

    @Override
    public void resume() {
        loadManager();
    }

    @Override
    public void bindAd(Object ad, AdSessionListener listener) {
        MetaDataExtractor metaDataExtractor = getAdParams().getMetaDataExtractor();
        // With no metadata extractor, no session is created by this call.
        if (metaDataExtractor == null) {
            return;
        }
        // The extractor must also be a RewardedCallback, otherwise the cast throws.
        adSession = new AppLovinRewardedSession(ad, getSessionContext(), listener, null,
                (RewardedCallback) metaDataExtractor, getEventDispatcher());
    }

    @Override
    public void attachAdObject(@Nullable Object ad) {
        // Kept so onPlayerViewsReady can track the ad object itself as well as the activity.
        viewRef = new WeakReference<>(ad);
        super.attachAdObject(ad);
    }

    // Hands a WebView found in the ad to the event tracker.
    private p7.x_2 handleWebView(WebView view) {
        eventTracker.trackWebView(view);
        return p7.x_2.a;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Guards against destroy running before attachAdObject or a second time.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public static AdConfig3 createPlayerTracker(AdNetworkParams params) {
        // AppLovin versions accepted by FeatureFlags2 get audio-track tracking; all others get
        // media-player tracking.
        if (FeatureFlags2.INSTANCE.isSupported(AppLovinAdapter.Companion.getVersion())) {
            return new AudioTrackHandler(createPlaybackAd(params, ObjectType.APPLOVIN_REWARDED_MRAID_AUDIO_TRACK));
        }
        return new MediaPlayerAdapter(createPlaybackAd(params, ObjectType.APPLOVIN_REWARDED_MRAID_MEDIA_PLAYER));
    }

    public static PlayerParams createPlaybackAd(AdNetworkParams params, ObjectType objectType) {
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                MarkupType.MRAID,
                params.getMediationSdk(),
                objectType,
                P_2.a,
                R7.n_2.a,
                objectType.toString(),
                PlayerConfigOwner.AD,
                null
        );
    }

    /**
     * Fully qualified names of the AppLovin fullscreen activities, passed into the request params.
     */
    public static List<String> fullscreenActivities() {
        List<String> activityClassNames = new ArrayList<>();
        activityClassNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        activityClassNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return activityClassNames;
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        adSession.onAdLoaded(ad);
        // The listener is optional. AD_VALIDATED_ON_DISPLAY tells it the ad is not verified at
        // load but at display time.
        if (getAdParams().getVerificationListener() != null) {
            getAdParams().getVerificationListener().onAdNotVerified(
                    getAdParams().getAdInfo().getPlacementName(),
                    AdFormat.REWARDED,
                    AdSdk.APPLOVIN,
                    getAdParams().getAdInfo().getNetworkName(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getAdParams().getCallback(),
                    getAdParams().getExtraData()
            );
        }
    }

    public final void onPlayerViewsReady(Activity activity) {
        // The activity is tracked first, then the attached ad object if it has not been collected.
        trackDisplayed(activity);
        View view = ViewUtils.findPlayerView(activity,
                manager.getPlayerConfig(MarkupType.MRAID).getPlayerViewPackageKeys().toArray(new String[0]));
        if (view != null) {
            getEventDispatcher().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, view);
        }
        if (viewRef != null) {
            Object attachedView = viewRef.get();
            if (attachedView != null) {
                trackDisplayed(attachedView);
            }
        }
    }

    public final void trackDisplayed(Object target) {
        // Tracking is scheduled on the task runner rather than done inline, and any WebView found
        // is passed to handleWebView.
        getTaskRunner().schedule(
                new EventMessage(
                        getAdParams().getMediationSdk(),
                        ObjectType.APPLOVIN_REWARDED_WEBVIEW,
                        target,
                        manager.getWvConfig().getActualMd(adSession.getConfigKey(), AdFormat.REWARDED),
                        eventTracker,
                        ApplovinRewardedAdapter2.class,
                        "onAdDisplayed",
                        this::handleWebView
                )
        );
    }

    @Override
    public void onPause() {
        // On pause, the player tracker reports using the current tracking config and this ad's
        // info.
        playerTracker.track(manager.getTrackingConfig(), getAdParams().getAdInfo());
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        onPlayerViewsReady(activity);
    }

    public final void loadManager() {
        manager = (RewardedPlayerAdapter) AdConfig2.getInstance()
                .getAdapterObject(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }
}
