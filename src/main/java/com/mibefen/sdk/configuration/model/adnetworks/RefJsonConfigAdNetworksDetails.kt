package com.mibefen.sdk.configuration.model.adnetworks

/** A value looked up as a JSON document. */
open class RefJsonConfigAdNetworksDetails : RefStringConfigAdNetworksDetails()
