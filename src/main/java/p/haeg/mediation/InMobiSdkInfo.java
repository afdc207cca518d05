/*
 * Describes the InMobi network: a fixed AdSdk value, the version reported by InMobiSdk, and
 * whether that class is present.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.inmobi.sdk.InMobiSdk;

public final class InMobiSdkInfo extends VersionedAdNetwork {

    @NonNull
    public final AdSdk adSdk = AdSdk.INMOBI;

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @NonNull
    @Override
    public String getVersion() {
        return InMobiSdk.getVersion();
    }


    @Override
    public boolean isSdkAvailable() {
        // Checks by class name, so it can be called without the InMobi library present; getVersion
        // needs the class.
        return ClassUtils.isClassAvailable("com.inmobi.sdk.InMobiSdk");
    }
}
