/*
 * Reports myTarget as the ad SDK, counts it as available when its MyTargetVersion class is
 * present, and reads the SDK version from that class's VERSION field through AdapterManager.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.my.target.common.MyTargetVersion;

public final class MyTargetAdapter extends VersionedAdNetwork {

    public final AdSdk sdk = AdSdk.MYTARGET;

    @Override
    public AdSdk getAdSdk() {
        return sdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.my.target.common.MyTargetVersion");
    }

    @Override
    public String getVersion() {
        return AdapterManager.INSTANCE.getVersionFromField(
                MyTargetVersion.class,
                "VERSION"
        );
    }
}
