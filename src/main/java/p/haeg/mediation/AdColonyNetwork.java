/*
 * Describes the AdColony network to the mediation layer: its AdSdk value, a fixed version string,
 * and whether the AdColony SDK class can be loaded at runtime.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class AdColonyNetwork extends VersionedAdNetwork {

    public final AdSdk sdk = AdSdk.ADCOLONY;

    @Override
    public AdSdk getAdSdk() {
        return sdk;
    }

    @Override
    public String getVersion() {
        return "4.8.0";
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.adcolony.sdk.AdColony");
    }
}
