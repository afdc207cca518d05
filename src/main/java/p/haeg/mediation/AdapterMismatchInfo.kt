package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/** One adapter whose integrated SDK version lies outside the supported range. */
data class AdapterMismatchInfo(
    val adSdk: AdSdk,
    val integratedVersion: String?,
    val sdkVersion: String,
    val supportedVersions: String,
)
