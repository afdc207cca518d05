/*
 * Wraps an AppLovin banner ad for monitoring. The constructor builds a FeatureManager from the
 * request parameters, loads the AppLovin banner network config into manager, and initializes with
 * an HTML data enricher. After load, it searches the ad object for the banner WebView using
 * metadata from that config and passes any WebView found to the event tracker. Binding creates an
 * AppLovinBannerAdapter session that holds the current config.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class ApplovinBannerAdapter extends AbstractAdAdapter3 {

    public AdNetworkConfig4 manager;

    public ApplovinBannerAdapter(@NonNull AdNetworkParams params) {
        // The third argument is true only when the params carry a callback.
        super(params, buildAdData(params), params.getCallback() != null);
        loadManager();
        initialize(params.getAdObject(), params.getAdInfo(), null, new HtmlDataEnricher());
    }

    public static FeatureManager buildAdData(AdNetworkParams params) {
        return new FeatureManager(new AdRequestParams(
                params.getAdId(),
                params.getMediationSdk(),
                AdSdk.APPLOVIN,
                Collections.emptyList(),
                AdFormat.BANNER,
                params.getAdInfo().getAdUnitId(),
                params.getAdInfo().getNetworkName(),
                null
        ));
    }

    @Override
    public void resume() {
        // Reloads the network config so later lookups use the current configuration.
        loadManager();
    }

    @Override
    public void bindAd(Object ad, MediatorExtraData listener) {
        adSession = new AppLovinBannerAdapter(ad, listener, manager);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        ObjectFactory.findObject(
                ObjectType.APPLOVIN_BANNER_WEBVIEW,
                WebView.class,
                ad,
                manager.getWvConfig().getActualMd(adSession.getConfigKey(), AdFormat.BANNER),
                eventTracker::trackWebView
        );
    }

    public final void loadManager() {
        manager = (AdNetworkConfig4) AdConfig2.getInstance()
                .getAdapterObject(AdSdk.APPLOVIN, AdFormat.BANNER);
    }
}
