package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.facebook.ads.BuildConfig;

/**
 * Provides information about Facebook SDK, including class detection and version retrieval.
 */
public final class FacebookSdkInfo extends VersionedAdNetwork {
    public final AdSdk sdk = AdSdk.FACEBOOK;

    /**
     * Checks if the Facebook SDK BuildConfig class is available.
     *
     * @return true if the Facebook SDK BuildConfig class is present, false otherwise.
     */
    @Override
    public boolean isSdkAvailable() {
        // Detects the SDK by class name. show() refers to BuildConfig directly, so call it only
        // after this returns true.
        return ClassUtils.isClassAvailable("com.facebook.ads.BuildConfig");
    }

    /**
     * Retrieves the version name of the Facebook SDK.
     *
     * @return The Facebook SDK version string.
     */
    @Override
    public String getVersion() {
        return AdapterManager.INSTANCE.getVersionFromField(BuildConfig.class, "VERSION_NAME");
    }

    /**
     * Returns the network this info describes, which is always FACEBOOK.
     */
    @Override
    public AdSdk getAdSdk() {
        return sdk;
    }
}
