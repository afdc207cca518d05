/*
 * Base class for native-ad data providers. A subclass implements four hooks: activity displayed,
 * creative id for an ad, destroy, and sdk. It may also override optional members, which default to
 * null, a no-op or the native format. The AdWrapper2 members below answer by forwarding to those
 * hooks. Request support, enabled state and verification state are fixed answers. getAdConfig and
 * getRequestId read the provider's ad object and give null unless it has the expected type.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public abstract class BaseAdVerification implements AdWrapper2 {

    @Override
    public boolean isRequestSupported(AdResult2 adResult) {
        // Requests are never reported as supported by this base.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public CreativeType getVerificationState() {
        return CreativeType.UNKNOWN;
    }


    // A native ad's data provider (what the native trackers' AdCallback holds): its own hooks, and
    // the session's members answered from them. The provider's content, when it keeps one, is its
    // ad object (a MetaDataExtractor the native serializers read).

    public abstract void onActivityDisplayed(@Nullable Activity activity);

    /** The creative id of the loaded ad. */
    @NonNull
    public abstract String getCreativeId(@Nullable Object loadedAd);

    public abstract void destroy();

    @NonNull
    public abstract AdSdk getSdk();

    /** Reads the loaded ad's data into the provider's content. */
    public void startLoading() {
    }

    @Nullable
    public String getAdSubtype() {
        return null;
    }

    @Nullable
    public String getAdPlacement() {
        return null;
    }

    @Nullable
    public String getMediatorAdUnit() {
        return null;
    }

    @Nullable
    public ViewGroup getContainerView() {
        return null;
    }

    @Nullable
    public String getNetworkName() {
        return null;
    }

    public void clearState() {
    }

    @NonNull
    public AdSize2 getAdSize() {
        // Default size carries only the native format.
        return new AdSize2(AdFormat.NATIVE);
    }

    @NonNull
    public AdSdk getMediatorSdk() {
        // Defaults to the ad's own sdk, so getNetworkSdk and getAdSdk agree unless a subclass
        // overrides this.
        return getSdk();
    }

    @Override
    public void refresh() {
    }

    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        Object content = getAdObject();
        // Content that is not a MetaDataExtractor, including no content, yields null.
        return content instanceof MetaDataExtractor ? (MetaDataExtractor) content : null;
    }

    @Override
    public void release() {
        // Release, attach, key resolution and reset each map one-to-one onto the provider's own
        // hooks.
        destroy();
    }

    @Override
    public void attachActivity(Activity activity) {
        onActivityDisplayed(activity);
    }

    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object ad) {
        return getCreativeId(ad);
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return getSdk();
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return getMediatorSdk();
    }

    @Nullable
    @Override
    public String getNetworkPlacementId() {
        // Both this and getPlacementId return getAdPlacement, so overriding that one method sets
        // both ids.
        return getAdPlacement();
    }

    @Nullable
    @Override
    public String getRequestId() {
        MetaDataExtractor content = getAdConfig();
        // A request id exists only when the content is an AdContentBase; any other content gives
        // null.
        return content instanceof AdContentBase ? ((AdContentBase<?>) content).getRequestId() : null;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return getAdPlacement();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        // Passes the current ad object to the subclass, whose result must not be null.
        return getCreativeId(getAdObject());
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return getAdSize();
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        return getContainerView();
    }

    @Override
    public void reset() {
        clearState();
    }
}
