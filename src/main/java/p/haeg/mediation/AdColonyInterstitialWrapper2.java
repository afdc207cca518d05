package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

/**
 * A wrapper class for interstitial ads from the AdColony ad network.
 * This class extends {@link AbstractAdAdapter3}.
 */
public class AdColonyInterstitialWrapper2 extends AbstractAdAdapter3 {
    public InterstitialAdConfig adColonyConfig;

    /**
     * Constructs a new {@link AdColonyInterstitialWrapper2}.
     *
     * @param adParams The parameters required to initialize and load the ad.
     */
    public AdColonyInterstitialWrapper2(@NonNull final AdNetworkParams adParams) {
        // createAdRequest is static because it runs inside the super call. createAdSession and
        // bindAd read adColonyConfig, so initConfig runs before loadAd.
        super(adParams, createAdRequest(adParams), false);
        initConfig();
        loadAd(adParams.getAd(), adParams.getMediatorExtraData(), null, null);
    }

    /**
     * Creates an {@link FeatureManager} for an AdColony interstitial ad.
     *
     * @param adParams The base {@link AdNetworkParams} containing common configuration for ads.
     * @return A configured {@link FeatureManager} for an AdColony interstitial ad.
     */
    public static FeatureManager createAdRequest(AdNetworkParams adParams) {
        return new FeatureManager(new AdRequestParams(
                adParams.getAdContext(),
                adParams.getAdSource(),
                AdSdk.ADCOLONY,
                AppStoreIdHelper.findClass("com.adcolony.sdk.AdColonyInterstitialActivity"),
                AdFormat.INTERSTITIAL,
                adParams.getMediatorExtraData().getMediatorSdk(),
                adParams.getMediatorExtraData().getAdUnitId(),
                null));
    }

    public final void initConfig() {
        adColonyConfig = (InterstitialAdConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL);
    }

    /**
     * Creates the ad session that tracks the given AdColony ad object.
     *
     * @param adObject The loaded ad object.
     * @param extra    The mediation data of the ad.
     */
    @Override
    public void createAdSession(Object adObject, MediatorExtraData extra) {
        // The creative id is resolved from the AdColony config via ADCOLONY_INTERSTITIAL_CID.
        this.adSession = new AdColonyInterstitialSession(adObject, getCapper(), extra, new CreativeIdResolver(format, adColonyConfig, ObjectType.ADCOLONY_INTERSTITIAL_CID), getTracker());
    }

    /**
     * Looks up the {@link AdColonyInterstitial} inside the given ad object and polls for its web view.
     *
     * @param adObject The ad object that holds the AdColony interstitial.
     */
    @Override
    public void bindAd(Object adObject) {
        super.bindAd(adObject);
        // The config's md value is the search key for finding the AdColonyInterstitial inside
        // adObject.
        Integer adkey = adColonyConfig.getInterstitialObjectDetails().getMd();

        AdColonyInterstitial adColonyInterstitial = ObjectFactory.findObject(AdColonyInterstitial.class, adObject, adkey);

        // Without the interstitial there is no web view to poll for.
        if (adColonyInterstitial == null) return;

        // Start time of the search, passed on to the missing-web-view report.
        long baMsStamp = System.currentTimeMillis();

        RefDynamicPollerConfigAdNetworksDetails pollingConfig = adColonyConfig.getWebViewPollerDetails();

        // Polls with the configured initial delay, timeout and delay multiplier. onWebViewReady
        // handles both a found web view and null.
        Poller.WebViewLoaderInstance.poll(
                new PollerConfig(
                        pollingConfig.getInitialDelayMS(),
                        pollingConfig.getTimeoutMS(),
                        pollingConfig.getDelayMultiplayer(),
                        getAdParams().getAdSource(),
                        "j0",
                        "Adcolony Webview"),
                () -> getRewardedWebView(adColonyInterstitial),
                givenArgument -> onWebViewReady(adColonyInterstitial, baMsStamp, givenArgument)
        );
    }

    /**
     * Reports a web view that could not be found, or hands a found one to the event tracker.
     */
    private Unit onWebViewReady(Object adObject, long baMsStamp, WebView givenArgument) {
        // A missing web view is reported along with the config's web view md value. A found one is
        // attached to the event tracker.
        if (givenArgument == null) {
            getReflectionReporter().reportMissing(
                    adObject,
                    adColonyConfig.getWebViewDetails().getMd(),
                    AdColonyInterstitialWrapper2.class,
                    "onAdDisplayed",
                    baMsStamp - System.currentTimeMillis()
            );
        } else {
            eventTracker.attachWebView(givenArgument);
        }

        return Unit.INSTANCE;
    }


    private WebView getRewardedWebView(Object adObject) {
        return ObjectFactory.findObject(
                ObjectType.ADCOLONY_REWARDED_WEBVIEW,
                WebView.class,
                adObject,
                adColonyConfig.getWebViewDetails().getMd()
        );
    }

    @Override
    public void resume(){
        // Resume only refreshes the ad session, so adSession must already exist.
        adSession.refresh();
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);

        // Interstitials are not verified at load. Any direct mediation listener is told
        // AD_VALIDATED_ON_DISPLAY.
        if(getAdParams().getDirectMediationListener() != null) {
            getAdParams().getDirectMediationListener().onAdNotVerified(getAdParams().getMediatorExtraData().getAdInstance(), AdFormat.INTERSTITIAL, AdSdk.ADCOLONY, getAdParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdParams().getVerificationInfo(), getAdParams().getExtraInfo());
        }
    }

    // The session step of the base (bindAd), made by createAdSession when there is an ad and its data.
    @Override
    public void bindAd(Object adObject, MediatorExtraData extraData) {
        if (adObject != null && extraData != null) {
            createAdSession(adObject, extraData);
        }
    }

    // The request params, the ad's activities, the event bus and the reporter under the names used above.
    public AdNetworkParams getAdParams() {
        return getNetworkParams();
    }

    public java.util.List<String> getCapper() {
        return getAdActivities();
    }

    public EventBus getTracker() {
        return getEventDispatcher();
    }

    public AdReporter getReflectionReporter() {
        return reporter;
    }
}
