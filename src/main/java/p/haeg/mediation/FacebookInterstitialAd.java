/*
 * Adapter for Facebook Audience Network interstitials. The constructor builds request params that
 * list AudienceNetworkActivity and attach an audio-track handler. It then loads the Facebook
 * interstitial config and binds the ad object from the params. When an activity is displayed, it
 * hands the activity and the config's webview metadata to the event handler. The verification JSON
 * is the data extracted by the sdk adapter.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class FacebookInterstitialAd extends AbstractAdAdapter2 {

    public InterstitialConfig playerAd;

    public FacebookInterstitialAd(@NonNull AdNetworkParams adParams) {
        super(adParams, new FeatureManager(new AdRequestParams(adParams.getAdUnitId(), adParams.getAppId(), AdSdk.FACEBOOK, AppStoreIdHelper.listOf("com.facebook.ads.AudienceNetworkActivity"),
                AdFormat.INTERSTITIAL, adParams.getMediationId(), adParams.getAdUnitId(),
                new AudioTrackHandler(new PlayerParams(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL,
                        MarkupType.JSON, adParams.getScope(), ObjectType.UNCACHEABLE, Dispatchers.getDefault(),
                        Dispatchers.getMain(), "f9_AudioTrack",
                        PlayerConfigOwner.AD, null))
        )));
        // playerAd is read in onActivityDisplayed; loading it here sets it before any activity
        // callback can arrive.
        loadPlayerConfig();
        bindAdData(adParams.getAdObject(), adParams.getRequest(), null);
    }

    @Nullable
    @Override
    public Object resolveAdObject(@Nullable Object adRef, @Nullable String properties) {
        // The reference is returned unchanged; properties are not used.
        return adRef;
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData extraData) {
        sdkAdapter = new FacebookInterstitialAdapter(adObject, getAdSession(), extraData, getEventBus());
    }

    @Override
    public void bindAd(@Nullable Object adObject) {
        onAdDataReady(adObject);
        // Listeners of the player-data event hear of it on the main looper, after onAdDataReady
        // has run.
        getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        // A null activity still runs the base handling but sends no event.
        if (activity != null) {
            getEventHandler().handle(new EventMessage(getAdParams().getScope(), ObjectType.FACEBOOK_INTERSTITIAL_WEBVIEW, activity, playerAd.getWvConfig().getMd(),
                    adViewTracker, FacebookInterstitialAd.class, "onAdDisplayed", null));
        }
    }

    @Nullable
    @Override
    public JSONObject buildVerificationJson(@NonNull Object adObject) {
        Object data = sdkAdapter.getAdConfig().getData();
        // Null extracted data gives null JSON; otherwise the data is used as a JSONObject.
        return data != null ? (JSONObject) data : null;
    }

    @Nullable
    @Override
    public Object extractAdObject(@Nullable Object successModel) {
        // The success model is ignored; the ad object always comes from the constructor's params.
        return getAdParams().getAdObject();
    }

    public final void loadPlayerConfig() {
        this.playerAd = (InterstitialConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL);
    }
}
