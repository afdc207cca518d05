package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;

/**
 * Per-SDK view of a loaded ad. Methods marked NonNull must not return null.
 */
public interface AdWrapper2 {
    
    void refresh();
    
    @Nullable
    MetaDataExtractor getAdConfig();
    
    void release();
    
    void attachActivity(Activity activity);
    
    boolean isRequestSupported(@Nullable AdResult2 adResult);
    
    @NonNull
    String resolveAdKey(@Nullable Object ad);
    
    @NonNull
    AdSdk getAdSdk();
    
    @NonNull
    AdSdk getNetworkSdk();
    
    CreativeType getVerificationState();

    /** The SDK whose entry in a network's format config applies: the mediator's. */
    @NonNull
    default AdSdk getConfigKey() {
        return getNetworkSdk();
    }

    @NonNull
    default AdSdk getMediator() {
        return getNetworkSdk();
    }

    default CreativeType getVerificationStatus() {
        return getVerificationState();
    }
    
    @Nullable
    String getNetworkPlacementId();
    
    @NonNull
    String getAdUnitId();
    
    @Nullable
    String getRequestId();
    
    @Nullable
    String getPlacementId();
    
    @Nullable
    String getCreativeId();
    
    @NonNull
    AdSize2 getAdInfo();
    
    boolean isEnabled();
    
    void onAdLoaded(@Nullable Object ad);
    
    @Nullable
    ViewGroup getAdContainerView();
    
    void reset();
    
    /** The kind of data the wrapper's ad carries, for wrappers that report it (under each name they use). */
    @Nullable
    default AdDataType getJsonType() {
        return null;
    }

    @Nullable
    default AdDataType getAdFormatDj() {
        return getJsonType();
    }

    @Nullable
    default AdDataType getAdData() {
        return getJsonType();
    }


    // The network's id of the ad, under the name AbstractAdAdapter2 reads it.
    @Nullable
    default String getNetworkAdId() {
        return getNetworkPlacementId();
    }


    // The session's ad object and data type under the names the Pangle handler and session use.
    @Nullable
    default Object getAdObject() {
        return null;
    }

    @Nullable
    default AdDataType getNativeFormatClass() {
        return getJsonType();
    }

    @Nullable
    default AdDataType getAdDataType() {
        return getNativeFormatClass();
    }

    // The ad's content and the SDK whose config entry applies, under the names the Meta rewarded handler uses.
    @Nullable
    default MetaDataExtractor getMetaData() {
        return getAdConfig();
    }

    @NonNull
    default AdSdk getAd() {
        return getNetworkSdk();
    }

    /** The network whose config applies to the ad, under the name the AdColony banner handler reads it. */
    @NonNull
    default AdSdk getNetworkKey() {
        return getNetworkSdk();
    }

    // The ad's content under the name the Prebid banner handler reads it.
    @Nullable
    default MetaDataExtractor getMetaDataExtractor() {
        return getAdConfig();
    }

    /** The ad's content under the name the Yandex rewarded JSON handler reads it. */
    @Nullable
    default MetaDataExtractor getDataExtractor() {
        return getAdConfig();
    }

    /** The handler resumed: the session rereads its config (refresh). */
    default void resume() {
        refresh();
    }

    // The ad's data type under the name the Vungle session (AdInstanceWrapper) overrides.
    @Nullable
    default AdDataType getAdExtras() {
        return getJsonType();
    }
}
