/*
 * Verifies one mediated ad. bindAdData first builds the ad's session (sdkAdapter) through the
 * subclass's bindAd, then startVerification creates adTracker for the creative. onAdLoaded,
 * onAdDataReady, pause, resume and destroy all use adTracker or sdkAdapter, so bindAdData must run
 * before them. A loaded ad object is turned into JSON and parsed by verificationParser. The
 * results mark the shared adResult as verified, reported or blocked and are passed to the reporter
 * and the event bus. webViewListener feeds the WebView helper's findings into the same path, and a
 * fullscreen-duration subscription force closes ads shown too long.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAdAdapter2 extends AbstractAdMediator {
    
    /**
     * Null until startVerification creates it, and each startVerification replaces it; pause,
     * resume, destroy and processAdResponse dereference it without a check.
     */
    public AdTracker adTracker;
    /**
     * When true, loading is marked and a block is reported through adTracker itself (markLoaded,
     * reportDirect) instead of handing adTracker the ad's WebView.
     */
    public boolean useDirectReport = false;

    /**
     * The first BLOCK_AND_SEND result seen; once set, handleVerificationResult returns at its
     * first check, so the block sequence runs at most once per ad, and the WebView helper sees it
     * through hasBlockingResult.
     */
    public VerificationResult blockingResult = null;
    /**
     * The first REPORT_AND_SEND result seen; later report results add reasons but do not replace
     * it.
     */
    public VerificationResult reportingResult = null;

    /**
     * Watches the ad's WebView with the same verificationParser and calls back through
     * webViewListener; getResult merges its AdResult into this adapter's.
     */
    public final AdHelper adViewTracker;
    public ResultNode verificationParser;
    /**
     * Created by initFullscreenTimer during construction; destroy unsubscribes it before setting
     * it to null.
     */
    public EventSubscription<Long> fullscreenTimer;
    
    public AdFormat adFormat;
    public AdWrapper2 sdkAdapter;
    public AdResult adResult;
    
    /**
     * Field initializers, including webViewListener and the player-data block below, run after
     * super(...) and before this body, so webViewListener is already non-null when it is passed to
     * AdHelper.
     */
    public AbstractAdAdapter2(@NonNull AdNetworkParams params, @NonNull FeatureManager featureManager) {
        super(params, featureManager);
        initFullscreenTimer();
        
        adFormat = featureManager.getAdSession().getAdFormat();
        
        verificationParser = new ResultNode();
        adViewTracker = new AdHelper(
                webViewListener,
                adFormat,
                params.getRequestParams().getPlacementId(),
                verificationParser,
                false
        );
        // Starts as UNKNOWN; handleVerificationResult moves it forward only through
        // changeAdStateIfNeeded.
        adResult = new AdResult(AdStateResult.UNKNOWN);
    }
    
    @Override
    public AdResult getResult() {
        AdResult webViewAdResult = adViewTracker.getAdResult();
        // The result combines the JSON verification's state and reasons with whatever the WebView
        // helper found.
        return adResult.merge(webViewAdResult);
    }
    
    @Override
    public void hide() {
        
    }
    
    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        // The session receives the activity before the base class handles the display.
        sdkAdapter.attachActivity(activity);
        super.onActivityDisplayed(activity);
    }
    
    public void bindAdData(@Nullable Object parentAd, @NonNull MediatorExtraData adData, VerificationCallback verificationCallback) {
        // The session must be bound first, because startVerification reads sdkAdapter for the
        // request, the network ad id and the tracker.
        applyAdData(parentAd, adData);
        startVerification(adData.getCreativeId(), verificationCallback);
    }

    /**
     * Bridges AdHelper back into this adapter; the two has*Result checks tell the helper whether
     * JSON verification already blocked or reported the ad.
     */
    public final WebViewListener webViewListener = new WebViewListener() {
        @Override
        public boolean hasReportingResult() {
            return reportingResult != null;
        }

        @Override
        public boolean hasBlockingResult() {
            return blockingResult != null;
        }

        @Override
        public void onAdTypeExtracted() {
            getEventDispatcher().post(AdEvent.ON_AD_TYPE_EXTRACTED, getAdType());
        }

        @Override
        public void onPauseRequested() {
            AbstractAdAdapter2.this.onPause();
        }

        @Override
        public void onAdBlocked(@NonNull WeakReference<WebView> adReference, @NonNull Set<AdBlockReason> blockReasons) {
            // Resumes after a pause the helper requested through onPauseRequested, then posts the
            // reasons as an array and reports them with an empty set of report reasons.
            AbstractAdAdapter2.this.onResume();

            getEventDispatcher().post(AdEvent.ON_AD_BLOCKED, blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
            
            dispatchBlockReasons(adReference.get(), blockReasons, new HashSet<>());
        }
        
        @Override
        public void onReasonsUpdated(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockNewReasons, @NonNull Set<AdBlockReason> blockAllReasons) {
            // The new reasons go to the reporter as block reasons and the full set as report
            // reasons.
            dispatchBlockReasons(webView.get(), blockNewReasons, blockAllReasons);
        }
    };


    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    @Override
    public AdSdk getSdk() {
        return sdkAdapter.getAdSdk();
    }

    @Override
    public void bindAd(@Nullable Object parentAd) {
        // Goes through the overridable onAdObjectLoaded and onAdInstanceReady steps, whose
        // defaults end in onAdDataReady.
        onAdObjectLoaded(parentAd);
    }

    /** The shown ad's own step: binds it, hands it to the session and verifies its data. */
    public final void onAdDataReady(@Nullable Object parentAd) {
        // Banners return here, so for them neither the base binding nor the JSON verification
        // below runs.
        if (adFormat == AdFormat.BANNER) {
            return;
        }

        super.bindAd(parentAd);

        // A null extraction still reaches sdkAdapter.onAdLoaded but skips verification.
        Object ad = extractAdObject(parentAd);
        sdkAdapter.onAdLoaded(ad);

        if (ad != null) {
            processAdResponse(parentAd, ad);
        }
    }

    @Override
    public void pause() {
        adTracker.pause();
    }

    @Override
    public void resume() {
        adTracker.resume();
        // After the tracker resumes, the subclass's reset hook re-reads what it keeps.
        reset();
    }

    @Override
    public void destroy() {
        // Releases trackers and session first, then clears verification state; the fullscreen
        // subscription is unsubscribed before its field is nulled. releaseHandlerHooks runs before
        // super.destroy because it still reads the mediation config and network params.
        adTracker.release();
        sdkAdapter.release();
        adViewTracker.release();
        // verificationParser is set to null below, so a second destroy skips it.
        if (verificationParser != null) {
            verificationParser.release();
            verificationParser = null;
        }
        adResult.releaseResources();
        getEventDispatcher().unsubscribe(fullscreenTimer);
        fullscreenTimer = null;
        blockingResult = null;
        reportingResult = null;
        releaseHandlerHooks();
        super.destroy();
    }
    
    @Override
    public void onAdLoaded(@Nullable Object parentAd) {
        if (useDirectReport) {
            adTracker.markLoaded();
        }
        adViewTracker.markLoaded();
        
        // A null ad object cannot be verified now, so it is reported as not verified with
        // AD_VALIDATED_ON_DISPLAY instead of being parsed.
        Object ad = resolveAdObject(parentAd, null);
        sdkAdapter.onAdLoaded(ad);
        
        if (ad != null) {
            processAdResponse(parentAd, ad);
        } else {
            if (getNetworkParams().getReporter() != null) {
                getNetworkParams().getReporter().reportNotVerified(
                        getNetworkParams().getRequestParams().getPlacementId(),
                        adFormat,
                        sdkAdapter.getAdSdk(),
                        getNetworkParams().getRequestParams().getMediationId(),
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        getNetworkParams().getVerificationParams(),
                        getNetworkParams().getPlacementParams()
                );
            }
        }
    }

    public final void startVerification(@NonNull String creativeId, VerificationCallback verificationCallback) {
        // Its two flags are whether verification params exist and whether mediation is direct.
        adTracker = new AdTracker(
                createRequest(creativeId),
                sdkAdapter,
                verificationCallback,
                adFormat,
                getNetworkParams().getRequestParams().getPlacementId(),
                getEventDispatcher(),
                getNetworkParams().getVerificationParams() != null,
                getMediationConfig().isDirectMediation()
        );
        // start receives the network's ad id; the WebView helper is attached only afterwards, to
        // this new tracker.
        adTracker.start(creativeId, sdkAdapter, sdkAdapter.getNetworkAdId(), verificationCallback);
        adViewTracker.attach(sdkAdapter, adTracker);
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }


    public CreativeType getAdType() {
        return sdkAdapter.getVerificationState();
    }

    @NonNull
    public final AdResult2 createRequest(@NonNull String creativeId) {
        AdResult2 request = new AdResult2(creativeId, sdkAdapter.getAdSdk());
        request.setFormat(adFormat);
        // The type is fixed at NATIVE, while the format is the session's adFormat.
        request.setType(AdFormat.NATIVE);
        // The request is constructed with the given creativeId, then setCreativeId stores the
        // session's own creative id.
        request.setCreativeId(sdkAdapter.getCreativeId());
        request.setNetworkSdk(sdkAdapter.getNetworkSdk());
        return request;
    }
    
    public final void processAdResponse(@Nullable Object parentAd, Object ad) {
        // The JSON is built once; the tracker records the response before the verification
        // decision, so the record exists whether or not the ad is blocked.
        JSONObject adResponse = buildVerificationJson(ad);
        adTracker.recordResponse(parentAd, adResponse);
        handleVerificationResult(parentAd, adResponse);
    }

    @Nullable
    public abstract Object resolveAdObject(@Nullable Object parentAd, @Nullable String fieldName);

    public void applyAdData(Object parentAd, MediatorExtraData adData) {
        bindAd(parentAd, adData);
    }

    /** Makes the ad's session (sdkAdapter) from the network's ad and the mediation's data about it. */
    public abstract void bindAd(Object parentAd, MediatorExtraData adData);

    /** bindAdData under the names the handlers call it. */
    public final void initAd(@Nullable Object parentAd, @NonNull MediatorExtraData adData, VerificationCallback verificationCallback) {
        bindAdData(parentAd, adData, verificationCallback);
    }

    public final void initializeAd(@Nullable Object parentAd, @NonNull MediatorExtraData adData, VerificationCallback verificationCallback) {
        bindAdData(parentAd, adData, verificationCallback);
    }

    @Nullable
    public abstract JSONObject buildVerificationJson(@NonNull Object adObject);

    @Nullable
    public abstract Object extractAdObject(@Nullable Object parentAd);

    /**
     * Sorts the parsed results by action type. BLOCK_AND_SEND reasons go to blockReasons,
     * REPORT_AND_SEND reasons go to reportReasons, and other types are ignored. For example,
     * results A (block) and B (report) trigger the block sequence with [A], a report record for B,
     * and a reporter call with {A} and {B}.
     */
    public final void handleVerificationResult(Object ad, JSONObject adResponse) {
        if (blockingResult != null) {
            return;
        }
        
        // Snapshots taken before the loop sets the two fields, so the record calls below depend on
        // the state from before this parse.
        boolean wasAlreadyFailed = blockingResult != null;
        boolean wasPartiallyFailed = reportingResult != null;
        boolean isVerificationEnabled = sdkAdapter.isEnabled();
        
        // For a disabled session nothing is parsed and adResult keeps its current state.
        if (!isVerificationEnabled) {
            return;
        }
        
        try {
            Set<VerificationResult> result = verificationParser.parse(adResponse);
            // An empty result set counts as verified and sends a plain report.
            if (result.isEmpty()) {
                adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
                if (getNetworkParams().getReporter() != null) {
                    getNetworkParams().getReporter().report(
                            getNetworkParams().getRequestParams().getPlacementId(),
                            adFormat,
                            sdkAdapter.getAdSdk(),
                            getNetworkParams().getRequestParams().getMediationId(),
                            getNetworkParams().getVerificationParams(),
                            getNetworkParams().getPlacementParams()
                    );
                }
            } else {
                Set<AdBlockReason> blockReasons = new HashSet<>();
                Set<AdBlockReason> reportReasons = new HashSet<>();
                
                for (VerificationResult verificationResult : result) {
                    switch (verificationResult.getActionType(false)) {
                        case BLOCK_AND_SEND:
                            if (blockingResult == null) {
                                blockingResult = verificationResult;
                            }
                            
                            blockReasons.add(verificationResult.getBlockReason());
                            
                            break;
                        case REPORT_AND_SEND:
                            if (reportingResult == null) {
                                reportingResult = verificationResult;
                            }
            
                            reportReasons.add(verificationResult.getBlockReason());
                            
                            break;
                        default:
                            break;
                    }
                }
    
                // The reasons from this parse are added to the collections held by adResult.
                adResult.blockReasons.addAll(blockReasons);
                adResult.reportReasons.addAll(reportReasons);
                
                // Report-only results still count as verified; the report record and REPORTED
                // state follow below.
                if (blockReasons.isEmpty()) {
                    adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
                    if (getNetworkParams().getReporter() != null) {
                        getNetworkParams().getReporter().report(
                                getNetworkParams().getRequestParams().getPlacementId(),
                                adFormat,
                                sdkAdapter.getAdSdk(),
                                getNetworkParams().getRequestParams().getMediationId(),
                                getNetworkParams().getVerificationParams(),
                                getNetworkParams().getPlacementParams()
                        );
                    }
                } else {
                    if (!wasAlreadyFailed) {
                        adTracker.recordBlock(ad, adResponse, blockingResult, true, false);
                    }
                    
                    // The block sequence: pause, mark BLOCKED, reset the session, report through
                    // the direct or WebView path, detach the WebView helper, resume, then post
                    // ON_AD_BLOCKED.
                    onPause();
    
                    adResult.changeAdStateIfNeeded(AdStateResult.BLOCKED);

                    sdkAdapter.reset();

                    if (useDirectReport) {
                        adTracker.reportDirect();
                    } else {
                        adTracker.trackWebView(new WeakReference<>(adViewTracker.getWebView()));
                    }

                    adViewTracker.detach();

                    onResume();
                    
                    getEventDispatcher().post(AdEvent.ON_AD_BLOCKED, blockReasons.toArray(new AdBlockReason[blockReasons.size()]));
                }
                if (!reportReasons.isEmpty()) {
                    // The report record is written only when no report existed before.
                    if (!wasPartiallyFailed) {
                        adTracker.recordBlock(ad, adResponse, reportingResult, false, false);
                    }
                    // This runs whether or not the ad was blocked.
                    adResult.changeAdStateIfNeeded(AdStateResult.REPORTED);
                }
                // Here ad is the parentAd from processAdResponse; one of the two sets may be
                // empty.
                dispatchBlockReasons(ad, blockReasons, reportReasons);
            }
        } catch (JSONException e) {
            // The error is only printed; any fields set before the exception keep their values.
            e.printStackTrace();
        }
    }
    
    /**
     * Does nothing without a reporter; resolveAdKey(ad) identifies the ad in the report.
     */
    public final void dispatchBlockReasons(
            @NonNull Object ad,
            @NonNull Set<AdBlockReason> blockReasons,
            @NonNull Set<AdBlockReason> reportReasons
    ) {
        if (getNetworkParams().getReporter() != null) {
            getNetworkParams().getReporter().reportReasons(
                    getNetworkParams().getRequestParams().getPlacementId(),
                    adFormat,
                    sdkAdapter.getAdSdk(),
                    sdkAdapter.resolveAdKey(ad),
                    sdkAdapter.getAdUnitId(),
                    getNetworkParams().getPlacementParams(),
                    getNetworkParams().getVerificationParams(),
                    blockReasons,
                    reportReasons
            );
        }
    }
    
    /**
     * Runs when ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION fires. It detaches the WebView helper,
     * lets the tracker record the duration, posts ON_AD_BLOCKED with APP_EXPERIENCE_FORCE_CLOSE_AD
     * and reports that reason with resolveAdKey(null). It returns Unit because it is the body of
     * the subscription's Kotlin lambda.
     */
    public Unit onForceClose(Long duration) {
        adViewTracker.detach();

        adTracker.onForceClose(duration);

        getEventDispatcher().post(AdEvent.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
        
        HashSet<AdBlockReason> reportingReasons = new HashSet<>();
        reportingReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        
        if (getNetworkParams().getReporter() != null) {
            getNetworkParams().getReporter().reportReasons(
                    getNetworkParams().getRequestParams().getPlacementId(),
                    adFormat,
                    sdkAdapter.getAdSdk(),
                    sdkAdapter.resolveAdKey(null),
                    sdkAdapter.getAdUnitId(),
                    getNetworkParams().getPlacementParams(),
                    getNetworkParams().getVerificationParams(),
                    reportingReasons,
                    new HashSet<>()
            );
        }
        
        return Unit.INSTANCE;
    }
    
    public final void initFullscreenTimer() {
        // Called from the constructor, so every adapter listens for over-long fullscreen display
        // until destroy.
        fullscreenTimer = new EventSubscription<>(
                AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                duration -> onForceClose(duration)
        );
        getEventDispatcher().subscribeWrapped(fullscreenTimer);
    }
    

    // The hooks the handlers on this base call under their own names (handlers' part).

    /** The shown ad: onAdObjectLoaded, then onAdInstanceReady; their defaults run onAdDataReady. */
    public void onAdObjectLoaded(@Nullable Object adObject) {
        // Subclasses can override this step or onAdInstanceReady; if neither is overridden, the
        // chain ends in onAdDataReady.
        onAdInstanceReady(adObject);
    }

    public void onAdInstanceReady(@Nullable Object adObject) {
        onAdDataReady(adObject);
    }

    public final void onAdObjectReady(@Nullable Object adObject) {
        // These final aliases go straight to onAdDataReady and skip the overridable steps.
        onAdDataReady(adObject);
    }

    public final void processAdObject(@Nullable Object adObject) {
        onAdDataReady(adObject);
    }

    public final void notifyLoaded(@Nullable Object adObject) {
        onAdDataReady(adObject);
    }

    /** The ad's allowed activities, which its session binds to. */
    @Nullable
    public java.util.List<String> getAdSession() {
        // All three getters return the same list from getAllowedClassNames.
        return getAllowedClassNames();
    }

    @Nullable
    public java.util.List<String> getAdContext() {
        return getAllowedClassNames();
    }

    @Nullable
    public java.util.List<String> getAdSettings() {
        return getAllowedClassNames();
    }

    @NonNull
    public AdNetworkParams getAdParams() {
        return getNetworkParams();
    }

    @NonNull
    public AdNetworkParams getParams() {
        return getNetworkParams();
    }

    /** Queues the handler's WebView searches; a found WebView goes to adViewTracker. */
    private final ReflectionTracker webViewSearches = new ReflectionTracker();

    @NonNull
    public ReflectionTracker getEventHandler() {
        return webViewSearches;
    }

    @NonNull
    public ReflectionTracker getEventHub() {
        return webViewSearches;
    }

    @NonNull
    public ReflectionTracker getEventQueue() {
        return webViewSearches;
    }

    /** The request's player tracker gets the player data a handler posts as ON_AD_PLAYER_DATA_READY. */
    @Nullable
    private EventSubscription<Object> playerDataSubscription;

    {
        // Runs during construction, before the constructor body. It subscribes only when the
        // session's player tracker is an AdConfig3, and each posted player data is tracked with
        // volume events logged together with the SDK.
        Object tracker = getMediationConfig().getAdSession().getPlayerTracker();
        if (tracker instanceof AdConfig3) {
            AdConfig3 playerTracker = (AdConfig3) tracker;
            playerDataSubscription = new EventSubscription<>(AdEvent.ON_AD_PLAYER_DATA_READY, playerData -> {
                playerTracker.track(playerData, event -> Logger.log(getSdk() + " player volume: " + event));
                return Unit.INSTANCE;
            });
            getEventDispatcher().subscribe(playerDataSubscription);
        }
    }

    /** The network's own cleanup when the ad is destroyed. */
    public void cleanup() {
    }

    /**
     * Runs the subclass's cleanup first. It then unsubscribes the player subscription, which stays
     * null when no AdConfig3 tracker existed, and releases that tracker. Finally it cancels the
     * child jobs in the network params' coroutine context while leaving the parent job itself
     * active.
     */
    private void releaseHandlerHooks() {
        cleanup();
        getEventDispatcher().unsubscribe(playerDataSubscription);
        playerDataSubscription = null;
        // Tolerates a missing mediation config, unlike the initializer above.
        Object tracker = getMediationConfig() == null ? null : getMediationConfig().getAdSession().getPlayerTracker();
        if (tracker instanceof AdConfig3) {
            ((AdConfig3) tracker).release();
        }
        kotlinx.coroutines.JobKt.cancelChildren(getNetworkParams().getCoroutineScope().getCoroutineContext(), null);
    }

    @NonNull
    public EventBus getAdEventTracker() {
        return getEventDispatcher();
    }

    /** True when one of the class names can be loaded (the network's SDK is present). */
    public final boolean matchesAnyClassName(@Nullable java.util.List<String> classNames) {
        // A null or empty list gives false; the loop stops at the first class that can be loaded.
        if (classNames == null) {
            return false;
        }
        for (String className : classNames) {
            if (ClassUtils.isClassAvailable(className)) {
                return true;
            }
        }
        return false;
    }

    /** bindAdData with the request itself, whose mediation data is the ad's. */
    public void bindAdData(@Nullable Object parentAd, @NonNull AdNetworkParams request, VerificationCallback verificationCallback) {
        // The request's mediator extra data stands in for the ad's data.
        bindAdData(parentAd, request.getMediatorExtraData(), verificationCallback);
    }

    // The ad's session step under the name the AppLovin rewarded JSON handler overrides (its bindAd calls it).
    public void createSdkAdapter(Object parentAd, MediatorExtraData adData) {
    }

    // The shown ad's step under the name the Mintegral interstitial handler overrides (its onAdObjectLoaded calls it).
    public void onAdObject(@Nullable Object adObject) {
        // Default step for this hook: continues with onAdInstanceReady, as onAdObjectLoaded does.
        onAdInstanceReady(adObject);
    }

    // The steps under the names the Yandex rewarded JSON handler calls them: the ad's session is
    // made in createAdWrapper (a handler that names its bindAd so), and bindAdInternal is the base's
    // own step for the shown ad.
    public void createAdWrapper(@Nullable Object parentAd, @Nullable MediatorExtraData adData) {
    }

    public final void bindAdInternal(@Nullable Object parentAd) {
        onAdObjectLoaded(parentAd);
    }

    // onAdObjectLoaded and buildVerificationJson's data under the names the myTarget rewarded handler calls.
    public void reportLoaded(@Nullable Object adObject) {
        // Same chain as bindAd: onAdObjectLoaded, then onAdInstanceReady, then onAdDataReady.
        onAdObjectLoaded(adObject);
    }

    /** The ad's data to verify as JSON, where a handler reads it from its session; none by default. */
    @Nullable
    public JSONObject getAdContent(@NonNull Object adObject) {
        // A handler that has no override supplies no JSON.
        return null;
    }

    /** A handler's own step when the ad resumes (resume calls it): re-reads what it keeps; none by default. */
    public void reset() {
    }
}
