/*
 * Adapts a Meson banner. The constructor builds a FeatureManager with no activity names and no
 * player config, loads the Meson banner config, and initializes with an HtmlDataEnricher. After a
 * load it looks inside the ad for a WebView at the index the config gives for the mediating
 * network and passes it to the event tracker. resume reloads the config.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class MesonBannerAd extends AbstractAdAdapter3 {

    public BannerAdConfig mesonConfig;

    public MesonBannerAd(@NonNull AdNetworkParams mediationParams) {
        super(mediationParams, new FeatureManager(new AdRequestParams(mediationParams.getRequestData(),
                mediationParams.getSessionData(), AdSdk.MESON, Collections.emptyList(), AdFormat.BANNER,
                mediationParams.getMediatorExtraData().getAdSdk(),
                mediationParams.getMediatorExtraData().getAdUnitId(), null)), false);
        loadMesonConfig();
        initialize(mediationParams.getAdObject(), mediationParams.getMediatorExtraData(), null, new HtmlDataEnricher());
    }

    @Override
    public void bindAd(Object instance, MediatorExtraData adInfo) {
        adSession = new MesonBannerAd2(instance, adInfo, mesonConfig);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The network comes from adSession, which bindAd sets, so the session must already exist
        // when a load is reported.
        Integer webViewIndex = mesonConfig.getConfig().getActualMd(adSession.getNetworkSdk(), AdFormat.BANNER);
        ObjectFactory.findObject(WebView.class, ad, webViewIndex, eventTracker::onWebViewFound);
    }

    @Override
    public void resume() {
        // Later bindAd and onAdLoaded calls see the reloaded config, but an existing adSession
        // keeps the config it was built with.
        loadMesonConfig();
    }

    public final void loadMesonConfig() {
        this.mesonConfig = (BannerAdConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.MESON, AdFormat.BANNER);
    }
}
