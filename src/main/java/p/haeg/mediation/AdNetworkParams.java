package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad on its way through the verification: the network's ad object with the mediation's data
 * about it, the run's tracker and event bus, the app's listener, the mediation's verification
 * callback (direct mediation) and the app's in-app bidding results.
 */
public class AdNetworkParams {
    @Nullable
    private final AdConfigHolder tracker;
    @NonNull
    private final MediatorExtraData mediatorExtraData;
    @Nullable
    private Object adObject;
    @NonNull
    private final EventBus eventBus;
    @Nullable
    private final AHListener listener;
    @Nullable
    private final VerificationCallback verificationCallback;
    @Nullable
    private final InAppBidding inAppBidding;

    public AdNetworkParams(@Nullable AdConfigHolder tracker, @NonNull MediatorExtraData mediatorExtraData,
                           @Nullable Object adObject, @Nullable EventBus eventBus, @Nullable AHListener listener,
                           @Nullable VerificationCallback verificationCallback, @Nullable InAppBidding inAppBidding) {
        this.tracker = tracker;
        this.mediatorExtraData = mediatorExtraData;
        this.adObject = adObject;
        // An ad without its own bus gets one on the SDK's shared scope.
        this.eventBus = eventBus != null ? eventBus : new EventBus(ContextHolder.INSTANCE.sharedScope());
        this.listener = listener;
        this.verificationCallback = verificationCallback;
        this.inAppBidding = inAppBidding;
    }

    public AdNetworkParams(@NonNull MediatorExtraData mediatorExtraData, @Nullable Object adObject) {
        this(null, mediatorExtraData, adObject, null, null, null, null);
    }

    /** Params for no ad: what a handler holds when its controller has none. */
    @NonNull
    public static AdNetworkParams empty() {
        return new AdNetworkParams(new MediatorExtraData(AdSdk.NONE, null, AdFormat.UNKNOWN, null), null);
    }

    @Nullable
    public AdConfigHolder getTracker() {
        return tracker;
    }

    /** The tracker under the name the adapters report through. */
    @Nullable
    public AdConfigHolder getConfigHolder() {
        return tracker;
    }

    /** The request the ad came with: these params (the name the adapters read them under). */
    @NonNull
    public AdNetworkParams getRequest() {
        return this;
    }

    @NonNull
    public AdNetworkParams getAdRequest() {
        return this;
    }

    @Nullable
    public android.content.Context getContext() {
        return AdSdkConfigHolder.getContext();
    }

    @Nullable
    public android.content.Context getAdContext() {
        return getContext();
    }

    /** The ad's format. */
    @NonNull
    public com.mibefen.sdk.engine.adformat.AdFormat getAdContent() {
        return mediatorExtraData.getAdFormat();
    }

    /** The mediation the ad was verified for by name (set by the handler that made these params). */
    @Nullable
    private String networkName;

    @Nullable
    public String getNetworkName() {
        return networkName;
    }

    public void setMediationName(@Nullable String networkName) {
        this.networkName = networkName;
    }

    /** The ad's verification is over: its followers and its ad object are dropped. */
    public void clearTracking() {
        listeners.clear();
        adObject = null;
    }

    @NonNull
    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }

    @Nullable
    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(@Nullable Object adObject) {
        this.adObject = adObject;
    }

    @NonNull
    public EventBus getEventBus() {
        return eventBus;
    }

    @Nullable
    public AHListener getListener() {
        return listener;
    }

    /** The app's listener and the tracker under the names the handlers' requests read them. */
    @Nullable
    public AHListener getRequestData() {
        return listener;
    }

    @Nullable
    public AdConfigHolder getSessionData() {
        return tracker;
    }

    @Nullable
    public AHListener getActivityListener() {
        return listener;
    }

    @Nullable
    public AHListener getEventListener() {
        return listener;
    }

    @Nullable
    public AdConfigHolder getTrackingHelper() {
        return tracker;
    }

    /** The mediation's data about the ad, under the names the handlers read it. */
    @NonNull
    public MediatorExtraData getExtraData() {
        return mediatorExtraData;
    }

    @NonNull
    public MediatorExtraData getAdInfo() {
        return mediatorExtraData;
    }

    @NonNull
    public MediatorExtraData getAdWrapper() {
        return mediatorExtraData;
    }

    @Nullable
    public String getAdId() {
        return mediatorExtraData.getAdId();
    }

    @NonNull
    public AdSdk getMediationSdk() {
        return mediatorExtraData.getMediatorSdk();
    }

    /** The mediation's app and ad ids, under the names the handlers' requests read them. */
    @Nullable
    public String getAppId() {
        return mediatorExtraData.getMediationId();
    }

    @Nullable
    public String getPlacementId() {
        return mediatorExtraData.getPlacementId();
    }

    public int getNetworkId() {
        return mediatorExtraData.getAdNetworkSdk().getId();
    }

    @Nullable
    public VerificationCallback getCallback() {
        return verificationCallback;
    }

    @Nullable
    public VerificationCallback getVerificationCallback() {
        return verificationCallback;
    }

    @Nullable
    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }

    /** The mediation's ad unit the ad was served for. */
    @Nullable
    public String getAdUnitId() {
        return mediatorExtraData.getAdUnitId();
    }

    /** Objects that follow this ad (handlers, bid listeners), kept in the order registered. */
    private final List<Object> listeners = new ArrayList<>();

    public void registerListener(@Nullable Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @NonNull
    public List<Object> getListeners() {
        return listeners;
    }

    // The names AbstractAdAdapter2 reads: the request's ids, its reporter, the mediation's
    // verification callback and the app's listener.
    @NonNull
    public AdNetworkParams getRequestParams() {
        return this;
    }

    @Nullable
    public String getMediationId() {
        return mediatorExtraData.getMediationId();
    }

    @Nullable
    public AdConfigHolder getReporter() {
        return tracker;
    }

    @Nullable
    public VerificationCallback getVerificationParams() {
        return verificationCallback;
    }

    @Nullable
    public AHListener getPlacementParams() {
        return listener;
    }

    // The ad's content (what a handler's factory read out of the ad) for the handler's session.
    @Nullable
    private MetaDataExtractor<?> metaDataExtractor;

    @Nullable
    public MetaDataExtractor<?> getMetaDataExtractor() {
        return metaDataExtractor;
    }

    public void setMetaDataExtractor(@Nullable MetaDataExtractor<?> metaDataExtractor) {
        this.metaDataExtractor = metaDataExtractor;
    }

    // The ad's coroutine scope, in which its player trackers and WebView searches run.
    private final kotlinx.coroutines.CoroutineScope coroutineScope =
            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));

    @NonNull
    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    @NonNull
    public kotlinx.coroutines.CoroutineScope getScope() {
        return coroutineScope;
    }

    // The mediation's data about the ad under the name the AppLovin interstitial handler reads it.
    @NonNull
    public MediatorExtraData getAdConfig() {
        return mediatorExtraData;
    }

    // The mediation's ad unit as the mediator adapters (BaseAdAdapter2) set it on the request.
    public void setAdUnitId(@Nullable String adUnitId) {
        mediatorExtraData.setAdUnitId(adUnitId);
    }

    // The ad's request id (the mediation's response id) as the reward interceptors read it.
    @Nullable
    public String getRequestId() {
        return mediatorExtraData.getRequestId();
    }
}
