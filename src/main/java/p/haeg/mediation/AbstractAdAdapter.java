package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.configuration.model.AdapterStatus;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Base for mediation adapters. It holds the ad only through a weak reference. It owns the ad
 * callback, the ad loader and the verification callback, which releaseResources tears down.
 */
public abstract class AbstractAdAdapter implements AdAdapterContract {

    @Nullable
    public AdController adCallback;
    public VerificationCallback adQualityHolder;
    @Nullable
    public final EventBus adConfig;
    public AdConfigHolder trackingHelper;
    public BaseAdHandler adLoader;
    public WeakReference<Object> contextRef;
    public AdFormat adFormat;


    /**
     * Returns the result of the ad state.
     *
     * @return Always a result with an unknown ad state.
     */
    @Override
    public AdResult getAdResult() {
        // Fixed result; getAdState gives the live state from the ad callback.
        return new AdResult(AdStateResult.UNKNOWN);
    }

    /**
     * Creates AdNetworkParams for the given ad.
     *
     * @param adInstance The actual ad view object.
     * @param mediatorExtraData The wrapper object for the network ad.
     * @param eventTracker The verification callback to pass on.
     * @return A new AdNetworkParams object initialized with the provided parameters.
     */
    @NonNull
    public AdNetworkParams createAdHelper(@NonNull Object adInstance, @NonNull MediatorExtraData mediatorExtraData, VerificationCallback eventTracker) {
        // The listener and the last argument are passed as null, and only the verification
        // callback is set.
        return new AdNetworkParams(trackingHelper, mediatorExtraData, adInstance, adConfig, null, eventTracker, null);
    }

    /**
     * Creates the adapter from the given parameters.
     * @param adapterParams The parameters containing the ad object and ad format.
     */
    public AbstractAdAdapter(@NonNull MediationParams adapterParams) {
        // The cast is unchecked because of erasure. A wrong object type does not fail here but
        // only where the reference is later read as T.
        this.contextRef = new WeakReference<>(adapterParams.getAdObject());
        this.adFormat = adapterParams.getAdFormat();
        this.trackingHelper = new AdConfigHolder();
        // Each adapter gets its own EventBus, bound to the scope provided by ContextHolder.
        adConfig = new EventBus(ContextHolder.INSTANCE.newScope());
    }

    /**
     * Retrieves the unique identifier for this ad object.
     *
     * @return Always null.
     */
    @Override
    public String getAdUnitId() {
        return null;
    }

    /**
     * Retrieves the object representing the ad
     *
     * @return Always null.
     */
    @Override
    public Object  getAdObject() {
        return null;
    }

    /**
     * Retrieves the current state of the ad callback result.
     * <p>
     * If the ad callback is available, returns its current result; otherwise, returns a result indicating that the ad state is unknown.
     * </p>
     *
     * @return the current ad result state, or an unknown state if no ad callback is set
     */
    @Override
    @NonNull
    public AdResult getAdState() {
        if (adCallback != null) {
            return adCallback.getResult();
        }
        return new AdResult(AdStateResult.UNKNOWN);
    }

    /**
     * Notifies the ad callback that the ad is paused.
     */
    @Override
    public void notifyAdPaused() {
        if (adCallback != null) {
            adCallback.pause();
        }
    }

    /**
     * Notifies the ad callback that the ad has been rendered.
     */
    @Override
    public void notifyAdRendered() {
        if (adCallback != null) {
            adCallback.resume();
        }
    }

    /**
     * Notify the callback that the ad has been impressed (shown to the user).
     */
    @Override
    public void notifyAdImpression() {
        if (adCallback != null) {
            adCallback.show();
        }
    }

    @Override
    public void destroy() {
        releaseResources();
        if (adQualityHolder != null) {
            adQualityHolder.clear();
        }
        // Cleared last; after destroy, contextRef.get() returns null.
        contextRef.clear();
    }

    @Override
    public VerificationStatus verifyAd(@NonNull Object adInstance,
                                       @Nullable String adUnitId, @NonNull AdSdk adSdk, @Nullable String placementId, @Nullable String creativeId,
                                       @Nullable String networkPlacementId, @Nullable String adSource, @Nullable Map<?, ?> supportedVersions,
                                       @Nullable VerificationCallback verificationSender) {
        // Any previous verification, ad callback and loader are torn down before the new sender
        // replaces the old one.
        releaseResources();
        // The sender is stored even when the SDK is disabled, so startQualityCheck can still reach
        // it.
        adQualityHolder = verificationSender;
        if (adQualityHolder != null && AdConfig2.getInstance().isSdkEnabled(adSdk)) {
            adQualityHolder.startVerification(adInstance, adFormat, adSdk.getId(), adSdk.getName());
        }
        // A verifier written against prepareVerification gives its status from there.
        VerificationStatus prepared = prepareVerification(adInstance, adUnitId, adSdk, placementId, creativeId,
                networkPlacementId, adSource, supportedVersions, verificationSender);
        if (prepared != null) {
            return prepared;
        }
        // Always DO_NOT_WAIT, whether or not verification started, so the caller does not wait on
        // it.
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void startQualityCheck(@NonNull Object adInstance,
                                   @Nullable String adUnitId, @NonNull AdSdk adSdk, @Nullable String placementId, @Nullable String creativeId,
                                   @Nullable String networkPlacementId, @Nullable String adSource, @Nullable Map<?, ?> supportedVersions,
                                   @Nullable AdQualityListener callback) {
        // Tracking starts even when verifyAd set no verification callback.
        trackingHelper.start();
        if (adQualityHolder != null) {
            adQualityHolder.checkAdQuality(adInstance, callback);
        }
        // A verifier written against startTracking binds the shown ad there.
        startTracking(adInstance, adUnitId, adSdk, placementId, creativeId, networkPlacementId, adSource,
                supportedVersions, callback);
    }

    /**
     * Notify the callback that the ad has been clicked by the user.
     */
    @Override
    public void notifyAdClicked(@NonNull Object view, @NonNull AdFormat adFormat) {
        if (adCallback != null) {
            adCallback.onAdClicked();
        }
    }

    /**
     * Notify the callback that the ad has been closed by the user.
     */
    @Override
    public void notifyAdClosed(@NonNull Object view, @NonNull AdFormat adFormat) {
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
    }

    /**
     * Releases the verification callback, the ad callback and the ad loader.
     */
    public void releaseResources() {
        if (adQualityHolder != null) {
            adQualityHolder.clear();
        }
        // The ad callback and loader are set to null after release, so a repeated call skips them.
        // The verification callback is only cleared and stays set.
        if (adCallback != null) {
            adCallback.destroy();
            adCallback = null;
        }
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
    }

    @Override
    public void onAdStateChanged(@Nullable Object adObject) {
    }

    @Nullable
    public DirectMediationAdNotVerifyReason checkAdapterStatus(AdSdk sdk) {
        // Returns null when verification may go ahead. A disabled SDK is reported as not supported
        // whatever its adapter status. An enabled SDK fails only on a version mismatch.
        if (AdConfig2.getInstance().isSdkEnabled(sdk)) {
            AdapterStatus status = AdapterManager.INSTANCE.getStatus(sdk);
            if (status == AdapterStatus.VERSION_MISMATCH) {
                return DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH;
            }
            return null;
        }
        return DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
    }

    // The verified ad's format under the name Gravite's verifier passes it to MediationUtils.
    public AdFormat getMediationConfig() {
        return adFormat;
    }

    /**
     * The verification step of the verifiers that name it so (AdMost, Automattic interstitial):
     * verifyAd calls it after its own steps, with its own arguments. Null, the base's answer,
     * leaves verifyAd's DO_NOT_WAIT.
     */
    @Nullable
    public VerificationStatus prepareVerification(@NonNull Object adObject, @Nullable String adUnitId, @NonNull AdSdk adSdk,
                                                  @Nullable String placementId, @Nullable String creativeId,
                                                  @Nullable String networkPlacementId, @Nullable String adSource,
                                                  @Nullable Map<?, ?> supportedVersions,
                                                  @Nullable VerificationCallback verificationSender) {
        return null;
    }

    /** The tracking step of the same verifiers: startQualityCheck calls it after its own steps. */
    public void startTracking(@NonNull Object adObject, @Nullable String adUnitId, @NonNull AdSdk adSdk,
                              @Nullable String placementId, @Nullable String creativeId,
                              @Nullable String networkPlacementId, @Nullable String adSource,
                              @Nullable Map<?, ?> supportedVersions, @Nullable AdQualityListener callback) {
    }

    /** checkAdapterStatus under the names the Meson, AdMost and Automattic verifiers call. */
    @Nullable
    public DirectMediationAdNotVerifyReason getNotVerifyReason(AdSdk sdk) {
        return checkAdapterStatus(sdk);
    }

    @Nullable
    public DirectMediationAdNotVerifyReason findNotVerifyReason(AdSdk sdk) {
        return checkAdapterStatus(sdk);
    }

    /**
     * The mediator's data for one ad. Each verifier overrides it (or one of the names below) with
     * its mediator and format; the base names none.
     */
    @NonNull
    public MediatorExtraData createAdData(@NonNull Object view, @Nullable String adUnitId, @Nullable Object extra) {
        return new MediatorExtraData(AdSdk.NONE, view, adFormat, adUnitId);
    }

    @NonNull
    public MediatorExtraData createVerificationEvent(@NonNull Object view, @Nullable String adUnitId, @Nullable Object extra) {
        return createAdData(view, adUnitId, extra);
    }

    @NonNull
    public MediatorExtraData createMediatorData(@NonNull Object view, @Nullable String adUnitId, @Nullable Object extra) {
        return createAdData(view, adUnitId, extra);
    }
}
