/*
 * Sets up tracking for AppLovin interstitials. The static builders run before super and create the
 * request params, which carry AppLovin's full-screen activity names and an audio-track player
 * config. The constructor then reads the interstitial config and calls initAd. A loaded ad is held
 * weakly. When its activity is displayed, the display is published, the player view is found
 * through the configured package keys, and that view is posted to the event bus. bindAd and
 * bindSession create the AppLovinInterstitialAdapter2 session, which the verification JSON is read
 * from.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONObject;

public class AppLovinInterstitialAdapter extends AbstractAdAdapter2 {

    /**
     * Weak so this adapter does not keep the ad alive; set in onAdObjectLoaded, read in
     * attachPlayerView and cleared in destroy.
     */
    public WeakReference<Object> adRef;
    public final MediationAdapterCleaner playerViewHelper;
    public InterstitialConfig2 sdkAdapter2;

    public AppLovinInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        // createAdData is static because it must run before super is called.
        super(adNetworkParams, createAdData(adNetworkParams));
        playerViewHelper = new MediationAdapterCleaner(adNetworkParams.getMediationSdk());
        initSdkAdapter();
        initAd(adNetworkParams.getAdObject(), adNetworkParams.getAdConfig(), null);
    }

    //GENERAL - GENERAL PART BEGIN

    public static FeatureManager createAdData(AdNetworkParams adNetworkParams) {
        return new FeatureManager(new AdRequestParams(
                adNetworkParams.getAdUnitId(),
                adNetworkParams.getTracker(),
                AdSdk.APPLOVIN,
                getPlayerActivityNames(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediationId(),
                adNetworkParams.getAdUnitId(),
                createAdConfig(adNetworkParams)));
    }

    public static AdConfig3 createAdConfig(AdNetworkParams adNetworkParams) {
        // The player config reads JSON markup for the audio-track object type, working on the
        // default dispatcher and reporting on the main one.
        return new AudioTrackHandler(new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL,
                MarkupType.JSON,
                adNetworkParams.getScope(),
                ObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                ObjectType.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null));
    }

    /**
     * A new mutable list on each call, holding the class names of AppLovin's two full-screen
     * activities.
     */
    public static List<String> getPlayerActivityNames() {
        ArrayList<String> list = new ArrayList<>();
        list.add("com.applovin.adview.AppLovinFullscreenActivity");
        list.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return list;
    }

    public final void initSdkAdapter() {
        // Called in the constructor before initAd, since reportAdEvent, attachPlayerView and
        // cleanup all dereference sdkAdapter2.
        sdkAdapter2 = (InterstitialConfig2) AdConfig2.getInstance().getAdapterObject(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    //GENERAL - GENERAL PART END

    //INTERFACE - INTERFACE PART BEGINS

    @Override
    public void bindAd(Object object, MediatorExtraData mediatorExtraData) {
        var interstitialCallback = getAdNetworkParams().getMetaDataExtractor();
        // Without an extractor, sdkAdapter keeps its previous value. Unlike bindSession, the cast
        // is not checked, so an extractor of another type throws ClassCastException.
        if (interstitialCallback != null) {
            sdkAdapter = new AppLovinInterstitialAdapter2(object, getAdContext(), mediatorExtraData, AdDataType.INTERSTITIAL_AD_JSON, (AdContentBase<Object>) interstitialCallback, getEventBus());
        }
    }

    @Override
    public @Nullable Object resolveAdObject(@Nullable Object adObject, @Nullable String jsonMD) {
        // Only publishes the load event; the object is returned unchanged.
        reportAdEvent(adObject, "onAdLoadedExcludeData");
        return adObject;
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        // The superclass handles the activity first, then the player view is looked up.
        attachPlayerView(activity);
    }

    @Override
    public void onAdObjectLoaded(@Nullable Object adObject) {
        // Each load replaces the reference, so only the latest ad is reported as displayed.
        adRef = new WeakReference<>(adObject);
        onAdObjectReady(adObject);
    }

    public final void attachPlayerView(Activity activity) {
        if (activity != null) {
            // The display is published once with the activity and again with the ad object if that
            // object is still reachable.
            reportAdEvent(activity, "onAdDisplayed");
            // The keys come from the JSON player config owned by the ad; if no view in the
            // activity matches, nothing is posted.
            View playerView = ViewUtils.findPlayerView(activity, sdkAdapter2.resolvePlayerConfig(MarkupType.JSON, PlayerConfigOwner.AD).getPlayerViewPackageKeys().toArray(new String[0]));
            if (playerView != null) {
                getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
            }
            if (adRef != null) {
                Object ad = adRef.get();
                if (ad != null) {
                    reportAdEvent(ad, "onAdDisplayed");
                }
            }
        }
    }

    //INTERFACE - INTERFACE PART ENDS

    //JSON MD SPECIFIC - JSON MD SPECIFIC PART BEGINS

    public final void reportAdEvent(Object adObject, String event) {
        // Every event goes out under the webview object type, with the metadata from the config
        // details under the key "wv".
        getEventHub().publish(new EventMessage(getAdNetworkParams().getScope(), ObjectType.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW, adObject, sdkAdapter2.detailsOf("wv").getMd(), adViewTracker, AppLovinInterstitialAdapter.class, event, null));
    }

    @Override
    public @Nullable Object extractAdObject(@Nullable Object adObject) {
        // Always null, whatever object is passed.
        return null;
    }

    @Override
    public @Nullable JSONObject buildVerificationJson(@NonNull Object o) {
        var adConfig = sdkAdapter.getAdConfig();
        // No config or no data gives null; data that is not a JSONObject throws ClassCastException
        // in the map step.
        if (adConfig == null) {
            return null;
        }
        return Optional.ofNullable(adConfig.getData()).map(it -> (JSONObject) it).orElse(null);
    }

    //JSON MD SPECIFIC - JSON MD SPECIFIC PART ENDS

    //DESTROY - DESTROY PART BEGINS

    @Override
    public void cleanup() {
        // Cleanup is left to the helper, which gets this network's adapter details and the ad's
        // config.
        playerViewHelper.cleanMediation(sdkAdapter2.getAdapterDetails(), getAdNetworkParams().getAdConfig());
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, then the weak reference is cleared so later display
        // events find no ad.
        super.destroy();
        if (adRef != null) {
            adRef.clear();
            adRef = null;
        }
    }

    //DESTROY - DESTROY PART ENDS

    // The ad's session for the handlers that report its data under another type (AppLovinSecondaryInterstitial, AppLovinDefaultInterstitial).
    public final void bindSession(Object object, MediatorExtraData mediatorExtraData, AdDataType dataType) {
        MetaDataExtractor<?> content = getAdNetworkParams().getMetaDataExtractor();
        // A null extractor, or one of another type, leaves sdkAdapter unchanged.
        if (content instanceof AdContentBase) {
            sdkAdapter = new AppLovinInterstitialAdapter2(object, getAdContext(), mediatorExtraData, dataType, (AdContentBase<Object>) content, getEventBus());
        }
    }
}
