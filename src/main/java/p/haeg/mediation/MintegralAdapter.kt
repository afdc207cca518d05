/*
 * Reports Mintegral as a versioned ad network. The version is read from the SDK_VERSION field of
 * MBConfiguration, and availability is checked with a class lookup by name.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mbridge.msdk.out.MBConfiguration

internal class MintegralAdapter : VersionedAdNetwork() {

    override fun getAdSdk() = AdSdk.MINTEGRAL
    companion object {
        // Returns the part after "_" when the SDK version contains one.
        fun getSdkVersion() =
            try {
                // A version such as "x_1.2" yields "1.2", which is the part after the first
                // underscore. On any exception the error is logged and "0" is returned.
                AdapterManager.getVersionFromField(
                   MBConfiguration::class.java,
                    "SDK_VERSION"
                ).let { version2 ->
                    if (version2.contains("_")) version2.split("_").toTypedArray()[1] else version2
                }
            } catch (exception: Exception) {
                Logger.logException(exception)
                "0"
            }
    }
    override fun getVersion() =
        getSdkVersion()
    override fun isSdkAvailable(): Boolean = ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBConfiguration")

}
