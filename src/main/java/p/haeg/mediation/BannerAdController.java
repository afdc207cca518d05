package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * The Unity banner handler: verifies a loaded Unity BannerView (session UnityBannerSession) and hands
 * the WebView found in it, as deep as the Unity banner config's "wv" section says, to its tracker.
 */
public class BannerAdController extends AbstractAdAdapter3 {

    public AdConfigParser2 unityConfig;

    public BannerAdController(@NonNull AdNetworkParams params) {
        super(params, new FeatureManager(new AdRequestParams(params.getRequestData(), params.getSessionData(), AdSdk.UNITY,
                Collections.emptyList(), AdFormat.BANNER, params.getMediatorExtraData().getAdSdk(),
                params.getMediatorExtraData().getAdUnitId(), null)), false);
        loadUnityConfig();
        initialize(params.getAdObject(), params.getMediatorExtraData(), null, new HtmlDataEnricher());
    }

    @Override
    public void bindAd(Object instance, MediatorExtraData adInfo) {
        adSession = new UnityBannerSession(instance, adInfo);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        Integer webViewDepth = unityConfig.getWvConfig().getActualMd(adSession.getNetworkSdk(), AdFormat.BANNER);
        ObjectFactory.findObject(WebView.class, ad, webViewDepth, eventTracker::onWebViewFound);
    }

    @Override
    public void resume() {
        loadUnityConfig();
    }

    public final void loadUnityConfig() {
        this.unityConfig = (AdConfigParser2) AdConfig2.getInstance().getAdapterObject(AdSdk.UNITY, AdFormat.BANNER);
    }
}
