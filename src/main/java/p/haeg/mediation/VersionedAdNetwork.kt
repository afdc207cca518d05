/*
 * Resolves an ad network's installed version once and checks it against a configured version
 * table. Reading result calls getVersion; checkVersions then sorts the table by ad_ver, records an
 * sdk_ver span, keeps the entries that pass the sdk_ver comparison and sets the status from the
 * kept ad_ver range. pause, hide and resume return those recorded values, which stay at their
 * defaults until result is read.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk

abstract class VersionedAdNetwork {
    /**
     * Stays VERSION_MISMATCH when there is no config array or when no entry passes the filter.
     */
    private var adapterStatus: AdapterStatus = AdapterStatus.VERSION_MISMATCH
    private var adVersion = ""
    private var sdkVersion = ""

    val result by lazy {
        val showVersion = getVersion()
        checkVersions(showVersion)
        showVersion
    }

    abstract fun getVersion(): String
    abstract fun getAdSdk(): AdSdk
    abstract fun isSdkAvailable(): Boolean
    open fun isUsable(): Boolean {
        return AdapterManager.isEnabled(getAdSdk()) && isSdkAvailable()
    }

    fun pause(): String {
        return sdkVersion
    }

    fun resume(): AdapterStatus {
        return adapterStatus
    }

    fun hide(): String {
        return adVersion
    }

    private fun checkVersions(noVersion: String) {
        // Without a config array, nothing is recorded.
        val config = AdapterManager.getConfigArray(getAdSdk()) ?: return
        val versionArray =
            com.google.gson.Gson().fromJson(config.toString(), ArrayList<Map<String, Any?>>().javaClass)
        val zero = "0"

        // Sorted by ad version
        val sortedConfig = versionArray.sortedWith { oldVersion, newVersion ->
            AppStoreIdHelper.compareVersions(oldVersion["ad_ver"] as String? ?: zero, newVersion["ad_ver"] as String? ?: zero)
        }

        // An empty array leaves the defaults in place.
        if (sortedConfig.isEmpty()) return
        // The span uses the sdk_ver of the lowest and highest ad_ver entries, so it need not run
        // from the smallest to the largest sdk_ver; a missing value prints as null.
        sdkVersion = "${sortedConfig.first()["sdk_ver"] as String?} - ${sortedConfig.last()["sdk_ver"] as String?}"
        val filteredConfig: List<Map<String, Any?>> = mutableListOf<Map<String, Any?>>().apply {
            for (ad in sortedConfig) {
                // This local shadows the field, so the loop leaves the recorded span untouched;
                // entries without sdk_ver compare as "0".
                val sdkVersion = ad["sdk_ver"] as String? ?: "0"
                val sdkVerCompare = AppStoreIdHelper.compareVersions("2.22.1", sdkVersion)
                if (sdkVerCompare >= 0) {
                    add(ad)
                }
            }
        }
        if (filteredConfig.isNotEmpty()) {
            val first = filteredConfig.first()["ad_ver"] as String?
            val last = filteredConfig.last()["ad_ver"] as String?
            adVersion = "$first - $last"
            // Both bounds are inclusive: a version equal to the first or last kept ad_ver counts
            // as in range, and a missing bound compares as "0".
            val lowestVersion = AppStoreIdHelper.compareVersions(noVersion, first ?: "0") >= 0
            val highestVersion = AppStoreIdHelper.compareVersions(noVersion, last ?: zero) <= 0
            adapterStatus = if (lowestVersion && highestVersion) {
                AdapterStatus.COMPLETE
            } else {
                AdapterStatus.VERSION_MISMATCH
            }
        }
    }
}
