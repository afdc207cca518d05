/*
 * Fetches the Unity banner config in loadConfig and serves its WebView settings from
 * getWebViewConfig, which reads unityConfig, so loadConfig must run first.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** The Unity banner handler: the loaded BannerView, searched as the Unity banner config's "wv" section says. */
public class BannerAdController extends ViewBannerAdHandler {

    public AdConfigParser2 unityConfig;

    public BannerAdController(@NonNull AdNetworkParams params) {
        super(params, AdSdk.UNITY, params.getAdObject());
    }

    @Override
    public final void loadConfig() {
        // The cast expects the Unity banner adapter object to be an AdConfigParser2; any other
        // type throws ClassCastException.
        this.unityConfig = (AdConfigParser2) AdConfig2.getInstance().getAdapterObject(AdSdk.UNITY, AdFormat.BANNER);
    }

    @NonNull
    @Override
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return unityConfig.getWvConfig();
    }
}
