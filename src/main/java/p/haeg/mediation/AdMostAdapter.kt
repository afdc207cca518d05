/*
 * Reports whether the AdMost SDK is present, checked by class lookup, and its version, under the
 * ADMOST network entry.
 */
package p.haeg.mediation

import admost.sdk.base.AdMost

import com.mibefen.sdk.engine.AdSdk

class AdMostAdapter: VersionedAdNetwork() {

    private val adSdk: AdSdk = AdSdk.ADMOST

    override fun isSdkAvailable(): Boolean {
        return ClassUtils.isClassAvailable("admost.sdk.base.AdMost_")
    }

    override fun getVersion(): String {
        return AdMost.getInstance().version
    }

    override fun getAdSdk(): AdSdk = adSdk
}
