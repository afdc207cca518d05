/*
 * Handles an AppLovin rewarded ad together with its video player. Construction builds a
 * FeatureManager from the request, fetches the shared RewardedPlayerAdapter and starts the ad.
 * When the fullscreen activity is shown, a display event is queued. If the player view is found in
 * that activity, it is posted on the event bus as player data. The static helpers pick an
 * audio-track or media-player handler from a feature flag and build its PlayerParams.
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

import org.json.JSONObject;

public class AppLovinRewardedAdapter extends AbstractAdAdapter2 {

    public final PlayerViewTracker viewTracker;
    public RewardedPlayerAdapter playerAdapter;

    public AppLovinRewardedAdapter(@NonNull AdNetworkParams adRequestParams) {
        // buildAdData is static because no instance member can be used before super returns.
        super(adRequestParams, buildAdData(adRequestParams));
        this.viewTracker = new PlayerViewTracker(adRequestParams.getExtraData().getAdUnitId());
        // playerAdapter must be set before any display, since attachPlayerView and notifyDisplayed
        // read it without a null check.
        initPlayerAd();
        initAd(adRequestParams.getAdObject(), adRequestParams.getExtraData(), null);
    }

    @Override
    public void createSdkAdapter(Object adObject, MediatorExtraData extraData) {
        MetaDataExtractor metaData = getParams().getMetaExtractor();
        // Without a meta extractor no SDK adapter is made. Otherwise the extractor must be an
        // AppLovinRewardedCallback, or the cast throws.
        if (metaData == null) {
            return;
        }

        this.sdkAdapter = new AppLovinRewardedAdapter2(adObject, getAdSettings(), extraData, AdDataType.REWARDED_AD_JSON, (AppLovinRewardedCallback) metaData, getEventBus());
    }

    @Override
    public void bindAd(@Nullable Object adObject) {
        processAdObject(adObject);
    }


    public final void initPlayerAd() {
        playerAdapter = (RewardedPlayerAdapter) AdConfig2.getInstance().getAdapterObject(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        attachPlayerView(activity);
    }

    public static FeatureManager buildAdData(AdNetworkParams params) {
        AdRequestParams video = new AdRequestParams(params.getAdConfigHolder(), params.getPlacementId(), AdSdk.APPLOVIN, getPlayerViewPackages(), AdFormat.REWARDED, params.getExtraData().getAdUnitId(), params.getExtraData().getRequestId(), createPlayerAdapter(params));
        return new FeatureManager(video);
    }

    @NonNull
    public static AdConfig3 createPlayerAdapter(AdNetworkParams adNetworkParams) {
        // The flag is looked up by the AppLovin SDK key. When it is on, an AudioTrackHandler with
        // the audio-track object type is used; otherwise a MediaPlayerAdapter with the
        // media-player type.
        return FeatureFlags2.INSTANCE.isEnabled(AppLovinAdapter.Companion.getSdkKey()) ? new AudioTrackHandler(createMediaConfig(adNetworkParams, ObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK)) : new MediaPlayerAdapter(createMediaConfig(adNetworkParams, ObjectType.APPLOVIN_REWARDED_JSON_MEDIA_PLAYER));
    }

    public static PlayerParams createMediaConfig(AdNetworkParams adNetworkParams, ObjectType playerType) {
        // The player type is passed both as the enum and as its string form, together with the
        // default and main coroutine dispatchers.
        return new PlayerParams(AdSdk.APPLOVIN, AdFormat.REWARDED, MarkupType.JSON, adNetworkParams.getScope(), playerType, Dispatchers.getDefault(), Dispatchers.getMain(), playerType.toString(), PlayerConfigOwner.AD, null);
    }

    public static List<String> getPlayerViewPackages() {
        // Builds a new mutable list on each call, holding the two AppLovin fullscreen activity
        // class names passed into the request params.
        ArrayList<String> packages = new ArrayList<>();
        packages.add("com.applovin.adview.AppLovinFullscreenActivity");
        packages.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return packages;
    }

    public final void attachPlayerView(Activity activity) {
        notifyDisplayed(activity);
        // The view is looked up by the player config's JSON view package keys. No bus event is
        // posted when none matches.
        final View view = ViewUtils.findView(activity, playerAdapter.getPlayerConfig(MarkupType.JSON).getPlayerViewPackageKeys().toArray(new String[0]));
        if (view != null) {
            getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, view);
        }
    }

    @Nullable
    @Override
    public Object resolveAdObject(@Nullable Object originalAdObject, @Nullable String targetObjectName) {
        return originalAdObject;
    }

    @Nullable
    @Override
    public Object extractAdObject(@Nullable Object originalAdObject) {
        return null;
    }

    @Nullable
    @Override
    public JSONObject buildVerificationJson(@NonNull Object ad) {
        // The ad argument is unused. The JSON comes from the SDK adapter's config data, which must
        // be a JSONObject when it is not null.
        MetaDataExtractor metaData = this.sdkAdapter.getAdConfig();
        if (metaData == null) {
            return null;
        }
        Object data = metaData.getData();
        return data != null ? (JSONObject) data : null;
    }

    public final void notifyDisplayed(Object o) {
        // Queues an event naming this class and "onAdDisplayed", carrying the given object, the
        // player's JSON metadata and adViewTracker.
        getEventQueue().submit(new EventMessage(getParams().getScope(), ObjectType.APPLOVIN_REWARDED_JSON_WEBVIEW, o, playerAdapter.getPlayerParams().getJsonMD(), adViewTracker, AppLovinRewardedAdapter.class, "onAdDisplayed", null));
    }

    @Override
    public void onPause() {
        // Only a player that has a view is tracked; otherwise pausing does nothing here.
        if (playerAdapter != null && playerAdapter.getPlayerView() != null) {
            viewTracker.trackView(playerAdapter.getPlayerView(), getParams().getExtraData());
        }
    }


    // The ad's session (the base's step), made by createSdkAdapter.
    @Override
    public void bindAd(Object adObject, MediatorExtraData extraData) {
        createSdkAdapter(adObject, extraData);
    }
}
