/*
 * Reports AppLovin MAX as available when the AppLovin SDK class loads, and reads its version from
 * AppLovinAdapter's companion.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

public final class AppLovinMaxAdapter extends VersionedAdNetwork {

    public final AdSdk adSdk = AdSdk.MAX;

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk");
    }

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public String getVersion() {
        return AppLovinAdapter.Companion.sdkVersion();
    }
}
