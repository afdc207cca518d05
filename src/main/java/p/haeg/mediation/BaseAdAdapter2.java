package p.haeg.mediation;

import kotlinx.coroutines.CoroutineScope;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import app.dispatch.AdAnalyzedRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for mediation ad handlers. It listens for ON_AD_BLOCKED on its own event bus and
 * keeps the blocked and failed flags, which together decide isFinished.
 */
public abstract class BaseAdAdapter2<TContext> implements MediationAdHandler {

    public EventBus blockingListener;
    public AHListener listener;
    public final AtomicBoolean blocked = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public WeakReference<TContext> contextRef;
    public AdController networkAd;
    public AdConfigHolder reporter = new AdConfigHolder();
    public MediationRewardInterceptor<?, ?> mediationHandler;
    public final AdFormat adFormat;
    public BaseAdHandler adResult;
    public final List<EventSubscription<?>> blockListeners;
    public CoroutineScope scheduler;
    public String adUnitId;
    public int retryCount = 0;
    public InAppBidding inAppBidding;

    public BaseAdAdapter2(@NonNull MediationParams mediationParams) {
        this.listener = mediationParams.getPublisherEvents();
        this.contextRef = new WeakReference<>((TContext) mediationParams.getAdObject());
        this.adFormat = mediationParams.getAdFormat();
        this.scheduler = ScopeManager.INSTANCE.createScope();
        this.blockingListener = new EventBus(scheduler);
        this.blockListeners = new ArrayList<>();
        this.inAppBidding = mediationParams.getInAppBidding();
        // Subscribing in the constructor means block events are caught from the moment the adapter
        // exists.
        registerBlockListener();
        linkNetworkNames();
    }

    public abstract void setupAd();

    @Nullable
    public abstract Object getAdObject();

    public boolean isShown() {
        // Reports the blocked flag, which onBlockReasons sets when the reasons contain no blocking
        // reason.
        return blocked.get();
    }

    public boolean isFailed() {
        return failed.get();
    }

    public boolean isFinished() {
        return isShown() || isFailed();
    }

    public boolean isMediationActive() {
        return mediationHandler != null && mediationHandler.isClaimed();
    }

    public void clearState() {
        // Resets both flags, destroys the network ad and drops the result and the mediation
        // handler, so the adapter can take a new ad.
        blocked.set(false);
        failed.set(false);
        if (networkAd != null) {
            networkAd.destroy();
            networkAd = null;
        }
        releaseNetworkHandlers();
        if (reporter != null) {
            reporter.clear();
        }
        clearAdResult();
        if(mediationHandler != null) {
            mediationHandler.reset();
            mediationHandler = null;
        }
    }

    public final void clearAdResult() {
        if (adResult != null) {
            adResult.release();
            adResult = null;
        }
    }

    public void startLoading() {
        releaseAd();
    }

    public boolean tryLoad(Object adObject) {
        // Refuses once the ad is marked shown or a mediation handler has claimed it. Otherwise the
        // handler, if any, is marked claimed.
        if (isShown() || isMediationActive()) {
            return false;
        }
        reportLoaded(adObject);
        return true;
    }

    @Override
    public void onAdAttached(@Nullable Object adObject) {
    }


    public void registerBlockListener() {
        blockListeners.add(new EventSubscription<>(AdEvent.ON_AD_BLOCKED, this::onBlockReasons));
        blockingListener.subscribeAll(blockListeners);
    }

    public kotlin.Unit onBlockReasons(@Nullable AdBlockReason[] reasons) {
        boolean reportingFailure = AdBlockReasonChecker.INSTANCE.hasBlockingReasons(reasons);
        // Blocking reasons mark the ad as failed, and any other outcome sets the blocked flag.
        // Either one makes isFinished true.
        if (reportingFailure) {
            failed.set(true);
        } else {
            blocked.set(true);
        }
        // The app's listener hears the block and its reasons.
        Set<AdBlockReason> reasonSet = reasons == null ? new HashSet<>() : new HashSet<>(Arrays.asList(reasons));
        ClassUtils.runOnMainThread(new AdAnalyzedRunnable(listener, new AdAnalyzedInfo(adFormat,
                handlerSdk(), adUnitId, reasonSet, null), 0));
        return kotlin.Unit.INSTANCE;
    }

    /** The network of the handler this adapter holds (under any of its names); NONE before one is resolved. */
    private AdSdk handlerSdk() {
        for (AdController handler : new AdController[]{networkAd, adHolder, adCallback, adDelegate}) {
            if (handler != null) {
                return handler.getSdk();
            }
        }
        return AdSdk.NONE;
    }

    @Deprecated
    public void reportLoaded(Object adObject) {
        if (mediationHandler != null) {
            mediationHandler.markClaimed();
        }
    }

    @Override
    public void startAd() {
        // Loading is started first, and an existing network ad is resumed after the load call.
        startLoading();
        if (networkAd != null) {
            networkAd.resume();
        }
    }

    @Override
    public void pauseAd() {
        if(networkAd != null) {
            networkAd.pause();
        }
    }

    @Override
    public void resumeAd() {
        if(networkAd != null) {
            networkAd.resume();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    @Override
    public Object getAdContent() {
        return getAdObject();
    }

    @Override
    public AdResult getAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @NonNull
    @Override
    public AdResult getAdStatus() {
        if(networkAd != null) {
            return networkAd.getAdStatus();
        }
        return new AdResult(AdStateResult.UNKNOWN);
    }

    public void refresh() {
        setupAd();
        startLoading();
    }

    /**
     * Resolves an adapter for the ad. While the resolved one asks for a reload, the call repeats
     * with that adapter's ad unit id and the network reset to NONE. Nested calls 1 to 5 proceed,
     * and on the 6th the counter returns to 0 and recursion stops, leaving that call's result in
     * adResult. The counter is also reset when a chain ends without a reload, so each call starts
     * from 0.
     */
    public void checkAndReload(Object adObject, MediatorExtraData ani, String adUnitId) {
        clearAdResult();
        BaseAdHandler adController = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(createRequest(adObject, ani, adUnitId));
        this.adResult = adController;
        retryCount++;
        if (retryCount > 5) {
            retryCount = 0;
            return;
        }
        if (adResult != null) {
            if (adResult.needsReload()) {
                adUnitId = adResult.getAdUnitId();
                ani.setNetworkSdk(AdSdk.NONE);
                checkAndReload(adObject, ani, adUnitId);
            }
        }
        retryCount = 0;

    }

    @Override
    public void destroy() {
        // clearState must run first, because it uses networkAd, reporter and mediationHandler
        // before they are released.
        clearState();
        listener = null;
        if (contextRef != null) {
            contextRef.clear();
        }
        inAppBidding = null;
        if (blockingListener != null) {
            blockingListener.unsubscribeAll(blockListeners);
            blockingListener.clear();
        }
        blockingListener = null;
        // After this, scheduler, reporter and blockingListener are null, and the adapter must not
        // be used again.
        ScopeManager.INSTANCE.releaseScope(scheduler);
        scheduler = null;
        reporter = null;
    }

    public boolean handleMissingResult(@Nullable BaseAdHandler result, @NonNull AdFormat adFormat) {
        if (result == null) {
            // A null result means no adapter exists for this network. The ad is reported as not
            // verified, and returning true tells the caller to stop.
            reporter.reportNotVerified(contextRef.get(), adFormat, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, listener);
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    public AdNetworkParams createRequest(@NonNull Object adObject, @NonNull MediatorExtraData ani, @NonNull String adUnitId) {
        // The request shares this adapter's reporter, event bus and publisher listener.
        AdNetworkParams adRequestParams = new AdNetworkParams(reporter, ani, adObject, blockingListener, listener, null, inAppBidding);
        adRequestParams.setAdUnitId(adUnitId);
        return adRequestParams;
    }

    @Override
    @NonNull
    public String toString() {
        return "MH{" + "adFormat=" + adFormat + ", ANH=" + networkAd + '}';
    }

    // The run's tracker under the name the network adapters report the shown ad to.
    public final AdConfigHolder tracker = reporter;

    /**
     * A new ad arrived (the network adapters' names for this step): the previous ad's handler and
     * result are dropped, as in clearState.
     */
    public void refreshAd() {
        clearState();
    }

    public void refreshAdState() {
        clearState();
    }

    public void resetFromCallback() {
        clearState();
    }

    // The run's tracker under the name the InMobi adapter uses.
    public final AdConfigHolder sdkConfig = reporter;

    @NonNull
    public AdNetworkParams createAdResult(@NonNull Object adObject, @NonNull MediatorExtraData ani, @NonNull String adUnitId) {
        return createRequest(adObject, ani, adUnitId);
    }

    public boolean handleResult(@Nullable BaseAdHandler result, @NonNull AdFormat adFormat) {
        return handleMissingResult(result, adFormat);
    }

    // What the Kotlin network adapters read under their own names: the request for a loaded ad, the
    // adapter's scope, event bus and the app's listener.
    @NonNull
    public AdNetworkParams createAdHelper(@NonNull Object adObject, @NonNull MediatorExtraData ani, @NonNull String adUnitId) {
        return createRequest(adObject, ani, adUnitId);
    }

    @Nullable
    public CoroutineScope getScope() {
        return scheduler;
    }

    @Nullable
    public EventBus getEventBus() {
        return blockingListener;
    }

    @Nullable
    public AHListener getAhListener() {
        return listener;
    }

    /** The network's ad object, for adapters that get it in a load callback rather than from the publisher. */
    public WeakReference<TContext> adRef;

    /**
     * While the adapter lives, the app's coming back to the foreground resumes the network ad's
     * handler (as resumeAd); the subscription ends once the adapter is destroyed.
     */
    public void registerForegroundListener() {
        ContextHolder.INSTANCE.getEVENT_BUS().subscribe(AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED, foregroundCallback);
    }

    private final kotlin.jvm.functions.Function1<Object, kotlin.Unit> foregroundCallback = this::onForegroundChanged;

    private kotlin.Unit onForegroundChanged(@Nullable Object activityRef) {
        if (blockingListener == null) {
            ContextHolder.INSTANCE.getEVENT_BUS().removeSubscriber(AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED, foregroundCallback);
        } else {
            resumeAd();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * checkAndReload for a mediation that names the network which served the ad only by its adapter's name (MAX): the
     * SDK config maps that name to the network.
     */
    public void checkAndReloadByAdapterName(Object adObject, MediatorExtraData ani, String adapterClassName) {
        ani.setAdNetworkSdk(AdSdk.NONE);
        checkAndReload(adObject, ani, adapterClassName);
    }

    /** checkAndReload under the AdMob banner adapter's name. */
    public void processAd(Object adObject, MediatorExtraData ani, String adUnitId) {
        checkAndReload(adObject, ani, adUnitId);
    }

    // The adapter's scope and the resolved handler under the AdMob rewarded interstitial adapter's names.
    public CoroutineScope getMediationCoroutineScope() {
        return scheduler;
    }

    @Nullable
    public BaseAdHandler getAdHandler() {
        return adResult;
    }

    // The mediator's data for the publisher's wrapper, as each network adapter names this step (it
    // overrides its own name); by default the wrapper under this adapter's format and unit.
    @NonNull
    public MediatorExtraData createAdData(TContext ad, @Nullable String id, @Nullable Object extra) {
        return new MediatorExtraData(AdSdk.NONE, ad, adFormat != null ? adFormat : AdFormat.UNKNOWN, adUnitId);
    }

    @NonNull
    public MediatorExtraData createAdWrapper(TContext ad, @Nullable String id, @Nullable Object extra) {
        return createAdData(ad, id, extra);
    }

    @NonNull
    public MediatorExtraData createAdInfo(TContext ad, @Nullable String id, @Nullable Object extra) {
        return createAdData(ad, id, extra);
    }

    @NonNull
    public MediatorExtraData createAdEvent(TContext ad, @Nullable String id, @Nullable Object extra) {
        return createAdData(ad, id, extra);
    }

    /** The object to hand the network in place of the publisher's listener (AdColony's name for getAdObject). */
    @Nullable
    public Object getListenerProxy() {
        return getAdObject();
    }

    // The run's tracker, the adapter's bus and the app's listener under the names the AdColony and
    // Mintegral adapters pass them to a handler's AdNetworkParams (set when the adapter is made).
    public final AdConfigHolder trackingHelper = reporter;
    public final AdConfigHolder adContext = reporter;
    public final AdConfigHolder adData = reporter;
    public EventBus adConfig;
    public EventBus mediationConfig;
    public EventBus rewardConfig;
    public AHListener ahListener;

    private void linkNetworkNames() {
        adConfig = blockingListener;
        mediationConfig = blockingListener;
        rewardConfig = blockingListener;
        ahListener = listener;
    }

    /** The load step under the Pangle rewarded adapter's name (startLoading runs it); nothing by default. */
    public void releaseAd() {
    }

    // The network's handler under the myTarget banner adapter's name.
    public AdController getAdController() {
        return networkAd;
    }

    public void setAdController(AdController adController) {
        networkAd = adController;
    }

    // The network's handler as the InMobi, Mintegral and Mintegral video adapters hold it (their names
    // for networkAd); like networkAd it is destroyed with the ad (clearState, destroy).
    public AdController adHolder;
    public AdController adCallback;
    public AdController adDelegate;

    private void releaseNetworkHandlers() {
        for (AdController handler : new AdController[]{adHolder, adCallback, adDelegate}) {
            if (handler != null) {
                handler.destroy();
            }
        }
        adHolder = null;
        adCallback = null;
        adDelegate = null;
    }

    // The Mintegral video adapter's names: initialize (its constructor's refresh) and finishLoad (a new
    // ad arrived: clearState).
    public void initialize() {
        refresh();
    }

    public void finishLoad() {
        clearState();
    }

    // The Prebid banner adapter's names: the publisher's ad view (contextRef), its constructor's refresh, the
    // network's handler (networkAd: destroyed with the ad, as in clearState) and its mediator data with the
    // ad's markup and click URL (by default the data of createAdData).
    @NonNull
    public WeakReference<TContext> getViewReference() {
        return contextRef;
    }

    public void setViewAndStartLoading() {
        refresh();
    }

    @Nullable
    public AdController getAdListener() {
        return networkAd;
    }

    public void setAdListener(@Nullable AdController adListener) {
        networkAd = adListener;
    }

    @NonNull
    public MediatorExtraData createBidParams(TContext ad, @Nullable String markup, @Nullable String clickUrl) {
        return createAdData(ad, markup, clickUrl);
    }
}
