package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;

/** A Unity banner's session: read as a Meson banner's (the banner view and the mediator's data), reported as Unity. */
public class UnityBannerSession extends MesonBannerAd2 {

    public UnityBannerSession(Object adObject, MediatorExtraData adWrapperData) {
        super(adObject, adWrapperData, null);
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.UNITY;
    }
}
