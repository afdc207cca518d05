package p.haeg.mediation

/**
 * Where a Google (AdMob/GAM) native ad's data is searched: the object type of its response JSON,
 * of the unified native ad object and of the custom-format ad object (each caches its own path).
 */
data class AdObjectNativeConfig(
    val jsonType: ObjectType,
    val nativeObjectType: ObjectType,
    val customObjectType: ObjectType
)
