package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;

/**
 * A banner view's session for networks whose banner is read as a Meson banner's (the banner view and
 * the mediator's data), reported as the given network (Unity, Fyber).
 */
public class BannerViewSession extends MesonBannerAd2 {
    @NonNull
    private final AdSdk adSdk;

    public BannerViewSession(Object adObject, MediatorExtraData adWrapperData, @NonNull AdSdk adSdk) {
        super(adObject, adWrapperData, null);
        this.adSdk = adSdk;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }
}
