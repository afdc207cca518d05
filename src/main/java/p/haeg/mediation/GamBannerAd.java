/*
 * Adapter for Google Ad Manager banners. The constructor sets up a FeatureManager from the params,
 * fetches the GAM banner config and starts loading with an HtmlDataEnricher. bindAd wraps the ad
 * with the current config. onAdLoaded searches the loaded data for a WebView and hands it to the
 * event tracker.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class GamBannerAd extends AbstractAdAdapter3 {

    public GamBannerConfig bannerConfig;

    public GamBannerAd(@NonNull AdNetworkParams adNetwork) {
        super(adNetwork, new FeatureManager(new AdRequestParams(adNetwork.getEventListener(), adNetwork.getTracker(), AdSdk.GAM, Collections.emptyList(), AdFormat.BANNER, adNetwork.getExtraData().getMediationSdk(), adNetwork.getExtraData().getAdUnitId(), null)), false);
        // The config is fetched before loadAd so that bannerConfig is set when loading starts.
        loadBannerConfig();
        loadAd(adNetwork.getAdObject(), adNetwork.getExtraData(), null, new HtmlDataEnricher());
    }

    @Override
    public void bindAd(Object adObject, MediatorExtraData mediatedAdObject) {
        adSession = new GamBannerAdWrapper(adObject, mediatedAdObject, bannerConfig);
    }

    @Override
    public void resume() {
        // Resuming fetches the config again, picking up the current adapter object.
        loadBannerConfig();
    }

    @Override
    public void onAdLoaded(Object data) {
        super.onAdLoaded(data);
        // The WebView search depth is the configured md for the wrapped ad's network SDK and the
        // banner format.
        ObjectFactory.findObject(ObjectType.GAM_BANNER_WEBVIEW, WebView.class, data, bannerConfig.getMdConfig().getActualMd(adSession.getNetworkSdk(), AdFormat.BANNER), eventTracker::onWebViewFound);
    }

    public final void loadBannerConfig() {
        this.bannerConfig = (GamBannerConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.GAM, AdFormat.BANNER);
    }
}
