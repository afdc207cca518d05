/*
 * Reports IronSource as the ad network, reads its SDK version from IronSourceUtils, and counts the
 * SDK as available only when that class is on the classpath.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

internal class IronSourceAdapter : VersionedAdNetwork() {

    private val adSdk: AdSdk = AdSdk.IRONSOURCE

    override fun getAdSdk(): AdSdk = adSdk

    override fun getVersion(): String = IronSourceUtils.getSDKVersion()

    override fun isSdkAvailable(): Boolean =
        ClassUtils.isClassAvailable("com.ironsource.mediationsdk.utils.IronSourceUtils")
}
