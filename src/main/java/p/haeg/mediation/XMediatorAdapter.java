/*
 * Reports XMediator as the ad SDK, treats it as available when its BuildConfig class is present,
 * and returns a fixed version string.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class XMediatorAdapter extends VersionedAdNetwork {

    public final AdSdk sdk = AdSdk.XMEDIATOR;

    @Override
    public AdSdk getAdSdk() {
        return sdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.etermax.xmediator.core.BuildConfig");
    }

    @Override
    public String getVersion() {
        return "1.3.0";
    }
}
