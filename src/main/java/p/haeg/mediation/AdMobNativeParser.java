package p.haeg.mediation;

/**
 * The AdMob native serializer (NativeAdJsonConverter2) as the AdMob native verifier (AdMobNativeAdapter) hands it to
 * its base's loader beside the ad.
 */
public class AdMobNativeParser extends NativeAdJsonConverter2 implements AdCallbackConfig {
}
