/*
 * Describes the Appodeal network: a fixed SDK id, version "0", and availability decided by whether
 * the Appodeal SDK class can be found.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class AppodealNetwork extends VersionedAdNetwork {
    public final AdSdk sdk = AdSdk.APPODEAL;

    @Override
    public AdSdk getAdSdk() {
        return sdk;
    }

    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.appodeal.ads.Appodeal");
    }
}
