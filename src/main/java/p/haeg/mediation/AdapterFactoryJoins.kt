package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

// Names AdNetworkAdapterFactory builds handlers under, where the tree holds another class of that
// name (a direct-mediation verifier, the native base's tracker) and the factory means the handler.

/**
 * The Meta banner's handler as the factory's banner branch names it: FacebookBannerAdapter2 (the
 * Meta banner handler). The class FacebookBannerAdapter is the direct-mediation banner verifier,
 * built from MediationParams, not from an ad's params.
 */
fun FacebookBannerAdapter(adNetworkParams: AdNetworkParams): BaseAdHandler =
    AdHolderWrapper(FacebookBannerAdapter2(adNetworkParams))

/**
 * A unified native ad's session as the factory's AdMob/GAM native branch names it: the Google
 * native session NativePlayerAdapter, given the ad's JSON type. The class AdMobNativeAdapter is
 * the direct-mediation native verifier.
 */
fun AdMobNativeAdapter(
    adSdk: AdSdk,
    extraData: MediatorExtraData,
    nativeConfig: AdObjectNativeConfig
): NativePlayerAdapter = NativePlayerAdapter(adSdk, extraData, nativeConfig)

/** The Fyber rewarded loader as the factory's rewarded branch names it (`AdLoader().createAdapter(m)`). */
fun AdLoader(): FyberRewardedLoader = FyberRewardedLoader()

/**
 * Builds the handler of a rewarded ad Fyber served: Fyber has no rewarded handler of its own in the
 * build, so the full-screen fallback handler takes it (Fyber's rewarded config, its ad activity).
 */
class FyberRewardedLoader {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdController = RewardedFallback(adNetworkParams)
}
