/*
 * Reports the AdMob SDK's identity, whether it is present and its version, detecting the SDK by
 * whether its MobileAds class can be loaded at runtime.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.google.android.gms.ads.MobileAds

internal class AdMobNetwork() : VersionedAdNetwork() {

    override fun getAdSdk(): AdSdk = AdSdk.ADMOB

    override fun getVersion(): String = readSdkVersion()

    override fun isSdkAvailable(): Boolean = ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")

    companion object {
        // Reads the live version only when VersionInfo is loadable; otherwise returns the fixed
        // fallback string.
        fun readSdkVersion(): String =
            if (ClassUtils.isClassAvailable("com.google.android.gms.ads.VersionInfo")) {
                MobileAds.getVersion().toString()
            } else {
                "23.4.0"
            }
    }
}
