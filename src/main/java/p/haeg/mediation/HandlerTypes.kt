package p.haeg.mediation

/*
 * Names the providers (BaseAdHandler subclasses) give the classes they build: the handler a
 * provider creates is an AdController, its tracker an AdCallback, and the BidMachine session is
 * BidMachineAd2.
 */

typealias INetworkTypeHandler = AdController

typealias INetworkHandler = AdCallback

internal typealias BidMachineAd = BidMachineAd2

// BidMachine banners: the provider BannerAdapter under the name AdNetworkAdapterFactory builds it.
internal typealias BidMachineBannerAdapter = BannerAdapter

// The interstitial fallback handler under the name the BidMachine interstitial factory builds it.
internal typealias FallbackInterstitialAdapter = InterstitialFallback

// The myTarget native ad serializer under the name the myTarget native provider builds it.
typealias MyTargetNativeTracker = MyTargetNativeAdSerializer

// The myTarget banner config (BannerAdConfig2) under the name the myTarget banner provider reads it.
typealias MyTargetBannerConfig = BannerAdConfig2

// The reflection search for a network's objects under the name the myTarget banner provider calls it.
typealias ObjectLocator = ObjectFactory

// Pangle's rewarded config (RewardedUrlsConfig) under the name the Pangle rewarded provider reads it.
internal typealias PangleConfig = RewardedUrlsConfig

// Pangle interstitials are verified by the interstitial fallback handler.
typealias PangleInterstitialHandler = InterstitialFallback

// The class named as the one whose methods queue the BidMachine rewarded WebView searches (EventMessage's
// methodContainer, for the log): the BidMachine rewarded handler.
typealias RewardedAdActivity = BidMachineRewardedAdapter
