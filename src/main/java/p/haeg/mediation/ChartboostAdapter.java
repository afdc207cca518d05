/*
 * Reports the Chartboost SDK to the mediation layer: its fixed enum identity, its version from
 * Chartboost.getSDKVersion, and whether its main class can be found.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.chartboost.sdk.Chartboost;

public final class ChartboostAdapter extends VersionedAdNetwork {
    public final AdSdk adSdk;

    public ChartboostAdapter() {
        super();
        adSdk = AdSdk.CHARTBOOST;
    }

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public String getVersion() {
        return Chartboost.getSDKVersion();
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost");
    }
}
