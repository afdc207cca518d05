package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

// A network config's searches ("obj", "m_obj") under the names the InMobi interstitial provider calls them.

fun NetworkConfig.getDetails(): RefGenericConfigAdNetworksDetails = details

fun NetworkConfig.getMetaDetails(): RefGenericConfigAdNetworksDetails = metaDetails
