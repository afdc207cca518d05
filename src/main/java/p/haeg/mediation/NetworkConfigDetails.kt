package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

// A network config's searches ("obj", "m_obj") under the names the InMobi interstitial provider calls them.

fun NetworkConfig.getDetails(): RefGenericConfigAdNetworksDetails = details

fun NetworkConfig.getMetaDetails(): RefGenericConfigAdNetworksDetails = metaDetails

// The myTarget native config's object search ("obj") under the name the myTarget native provider reads it.
internal fun MyTargetNativeConfig.getObj(): RefGenericConfigAdNetworksDetails = objectDetails

// The myTarget banner config's object search ("obj") under the name the myTarget banner provider reads it.
val BannerAdConfig2.genericData: RefGenericConfigAdNetworksDetails
    get() = obj

// The myTarget interstitial config's object search ("obj") under the name the myTarget interstitial provider reads it.
fun BaseAdConfigInterstitial.adObjectDetails(): RefGenericConfigAdNetworksDetails = detailsOf("obj")

// Pangle's rewarded ad inside a MAX ("max_obj") or Google ("google_obj") mediation's ad object;
// the rewarded config's "urls" search where the section is absent.
internal val RewardedUrlsConfig.maxObject: RefGenericConfigAdNetworksDetails
    get() = detailsOf("max_obj", RefGenericConfigAdNetworksDetails::class.java) ?: urls

internal val RewardedUrlsConfig.googleObject: RefGenericConfigAdNetworksDetails
    get() = detailsOf("google_obj", RefGenericConfigAdNetworksDetails::class.java) ?: urls

// Pangle's interstitial object search ("urls") under the name the Pangle interstitial provider reads it.
fun InterstitialUrlConfig.getUrlsConfig(): RefGenericConfigAdNetworksDetails = urlsConfig

// The BidMachine config's WebView search ("wv") under the name the BidMachine rewarded handler reads it.
fun AdNetworkConfig3.getWvData(): RefGenericConfigAdNetworksDetails = getWv()
