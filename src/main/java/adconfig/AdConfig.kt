package adconfig

/** One ad unit of a network. */
data class AdConfig(val network: String, val adUnitId: String)
