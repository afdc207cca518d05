package p.haeg.mediation

// ensuring strong types and refIDs have values for all properties
data class PrebidMediationRefIdParams(
    val webView: ObjectType = ObjectType.UNCACHEABLE,
    val androidDialog: ObjectType = ObjectType.UNCACHEABLE,
    val exoPlayer: ObjectType = ObjectType.UNCACHEABLE
)
