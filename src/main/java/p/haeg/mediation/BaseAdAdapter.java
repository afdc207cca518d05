/*
 * Verifies a mediated ad that is reported as NATIVE. loadAd calls prepareAd, which lets subclasses
 * process the ad, serializes it with parser and starts an AdLoader. processAdResponse then matches
 * rules in ruleMatcher against the ad's UI info and against URLs in the serialized details. With
 * no matches the ad is reported verified. Otherwise each match can change the state, and its
 * action decides whether its reason goes into the block set or the report set sent to reporter.
 * release runs at the end of every loadAd and drops the ad, parser, rule matcher, listener and
 * tracker.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdAdapter<T> implements MediationAdapter {

    public AHListener listener;
    /**
     * Only whether this is set is passed to AdLoader, and release stops it and clears it.
     */
    public VerificationCallback tracker;
    public BaseAdHandler adData;
    /**
     * Must be set before loadAd, since prepareAd and createAdRequest read the SDK, ad unit id and
     * extraction config from it without a null check.
     */
    public AdEventHandler adHandler;
    public AdLoader<T> loader;
    public final AdConfigHolder reporter;
    public T adObject;
    /**
     * Must be set before loadAd, since both prepareAd and processAdResponse call it directly.
     */
    public NativeAdSerializer parser;
    public final AdFormat adFormat;
    public ResultNode ruleMatcher;
    public AdCallbackConfig callbackConfig;
    public String placementId;
    /**
     * Running result for this adapter: loadAd resets it, and processAdResponse merges each pass
     * into it.
     */
    public AdResult adResult;
    public InAppBidding bidding;
    /**
     * Built from the context held by ContextHolder.INSTANCE, then shared with every AdLoader and
     * AdNetworkParams this adapter creates.
     */
    public final AdEventBus options;

    public void onAdReady(@NonNull T adObject) {
        processLoadedAd(adObject);
    }

    public AdRequestData buildAdRequest(@NonNull T adObject, @Nullable JSONObject details) {
        return new AdRequestData(createResult(adObject, details), adHandler.getAdSdk());
    }

    // The network verifiers override onAdReady as one of processLoadedAd, loadAd(T) and setupNativeAd, and build
    // the request as one of createResult, createAdResult and createMetaData; each passes to the next name unless
    // overridden.
    public void processLoadedAd(@NonNull T adObject) {
        loadAd(adObject);
    }

    public void loadAd(@NonNull T adObject) {
        setupNativeAd(adObject);
    }

    public void setupNativeAd(@NonNull T adObject) {
    }

    public AdResult2 createResult(@NonNull T adObject, @Nullable JSONObject details) {
        return createAdResult(adObject, details);
    }

    public AdResult2 createAdResult(@NonNull T adObject, @Nullable JSONObject details) {
        return createMetaData(adObject, details);
    }

    public AdResult2 createMetaData(@NonNull T adObject, @Nullable JSONObject details) {
        return new AdResult2(adHandler.getAdUnitId(), adHandler.getAdSdk());
    }

    // The handler the factory resolved, under the name the AdMob native verifier sets it.
    public BaseAdHandler adNetworkAdapter;

    // The verifier's event bus, under the name the Pangle native verifier reads it.
    @NonNull
    public AdEventBus getEventBus() {
        return options;
    }

    // The network's ad object a verifier hands back, under the names the network verifiers override; none here.
    @Nullable
    public Object getAdExtras() {
        return null;
    }

    @Nullable
    public Object getNativeAd() {
        return null;
    }

    @Nullable
    public Object getNoAdStatus() {
        return null;
    }

    public BaseAdAdapter(@NonNull MediationParams mediationParams, @Nullable AdCallbackConfig callbackConfig) {
        this.adFormat = mediationParams.getAdFormat();
        // The cast to T is unchecked, so a mismatched ad type is not caught here but only where T
        // is used.
        this.adObject = (T) mediationParams.getAd();
        this.reporter = new AdConfigHolder();
        this.listener = mediationParams.getListener();
        this.ruleMatcher = new ResultNode();
        this.adResult = new AdResult(AdStateResult.UNKNOWN);
        this.callbackConfig = callbackConfig;
        this.bidding = mediationParams.getInAppBidding();
        this.placementId = mediationParams.getPlacementId();
        this.options = new AdEventBus(ContextHolder.INSTANCE.getContext());
    }


    @Override
    public void pause() {
        if (loader != null) {
            loader.pauseTracking();
        }
    }


    @Override
    public void onEvent(@Nullable Object event) {

    }

    @Override
    public void onShown() {
        adHandler.notifyShown();
        if (loader != null) {
            loader.trackShown();
        }
    }

    @NonNull
    public JSONObject prepareAd() {
        // The order matters: subclasses process the ad before the handler sees it as loaded, and
        // the details are serialized before the loader is built from them.
        onAdReady(adObject);
        adHandler.onAdLoaded(adObject);
        JSONObject adDetails = parser.serialize(adObject, adHandler.getExtractionConfig());
        // tracker != null tells the loader whether a verification tracker is attached, and the
        // final flag is always false here.
        loader = new AdLoader<>(createAdRequest(adObject, adDetails), adHandler, callbackConfig, adFormat, adObject, options, tracker != null, false);
        loader.configure(placementId, adHandler, adHandler.getExtraData(), callbackConfig);
        loader.start(adObject, adDetails);
        return adDetails;
    }

    public boolean isInvalidAd(@Nullable BaseAdHandler adHandlerObject, @Nullable String reason) {
        // Only a null handler counts as invalid, and reason is never read.
        if (adHandlerObject == null) {
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public AdResult loadAd() {
        adResult = new AdResult(AdStateResult.UNKNOWN);
        // The local value, not the field, is returned, so a thrown exception gives back a fresh
        // UNKNOWN result while the field holds whatever was merged before the throw.
        AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
        try {
            adResult = processAdResponse(prepareAd());
        } catch (Exception exception) {
            // Verification errors leave the result unknown
        }
        // Runs whether or not verification threw, so every loadAd call ends with the ad and
        // listeners dropped.
        release();
        return adResult;
    }

    public final AdResult processAdResponse(JSONObject adDetails) throws JSONException {
        AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
        JSONObject uiObjInfo = parser.extractUiInfo(adObject);
        Set<RuleResult> className = ruleMatcher.match(uiObjInfo);
        className.addAll(getBlockRules(adObject, adDetails));
        // An empty set means no rule fired: the result becomes VERIFIED, is merged into the field
        // and is reported with format NATIVE.
        if (className.isEmpty()) {
            adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
            this.adResult.merge(adResult);
            reporter.reportVerified(adObject, AdFormat.NATIVE, adHandler.getAdSdk(),
                    placementId, tracker, listener);
        } else {
            Set<AdBlockReason> reasonBlockSet = new HashSet<>();
            Set<AdBlockReason> maybeBlockSet = new HashSet<>();
            for (RuleResult result : className) {
                // Every matched rule offers its state to changeAdStateIfNeeded and adds its reason
                // to blockReasons, whatever its action.
                adResult.changeAdStateIfNeeded(result.getAdState());
                adResult.blockReasons.add(result.getBlockReason());
                // BLOCK_AND_SEND reasons go into the block set and are reported with the block
                // flag true, and REPORT_AND_SEND reasons go into the report set with false. Other
                // actions only affect the result.
                switch (result.getAction(false)) {
                    case BLOCK_AND_SEND:
                        reasonBlockSet.add(result.getBlockReason());
                        loader.reportRuleResult(adObject, adDetails, result, true, false);
                        break;
                    case REPORT_AND_SEND:
                        maybeBlockSet.add(result.getBlockReason());
                        loader.reportRuleResult(adObject, adDetails, result, false, false);
                        break;
                }
            }
            // With only report-type matches the ad is still reported verified. For example, one
            // REPORT_AND_SEND match gives an empty block set, a verified report, and then a result
            // report with one reason in the report set.
            if (reasonBlockSet.isEmpty()) {
                reporter.reportVerified(adObject, AdFormat.NATIVE, adHandler.getAdSdk(),
                        placementId, tracker, listener);
            }
            reporter.reportResult(
                    adObject,
                    adFormat,
                    adHandler.getAdSdk(),
                    adHandler.getAdDetails(adObject),
                    adHandler.getAdUnitId(),
                    listener,
                    null,
                    reasonBlockSet,
                    maybeBlockSet
            );

            this.adResult.merge(adResult);

        }
        return adResult;
    }

    @NonNull
    public final Set<RuleResult> getBlockRules(@NonNull T adInfo, @Nullable JSONObject details) {
        // Returns an empty set rather than null both when details are absent and on a JSON error,
        // so the addAll in processAdResponse always gets a collection.
        if (details == null) {
            return new HashSet<>();
        }
        try {
            return ruleMatcher.match(JsonUrlExtractor.extract(details));
        } catch (JSONException exception) {
            return new HashSet<>();
        }
    }

    public final AdRequestData createAdRequest(@NonNull T networkAd, @Nullable JSONObject details) {
        AdRequestData adDto = buildAdRequest(networkAd, details);
        // The format is forced to NATIVE while the mediated format keeps the adapter's real one,
        // and both ad unit ids come from the handler.
        adDto.setFormat(AdFormat.NATIVE);
        adDto.setMediatedFormat(adFormat);
        adDto.setMediatedAdUnitId(adHandler.getAdUnitId());
        adDto.setAdUnitId(adHandler.getAdUnitId());
        return adDto;
    }

    @NonNull
    public AdNetworkParams createPresenter(@NonNull Object adObject, @NonNull MediatorExtraData extraData, @NonNull String base) {
        // The network handler's params share this adapter's reporter, event bus, listener and
        // bidding, and base becomes the mediation name.
        AdNetworkParams adPresenter = new AdNetworkParams(reporter, extraData, adObject, options, listener, null, bidding);
        adPresenter.setMediationName(base);
        return adPresenter;
    }

    @Override
    public void release() {
        // Loader and handler are released first, while they are still referenced. The adResult
        // field is emptied but never set to null, so getAdResult keeps returning an object.
        if (loader != null) {
            loader.releaseTracking();
        }
        if (adHandler != null) {
            adHandler.dispose();
        }
        adObject = null;
        bidding = null;
        ruleMatcher = null;
        listener = null;
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
        adResult.releaseResources();
        callbackConfig = null;
        parser = null;
        if (adData != null) {
            adData.release();
            adData = null;
        }
    }

    @Override
    public void onDestroy() {
    }

    @Nullable
    @Override
    public String getAdUnitId() {
        // No ad unit id is known at this level.
        return null;
    }

    @NonNull
    @Override
    public AdResult getAdResult() {
        return adResult;
    }

}
