/*
 * Runs the verification session for a Google Ad Manager interstitial. The constructor builds a
 * feature manager that watches the SDK's ad activity, loads the GAM interstitial config, then
 * loads the ad. On load it searches the ad object for a WebView using the config's resId settings.
 * When the ad activity is displayed, it searches that activity for a texture surface listener and
 * posts it on the event bus. resume reloads the config before refreshing the session.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class GamInterstitialAdapter extends AbstractAdAdapter3 {

    public InterstitialAdConfig2 interstitialHelper;

    public GamInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams(adNetworkParams.getEventBus(), adNetworkParams.getTrackingHelper(), AdSdk.GAM, ListUtils.of("com.google.android.gms.ads.AdActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getAdWrapper().getNetworkSdk(), adNetworkParams.getAdWrapper().getAdUnitId(), null)), false);
        // Runs before loadAd so bindAd and onAdLoaded, which read interstitialHelper, find it set.
        initHelper();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getAdWrapper(), null, null);
    }

    /**
     * This method is called to bind the specific ad instance to the session.
     *
     * @param ad       The actual ad view object.
     * @param networkAd The wrapper object for the network ad.
     */
    @Override
    public void bindAd(Object ad, MediatorExtraData networkAd) {
        adSession = new GamInterstitialAd(ad, getDisplayingActivities(), networkAd, interstitialHelper, getEventBus());
    }

    @Override
    public void resume() {
        initHelper();
        // The config is fetched again first, so the refreshed session uses the GAM interstitial
        // settings held at that moment.
        adSession.refresh();
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        ObjectFactory.findObject(ObjectType.GAM_INTERSTITIAL_WEBVIEW, WebView.class, adObject, interstitialHelper.getResIdConfig().getMd(),
                eventTracker::onWebViewFound);
    }


    public final void initHelper() {
        // The cast throws if the registry holds another type for GAM interstitial; a null result
        // is stored as is.
        interstitialHelper = (InterstitialAdConfig2) AdConfig2.getInstance().getAdapterObject(AdSdk.GAM, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onActivityDisplayed(@Nullable final Activity activity) {
        super.onActivityDisplayed(activity);
        registerSurfaceListener(activity);
    }

    public final void registerSurfaceListener(Activity activity) {
        // With no activity there is nothing to search, so the listener lookup is skipped.
        if (activity == null) {
            return;
        }
        ObjectFactory.findObject(ObjectType.GAM_INTERSTITIAL_EXO_PLAYER, TextureView.SurfaceTextureListener.class, activity, 3,
                this::attachSurfaceListener);
    }

    private void attachSurfaceListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        // Posts only when the lookup found a listener.
        if (surfaceTextureListener != null) {
            getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceTextureListener);
        }
    }


}
