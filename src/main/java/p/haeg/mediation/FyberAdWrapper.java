package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * The Fyber banner handler: the banner's container view (the mediator's ad view), searched as the
 * Fyber banner config's "wv" section says.
 */
public class FyberAdWrapper extends ViewBannerAdHandler {

    public FyberBannerConfig fyberConfig;

    public FyberAdWrapper(@NonNull AdNetworkParams params) {
        super(params, AdSdk.FYBER, params.getMediatorExtraData().getAdView());
    }

    @Override
    public final void loadConfig() {
        this.fyberConfig = (FyberBannerConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FYBER, AdFormat.BANNER);
    }

    @NonNull
    @Override
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return fyberConfig.getWebViewDetails();
    }
}
