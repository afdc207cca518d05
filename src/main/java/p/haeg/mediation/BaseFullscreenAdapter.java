package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlinx.coroutines.JobKt;

/**
 * Base of the full-screen handlers whose ad plays a video: the ad's player tracker (the request's
 * AdConfig3) is handed the player data a handler posts as ON_AD_PLAYER_DATA_READY once the ad's
 * activity is in front, and finds and mutes the player. Handlers also queue WebView searches on the
 * shown activity through getJsBridge, the WebView found going to the ad's tracker (jsWrapperFlow).
 * Each hook (the ad's session, the shown ad, the shown activity, the resume) is a method a handler
 * overrides; its default runs the engine's own step.
 */
public abstract class BaseFullscreenAdapter extends AbstractAdAdapter3 {

    @Nullable
    private final AdConfig3 playerTracker;
    @Nullable
    private EventSubscription<Object> playerDataSubscription;
    private final ReflectionTracker jsBridge = new ReflectionTracker();
    public final Callback<WebView> jsWrapperFlow = new ObjectCallbacks.Task(eventTracker, 0);

    public BaseFullscreenAdapter(@NonNull AdNetworkParams adNetworkParams, @NonNull FeatureManager featureManager) {
        super(adNetworkParams, featureManager, false);
        Object tracker = featureManager.getAdSession().getPlayerTracker();
        playerTracker = tracker instanceof AdConfig3 ? (AdConfig3) tracker : null;
        if (playerTracker != null) {
            playerDataSubscription = new EventSubscription<>(AdEvent.ON_AD_PLAYER_DATA_READY, playerData -> {
                playerTracker.track(playerData, event -> Logger.log(getSdk() + " player volume: " + event));
                onPlayerReady();
                return Unit.INSTANCE;
            });
            getEventDispatcher().subscribe(playerDataSubscription);
        }
    }

    /** Binds the ad and reports it (loadAd) under the name the handlers call. */
    public void initAd(Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        loadAd(adInstance, extraData, null, adLoadCallback);
    }

    @Override
    public void bindAd(Object adInstance, MediatorExtraData extraData) {
        createAdWrapper(adInstance, extraData);
    }

    /** Builds the ad's session (adWrapper) from the network's ad object. */
    public void createAdWrapper(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
        startLoad(adInstance, extraData);
    }

    @Nullable
    public AdWrapper2 getAdWrapper() {
        return adSession;
    }

    public void setAdWrapper(@Nullable AdWrapper2 adWrapper) {
        adSession = adWrapper;
    }

    /** The ad is shown: setAdObject, whose default is the engine's step (updateAdObject). */
    @Override
    public void bindAd(@Nullable Object finalAd) {
        setAdObject(finalAd);
    }

    public void setAdObject(@Nullable Object adObject) {
        handleAdLoaded(adObject);
    }

    public final void updateAdObject(@Nullable Object adObject) {
        super.bindAd(adObject);
    }

    /** The ad's activity is in front: onAdDisplayed, whose default is the engine's step. */
    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        onAdDisplayed(activity);
    }

    public void onAdDisplayed(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void resume() {
        refresh();
    }

    public void refresh() {
        reload();
    }

    @NonNull
    public ReflectionTracker getJsBridge() {
        return jsBridge;
    }

    @Override
    public void destroy() {
        getEventDispatcher().unsubscribe(playerDataSubscription);
        playerDataSubscription = null;
        if (playerTracker != null) {
            playerTracker.release();
        }
        // Searches still queued for this ad end with it.
        JobKt.cancelChildren(getNetworkParams().getCoroutineScope().getCoroutineContext(), null);
        super.destroy();
    }

    // The same hooks under the names other handlers override (each default runs the engine's step).
    public final Callback<WebView> adEventListener = jsWrapperFlow;

    public void initialize(@Nullable Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        initAd(adInstance, extraData, adLoadCallback);
    }

    public void startLoad(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
        setAdAdapter(adInstance, extraData);
        onAdPrepared(adInstance);
        loadAd(adInstance, extraData);
    }

    public void handleAdLoaded(@Nullable Object adObject) {
        handleAd(adObject);
    }

    public final void reportLoaded(@Nullable Object adObject) {
        updateAdObject(adObject);
    }

    public void onActivityResumed(@Nullable Activity activity) {
        onActivityReady(activity);
    }

    /** The class names of the ad's activities (the request's). */
    @Nullable
    public java.util.List<String> getOmidList() {
        return getFeatureManager().getRequestParams().getClassNames();
    }

    // The steps and members under the names the Nimbus and Prebid bidding handlers use.

    /** The ad's session is prepared (after setAdAdapter); handlers that act then override it. */
    public void onAdPrepared(@Nullable Object adInstance) {
    }

    /** Binds the ad and reports it (initAd). */
    public void bindAdData(@Nullable Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        initAd(adInstance, extraData, adLoadCallback);
    }

    // The ad's session (adWrapper) under the name the Nimbus native handler sets it.
    @Nullable
    public AdWrapper2 getSdkAdapter() {
        return getAdWrapper();
    }

    public void setSdkAdapter(@Nullable AdWrapper2 sdkAdapter) {
        setAdWrapper(sdkAdapter);
    }

    @NonNull
    public AdHelper getAdViewTracker() {
        return eventTracker;
    }

    // Hooks under the names the AppLovin rewarded VAST handler overrides and calls (defaults: the engine's steps).
    public final Callback<WebView> adListener = jsWrapperFlow;

    public void showAd(@Nullable Object adObject) {
        handleAdLoaded(adObject);
    }

    public final void handleAdShow(@Nullable Object adObject) {
        updateAdObject(adObject);
    }

    public void loadAdView(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
    }

    public void onActivityAttached(@Nullable Activity activity) {
        onActivityResumed(activity);
    }

    /** Once the player data went to the player tracker. */
    public void onPlayerReady() {
    }

    @NonNull
    public ReflectionTracker getReflectionTracker() {
        return getJsBridge();
    }

    // The first load under the name the Moloco rewarded handler calls it.
    public final void initializeAd(@Nullable Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        initAd(adInstance, extraData, adLoadCallback);
    }

    // The last step of each hook under the names the Yandex rewarded handler overrides (each default
    // runs the engine's step): the ad's session, the shown ad, the shown activity, the resume.
    public void loadAd(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
        loadAdData(adInstance, extraData);
    }

    public void handleAd(@Nullable Object adObject) {
        updateAdObject(adObject);
    }

    public void onActivityReady(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        notifyPlayerDataReady(activity);
    }

    public void reload() {
        super.resume();
    }

    /** initAd under the name the Yandex rewarded handler calls it. */
    public void createRequest(@Nullable Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdLoadCallback adLoadCallback) {
        initAd(adInstance, extraData, adLoadCallback);
    }

    /** The ad's session under the name the Yandex rewarded handler sets it. */
    @Nullable
    public AdWrapper2 getBlockingListener() {
        return getAdWrapper();
    }

    public void setBlockingListener(@Nullable AdWrapper2 adWrapper) {
        setAdWrapper(adWrapper);
    }

    /** The request, whose content (getMetaDataExtractor) the Yandex rewarded handler reads its session from. */
    @NonNull
    public AdNetworkParams getAdData() {
        return getNetworkParams();
    }

    // The steps under the names the Prebid banner handler overrides: the ad's session is made
    // (after loadAd), and the shown ad's player data is ready (the shown activity).
    public void loadAdData(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
    }

    public void notifyPlayerDataReady(@Nullable Object adPlayer) {
    }

    /** The ad's content (adInObj) and bus, as the Prebid banner handler reads them. */
    @NonNull
    public StepsHandler getStepsHandler() {
        return new StepsHandler(getNetworkParams().getMetaDataExtractor(), getEventDispatcher());
    }

    public static final class StepsHandler {
        @Nullable
        private final Object adInObj;
        @NonNull
        private final EventBus eventDispatcher;

        StepsHandler(@Nullable Object adInObj, @NonNull EventBus eventDispatcher) {
            this.adInObj = adInObj;
            this.eventDispatcher = eventDispatcher;
        }

        @Nullable
        public Object getAdInObj() {
            return adInObj;
        }

        @NonNull
        public EventBus getEventDispatcher() {
            return eventDispatcher;
        }
    }
}
