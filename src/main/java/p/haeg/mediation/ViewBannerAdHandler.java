package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * A banner handler for a network whose loaded banner is a view (Unity, Fyber): verifies it on the
 * engine (session BannerViewSession) and hands the WebView found in it, as deep as the network's banner
 * config says (its "wv" section), to its tracker. The config is read again on resume.
 */
public abstract class ViewBannerAdHandler extends AbstractAdAdapter3 {
    @NonNull
    private final AdSdk adSdk;

    public ViewBannerAdHandler(@NonNull AdNetworkParams params, @NonNull AdSdk adSdk, @Nullable Object bannerView) {
        super(params, new FeatureManager(new AdRequestParams(params.getRequestData(), params.getSessionData(), adSdk,
                Collections.emptyList(), AdFormat.BANNER, params.getMediatorExtraData().getAdSdk(),
                params.getMediatorExtraData().getAdUnitId(), null)), false);
        this.adSdk = adSdk;
        loadConfig();
        initialize(bannerView, params.getMediatorExtraData(), null, new HtmlDataEnricher());
    }

    /** Reads the network's banner config from the SDK config. */
    public abstract void loadConfig();

    /** The WebView search section of the network's banner config. */
    @NonNull
    public abstract RefGenericConfigAdNetworksDetails getWebViewConfig();

    @Override
    public void bindAd(Object instance, MediatorExtraData adInfo) {
        adSession = new BannerViewSession(instance, adInfo, adSdk);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        Integer webViewDepth = getWebViewConfig().getActualMd(adSession.getNetworkSdk(), AdFormat.BANNER);
        ObjectFactory.findObject(WebView.class, ad, webViewDepth, eventTracker::onWebViewFound);
    }

    @Override
    public void resume() {
        loadConfig();
    }
}
