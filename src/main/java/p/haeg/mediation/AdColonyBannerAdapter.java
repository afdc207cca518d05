/*
 * Wraps a banner for the AdSdk.ADCOLONY network in a ViewAdAdapter. The constructor builds a
 * FeatureManager from the mediation params, loads the banner ViewAdConfig from AdConfigRegistry
 * and starts loading at once. createSession pairs the ad object with the stored container in an
 * AdColonyBannerSession. Once the ad loads, ObjectFactory searches the ad object for a WebView and
 * hands it to the event tracker, and resume reloads the config before refreshing the session.
 */
package p.haeg.mediation;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class AdColonyBannerAdapter extends ViewAdAdapter {

    public ViewAdConfig bannerConfig;
    public final ViewGroup container;

    public AdColonyBannerAdapter(@NonNull AdNetworkParams mediationParams) {
        super(mediationParams,
                new FeatureManager(
                        new AdRequestParams(
                                mediationParams.getEventBus(),
                                mediationParams.getReporter(),
                                AdSdk.ADCOLONY,
                                Collections.emptyList(),
                                AdFormat.BANNER,
                                mediationParams.getExtraData().getAdUnitId(),
                                mediationParams.getExtraData().getAd(),
                                null
                        )
                ), false);
        container = mediationParams.getContainer();
        // loadConfig runs before loadAd because onAdLoaded reads bannerConfig without a null
        // check.
        loadConfig();
        loadAd(mediationParams.getAd(), mediationParams.getExtraData(), null, null);
    }

    @Override
    public void resume() {
        loadConfig();
        // The config is read again first so later lookups use what the registry now holds, and
        // adSession must already exist by this point.
        adSession.refresh();
    }

    @Override
    public void createSession(Object adObject, MediatorExtraData extraData) {
        adSession = new AdColonyBannerSession(adObject, container, extraData);
    }


    @Override
    public void bindAd(Object adObject) {
        super.bindAd(adObject);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The fourth argument comes from the banner web-view config, keyed by this session's
        // network key and BANNER, and a WebView that is found goes to
        // eventTracker.registerOnWebView.
        ObjectFactory.findObject(
                ObjectType.ADCOLONY_BANNER_WEBVIEW,
                WebView.class,
                adObject,
                bannerConfig.getWebViewConfig().getActualMd(adSession.getNetworkKey(), AdFormat.BANNER),
                eventTracker::registerOnWebView
        );
    }

    public final void loadConfig() {
        bannerConfig = (ViewAdConfig) AdConfigRegistry.getInstance()
                .getAdapterObject(AdSdk.ADCOLONY, AdFormat.BANNER);

    }
}
