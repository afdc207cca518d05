package app.ads

import adconfig.AdConfig

/**
 * The units of one ad format: [sources] are the configured units, tried in the order of their
 * networks in [adapterKey]; [create] makes the loader for one unit.
 */
open class AdFactory<L>(
    val sources: List<AdConfig>,
    val adapterKey: List<String>,
    private val loader: (AdConfig) -> L,
) {
    /** The unit ids in waterfall order; networks without a unit id are left out. */
    val adUnits: List<String>
        get() = adapterKey.mapNotNull { network -> sources.firstOrNull { it.network == network }?.adUnitId }
            .filter { it.isNotEmpty() }

    /** Throws IllegalArgumentException for a unit that is not configured. */
    fun create(adUnitId: String): L {
        val config = sources.firstOrNull { it.adUnitId == adUnitId }
            ?: throw IllegalArgumentException("Unknown ad unit $adUnitId")
        return loader(config)
    }
}
