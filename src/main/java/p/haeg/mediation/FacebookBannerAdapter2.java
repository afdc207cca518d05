/*
 * Adapts Facebook banner ads: loads the banner config, binds each ad into a FacebookBannerAd
 * session and, once the ad is loaded, searches it for its WebView and passes the result to the
 * event tracker.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * The FacebookBannerAdapter2 class extends AbstractAdAdapter3 to handle the loading
 * of banner ads from Facebook within an application.
 */

public class FacebookBannerAdapter2 extends AbstractAdAdapter3 {
    public BannerNetworkConfig facebookConfig;

    @Override
    public void bindAd(Object ad, MediatorExtraData adExtraData) {
        adSession = new FacebookBannerAd(ad, adExtraData);
    }

    @Override
    public void resume() {
        // Config is reloaded before the session refreshes, and adSession must already be bound.
        loadAdapter();
        adSession.refresh();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The search uses the banner web view settings for the session's SDK, so bindAd must have
        // run before this.
        ObjectFactory.findObject(ObjectType.FACEBOOK_BANNER_WEBVIEW, WebView.class, ad,
                facebookConfig.getWebViewConfig().getActualMd(adSession.getAdSdk(), AdFormat.BANNER), eventTracker::onWebViewFound);
    }

    public FacebookBannerAdapter2(@NonNull AdNetworkParams adNetworkParams) {
        // Unlike the Chartboost adapter, no activity names are listed and the last flag is true.
        super(adNetworkParams, new FeatureManager(
                        new AdRequestParams(adNetworkParams.getListener(), adNetworkParams.getTracker(), AdSdk.FACEBOOK,
                                Collections.emptyList(), AdFormat.BANNER,
                                adNetworkParams.getAdInfo().getNetworkName(), adNetworkParams.getAdInfo().getAdUnitId(),null)
                ),
                true
        );
        // Config is loaded before loadAd so that onAdLoaded can read it; HTML enrichment is passed
        // along with the ad.
        loadAdapter();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getAdInfo(), null, new HtmlDataEnricher());
    }

    public final void loadAdapter() {
        facebookConfig = (BannerNetworkConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FACEBOOK, AdFormat.BANNER);
    }
}
