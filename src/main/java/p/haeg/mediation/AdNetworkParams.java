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

    // The names the AdMob/GAM handlers read: the request's context and the ad's coroutine scope
    // (the scope its player tracker searches in), and the ad object.
    @Nullable
    public android.content.Context getRequestContext() {
        return getContext();
    }

    @NonNull
    public kotlinx.coroutines.CoroutineScope getAdReference() {
        return coroutineScope;
    }

    @Nullable
    public Object getAd() {
        return adObject;
    }

    // The class name of the mediation's adapter that served the ad (empty while unknown),
    // and the ad's content under the name the AppLovin factories set it.
    @NonNull
    private String adapterClassName = "";

    @NonNull
    public String getAdapterClassName() {
        return adapterClassName;
    }

    public void setAdapterClassName(@Nullable String adapterClassName) {
        this.adapterClassName = adapterClassName != null ? adapterClassName : "";
    }

    public void setCallback(@Nullable MetaDataExtractor<?> metaDataExtractor) {
        setMetaDataExtractor(metaDataExtractor);
    }

    // The ad's content and the tracker under the names the AppLovin rewarded handler reads them.
    @Nullable
    public MetaDataExtractor<?> getMetaExtractor() {
        return metaDataExtractor;
    }

    @Nullable
    public AdConfigHolder getAdConfigHolder() {
        return tracker;
    }

    // The request's data under the names the Nimbus and Prebid handlers pass it to AdRequestParams
    // (its first two arguments: the app's listener and the tracker).
    @Nullable
    public AHListener getAdvertisingId() {
        return listener;
    }

    @Nullable
    public AdConfigHolder getBundle() {
        return tracker;
    }

    // The bidding results and the ad's content as the in-app bidding handlers call them.
    @Nullable
    public InAppBidding inAppBidding() {
        return inAppBidding;
    }

    @Nullable
    public MetaDataExtractor<?> metaDataExtractor() {
        return metaDataExtractor;
    }

    /** The bid handler that reads the ad's winning bid becomes the ad's content. */
    public void attachBidHandler(@Nullable MetaDataExtractor<?> bidHandler) {
        setMetaDataExtractor(bidHandler);
    }

    /** The Prebid winning-bid reader becomes the ad's content. */
    public void setWinningBidAdapter(@Nullable PrebidWinningBidAdapter winningBidAdapter) {
        setMetaDataExtractor(winningBidAdapter);
    }

    // The ad's content under the names the Yandex and Vungle factories hand it over.
    public void attachTracker(@Nullable MetaDataExtractor<?> content) {
        setMetaDataExtractor(content);
    }

    // The banner's container under the name the AdColony banner handler reads.
    @Nullable
    public android.view.ViewGroup getContainer() {
        if (container != null) return container;
        Object view = mediatorExtraData.getAdView();
        return view instanceof android.view.ViewGroup ? (android.view.ViewGroup) view : null;
    }

    // The mediating SDK and its ad unit under the name the Bigo, BidMachine and Yandex providers read them.
    @NonNull
    public MediationRequest getNetworkConfig() {
        return new MediationRequest(mediatorExtraData.getMediatorSdk(), mediatorExtraData.getAdUnitId());
    }

    // The ad's key under the name the Mintegral interstitial handler reads it.
    @Nullable
    public String getAdKey() {
        return mediatorExtraData.getAdId();
    }

    // The ad's scope under the name the Moloco rewarded handler passes it.
    @NonNull
    public kotlinx.coroutines.CoroutineScope getAppScope() {
        return coroutineScope;
    }

    /** The ad's content under the name the Prebid banner handler reads it. */
    @Nullable
    public MetaDataExtractor<?> getAdMetaDataExtractor() {
        return metaDataExtractor;
    }

    // The request's first two data (the app's listener and the tracker) under the names the Prebid
    // GAM banner handler passes them to AdRequestParams.
    @Nullable
    public AHListener getApiKey() {
        return listener;
    }

    @Nullable
    public AdConfigHolder getPackageId() {
        return tracker;
    }

    // The names the Yandex rewarded handlers read: the mediation's SDK, and the ad's content (what
    // the handler's factory read out of the ad).
    @NonNull
    public AdSdk getSdk() {
        return mediatorExtraData.getMediatorSdk();
    }

    @Nullable
    public MetaDataExtractor<?> getAdData() {
        return metaDataExtractor;
    }

    public void setAdData(@Nullable MetaDataExtractor<?> adData) {
        setMetaDataExtractor(adData);
    }

    /** Drops what the mediation passed with the ad (its data's ad info and size), as a content's release does. */
    public void clear() {
        mediatorExtraData.clear();
    }

    // The names the Unity interstitial handler reads: the mediation's request id, the ad's content,
    // and whether the ad came through in-app bidding (its session verifies any network's ad then).
    @Nullable
    public String getRequestId() {
        return mediatorExtraData.getRequestId();
    }

    @Nullable
    public MetaDataExtractor<?> getContent() {
        return metaDataExtractor;
    }

    public boolean getRetryPolicy() {
        return mediatorExtraData.isInAppBidding();
    }

    // The mediation's ad unit as the mediator adapters (BaseAdAdapter2) set it on the request.
    public void setAdUnitId(@Nullable String adUnitId) {
        mediatorExtraData.setAdUnitId(adUnitId);
    }

    // The ironSource bidding ad's server data (AdData), found by the Moloco interstitial provider.
    private boolean hasServerData;
    @Nullable
    private String serverData;

    public boolean hasServerData() {
        return hasServerData;
    }

    public void setHasServerData(boolean hasServerData) {
        this.hasServerData = hasServerData;
    }

    @Nullable
    public String getServerData() {
        return serverData;
    }

    public void setServerData(@Nullable String serverData) {
        this.serverData = serverData;
    }

    // Chartboost rewarded: the ad's content parser, read by the handler as the params' extractor.
    public void setVideoAdParser(@Nullable VideoAdParser videoAdParser) {
        setMetaDataExtractor(videoAdParser);
    }

    // BidMachine rewarded: the bid's content, read by BidMachineRewardedAdapter as the params' extractor.
    public void setRequestHandler(@Nullable MetaDataExtractor<?> requestHandler) {
        setMetaDataExtractor(requestHandler);
    }

    // A request that carries the app's in-app bidding results: the ad may be a preloaded winning bid
    // rendered inside the mediation, so the adapter factory asks the loader factory first (its
    // bidding handlers read the bid from these results; its native path returns null without them).
    public boolean isPreloadable() {
        return inAppBidding != null;
    }

    // A markup the mediation hands with the ad (a bid's payload), which the ironSource interstitial
    // loader reads instead of the ad object; none unless set.
    @Nullable
    private Object payload;

    public boolean hasPayload() {
        return payload != null;
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }

    public void setPayload(@Nullable Object payload) {
        this.payload = payload;
    }

    // Whether the network's ad was found behind the mediation's ad (the ironSource resolvers clear it
    // when a MAX ad holds none); true until a resolver says otherwise.
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // The ad's content (= setMetaDataExtractor) for Java callers (the ironSource interstitial loader).
    public void setAdContent(@Nullable MetaDataExtractor<?> content) {
        setMetaDataExtractor(content);
    }

    // The ad's content as the Fyber interstitial's request factory registers it (= setMetaDataExtractor).
    public void setAdapter(@Nullable MetaDataExtractor<?> adapter) {
        setMetaDataExtractor(adapter);
    }

    // The ad's source (its placement), as the AdColony interstitial handler names it.
    @Nullable
    public String getAdSource() {
        return getPlacementId();
    }

    // A direct mediation's callback for a not-verified notice with the network and the ad unit; null
    // without a verification callback (the notice then goes nowhere).
    @Nullable
    public DirectMediationListener getDirectMediationListener() {
        VerificationCallback callback = getVerificationCallback();
        return callback == null ? null : new DirectMediationListener(callback);
    }

    // What the not-verified notice carries beside the reason: the ad's id and the mediation's name.
    @Nullable
    public String getVerificationInfo() {
        return getAdId();
    }

    @Nullable
    public String getExtraInfo() {
        return getNetworkName();
    }

    // The banner's container as the AdColony banner adapter sets it (getContainer returns it first).
    @Nullable
    private android.view.ViewGroup container;

    public void setContainer(@Nullable android.view.ViewGroup container) {
        this.container = container;
    }

    // What the MAX rewarded listener hands its reward interceptor: the ad's mediator data (the
    // mediation's result) and the reporter the ad is tracked with.
    public MediatorExtraData getResult() {
        return getMediatorExtraData();
    }

    public AdConfigHolder getSdkConfig() {
        return getAdConfigHolder();
    }
}
