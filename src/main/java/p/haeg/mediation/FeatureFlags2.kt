package p.haeg.mediation

/**
 * Features switched on by key (FeatureKey): the keys listed, comma-separated, in the system property
 * mibefen.features. A feature not listed is off.
 */
object FeatureFlags2 {
    private const val PROPERTY = "mibefen.features"

    fun isEnabled(key: String): Boolean =
        System.getProperty(PROPERTY).orEmpty().split(',').any { it.trim() == key }
}
