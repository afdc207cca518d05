/*
 * Chooses a NativeAdType from the mediation platform and, for some platforms, from the ad object's
 * runtime class. It stores that type and the NATIVE format on the params, then hands them to
 * NativeAdFactory.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public class NativeAdMapper {


    @Nullable
    public static NativeAdResult createNativeAd(@NonNull MediationParams params) throws NativeAdException {
        NativeAdType adType;
        switch (params.getMediation()) {
            case ADMOB:
                // AdMob and GAM tell a standard native ad from a custom-format one by class. Any
                // other object leaves the type null, which is still stored and passed on.
                if (params.getAdObject() instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    adType = NativeAdType.ADMOB_NATIVEAD;
                } else if (params.getAdObject() instanceof NativeCustomFormatAd) {
                    adType = NativeAdType.ADMOB_NATIVE_CUSTOM_AD;
                } else {
                    adType = null;
                }
                break;
            case GAM:
                if (params.getAdObject() instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    adType = NativeAdType.GAM_NATIVEAD;
                } else if (params.getAdObject() instanceof NativeCustomFormatAd) {
                    adType = NativeAdType.GAM_NATIVE_CUSTOM_AD;
                } else {
                    adType = null;
                }
                break;

            case FACEBOOK:
                // NativeBannerAd is checked before NativeAd, so a banner object gets the banner
                // type.
                if (params.getAdObject() instanceof NativeBannerAd) {
                    adType = NativeAdType.FACEBOOK_NATIVE_BANNER_AD;
                } else if (params.getAdObject() instanceof com.facebook.ads.NativeAd) {
                    adType = NativeAdType.FACEBOOK_NATIVEAD;
                } else {
                    adType = null;
                }
                break;
            case MAX:
                adType = NativeAdType.MAX_NATIVE_AD;
                break;
            case PREBID:
                // A Prebid ad rendered as a Google NativeAd is handled as GAM.
                adType = params.getAdObject() instanceof com.google.android.gms.ads.nativead.NativeAd ? NativeAdType.GAM_NATIVEAD : NativeAdType.PREBID_NATIVE;
                break;
            // Shares the MAX type with MAX mediation.
            case APPLOVIN:
                adType = NativeAdType.MAX_NATIVE_AD;
                break;
            case INMOBI:
                adType = NativeAdType.INMOBI_NATIVE;
                break;
            case MINTEGRAL:
                adType = NativeAdType.MINTEGRAL_NATIVEAD;
                break;
            case PANGLE:
                adType = NativeAdType.PANGLE_NATIVE;
                break;
            case VUNGLE:
                adType = NativeAdType.VUNGLE_NATIVE;
                break;
            case MYTARGET:
                adType = NativeAdType.MYTARGET_NATIVE;
                break;
            default:
                // Platforms without a case end here, before params is changed.
                throw new NativeAdException("Do not support: " + params.getMediation() + " NativeAd format");
        }
        // The caller's params object is changed here, before the factory call.
        params.setAdResult(adType);
        params.setAdFormat(AdFormat.NATIVE);
        return NativeAdFactory.create(params);
    }
}
