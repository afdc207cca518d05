// Stand-in for the PremiumAds AdMob banner adapter: only its class names request extras.
package net.premiumads.sdk.admob;

public final class PremiumBannerAd {}
