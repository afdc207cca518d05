/*
 * Identifies BIGO Ads as the ad SDK, reads its version from BigoAdSdk, and treats it as available
 * when that class is present.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import sg.bigo.ads.BigoAdSdk

class BigoSdkInfo : VersionedAdNetwork() {

    override fun getAdSdk(): AdSdk = AdSdk.BIGO_ADS

    override fun getVersion(): String = BigoAdSdk.getSDKVersionName()

    override fun isSdkAvailable() = ClassUtils.isClassAvailable("sg.bigo.ads.BigoAdSdk")
}
