package com.mibefen.sdk.configuration.model.adnetworks

/** A value looked up as text; rawCidRawData keeps the raw text last found for the creative id. */
open class RefStringConfigAdNetworksDetails : RefGenericConfigAdNetworksDetails() {
    var rawCidRawData: String? = null

    fun setCidRawData(data: String?) {
        rawCidRawData = data
    }
}
