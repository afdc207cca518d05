package p.haeg.mediation

/**
 * Where a Google (AdMob/GAM) native ad's data is searched: the object type of its response JSON,
 * of the unified native ad object and of the custom-format ad object (each caches its own path).
 * The AdMob native verifier (AdMobNativeAdapter) takes it as AdSdkConfig.
 */
data class AdSdkConfig(
    val jsonType: ObjectType,
    val nativeObjectType: ObjectType,
    val customObjectType: ObjectType
)

/** The same config under the name the factory's AdMob/GAM native branch builds it. */
typealias AdObjectNativeConfig = AdSdkConfig
