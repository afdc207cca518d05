/*
 * Base for handlers that drive one ad's lifecycle. The constructor builds an AdHelper tracker and
 * an AdReporter from the request context and, for full-screen formats, subscribes a force-close
 * timer. A subclass binds the SDK ad in bindAd; loadAd and its alias names then have the reporter
 * report adSession and the tracker attach to it. The AdEventListener created here sets the shared
 * adBlocked and adShown flags. destroy releases the tracker, reporter, session, timer and watchers
 * and resets both flags. Many methods only re-expose the same members under other names.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public abstract class AbstractAdAdapter3 extends AbstractAdMediator {

    public AdReporter reporter;
    public final AdHelper eventTracker;
    public final AdFormat format;

    public AdWrapper2 adSession;
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is handed to the AdHelper below; it keeps a back-reference to this adapter.
     */
    public final AdListener listener = new AdEventListener(this);
    /**
     * Set only for full-screen formats; destroy unsubscribes it and clears it.
     */
    public EventSubscription<Long> fullscreenTimer;

    /**
     * Both flags are written by the listener through the static setters below, and destroy resets
     * them to false.
     */
    public boolean adBlocked = false;
    public boolean adShown = false;

    public AbstractAdAdapter3(@NonNull AdNetworkParams adNetworkParams, @NonNull FeatureManager featureManager, boolean setTsForValidatedEvent) {
        this(adNetworkParams, featureManager, setTsForValidatedEvent, true);
    }

    public AbstractAdAdapter3(@NonNull AdNetworkParams adNetworkParams, @NonNull FeatureManager featureManager, boolean setTsForValidatedEvent, boolean canReport) {
        super(adNetworkParams, featureManager);
        // format must be assigned before initFullscreenTimer runs, because that method reads it to
        // decide whether to subscribe.
        this.format = featureManager.getAdSession().getFormat();
        this.initFullscreenTimer();
        this.eventTracker = new AdHelper(listener, format, adNetworkParams.getRequest().getContext(), null, setTsForValidatedEvent);
        // The fourth argument is true only when the request names a network.
        this.reporter = new AdReporter(format, adNetworkParams.getRequest().getContext(), getEventDispatcher(), adNetworkParams.getNetworkName() != null, getMediationConfig().getConfig(), canReport);
        this.networkParams = adNetworkParams;
    }

    /**
     * Whatever this leaves in adSession is what dispatchAd hands to the reporter and the tracker
     * right after.
     */
    public abstract void bindAd(Object adInstance, MediatorExtraData extraData);

    public void loadAd(Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdDataType adDataType, AdLoadCallback adLoadCallback) {
        // Binding comes first because dispatchAd reads adSession, which binding is expected to
        // prepare.
        bindAd(adInstance, extraData);
        dispatchAd(extraData.getAdType(), adDataType, adLoadCallback);
    }

    /** loadAd under the names some handlers call it. */
    public void bindAdData(Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdDataType adDataType, AdLoadCallback adLoadCallback) {
        loadAd(adInstance, extraData, adDataType, adLoadCallback);
    }

    /**
     * Another name for loadAd; it behaves the same way.
     */
    public void initialize(Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdDataType adDataType, AdLoadCallback adLoadCallback) {
        loadAd(adInstance, extraData, adDataType, adLoadCallback);
    }

    @Override
    public void resume() {
        // reporter is nulled in destroy, so a resume after destroy does nothing.
        if (reporter != null) {
            reporter.resume();
        }
    }

    @Override
    public void pause() {
        eventTracker.pause();
    }

    @Override
    public void hide() {
        eventTracker.stop();
    }


    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        // adSession must be non-null here. The activity is attached to the session before the base
        // class handles it.
        adSession.attachActivity(activity);
        super.onActivityDisplayed(activity);
    }

    public final void dispatchAd(@NonNull String id, @Nullable AdDataType adDataType, AdLoadCallback adLoadCallback) {
        // The reporter gets the session first, and then the tracker attaches to that same session
        // and reporter.
        reporter.report(id, adSession, adDataType, adLoadCallback);
        eventTracker.attach(adSession, reporter);
    }

    @Override
    public void destroy() {
        // The handler's own teardown runs while the tracker, reporter and session are still live,
        // before they are released below.
        onAdDestroyed();
        if (eventTracker != null) {
            eventTracker.release();
        }
        if (reporter != null) {
            reporter.destroy();
            reporter = null;
        }
        if (adSession != null) {
            adSession.release();
            adSession = null;
        }
        getEventDispatcher().unsubscribe(fullscreenTimer);
        fullscreenTimer = null;
        if (fullscreenWatchers != null) {
            fullscreenWatchers.release();
            fullscreenWatchers = null;
        }
        // Resetting the flags means a reused adapter starts out neither blocked nor shown.
        adBlocked = false;
        adShown = false;
        super.destroy();
    }

    public boolean isValidFor(@NonNull Set<String> patterns) {
        // Returns true only when patterns is non-empty, a session exists and is enabled, and the
        // tracker agrees. An empty set returns false without asking the tracker.
        if (!patterns.isEmpty() &&  adSession != null && eventTracker != null && adSession.isEnabled()) {
            return eventTracker.isValidFor(patterns);
        }
        return false;
    }

    @Override
    public AdResult getResult() {
        return eventTracker.getResult();
    }

    @Override
    public AdSdk getSdk() {
        // NONE before a session is set or after destroy has nulled it.
        return adSession != null ? adSession.getAdSdk() : AdSdk.NONE;
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        // Always DO_NOT_WAIT, whatever the ad.
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final void initFullscreenTimer() {
        // Only full-screen formats get the timer and the watchers; for other formats both stay
        // null. The event's Long payload is forwarded to onForceClose.
        if (format.isFullScreenFormat()) {
            fullscreenTimer = new EventSubscription<>(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, (forceCloseTime) -> onForceClose(forceCloseTime));
            getEventDispatcher().subscribe(fullscreenTimer);
            fullscreenWatchers = new FullscreenAdWatchers(this);
        }
    }

    /**
     * Runs when a full-screen ad exceeds its duration limit. It restarts the tracker from the
     * force-close time, posts ON_AD_BLOCKED with the single force-close reason, and reports that
     * reason with an empty cached-reason set. It returns Unit so it fits the Kotlin-typed
     * callback.
     */
    public Unit onForceClose(Long forceCloseTime) {
        eventTracker.stop();
        eventTracker.start(forceCloseTime);
        getEventDispatcher().post(AdEvent.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
        Set<AdBlockReason> reasons = new HashSet<>();
        reasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        if (getNetworkParams().getConfigHolder() != null) {

            // No WebView is at hand here, so resolveAdKey receives null, unlike the listener's
            // report.
            getNetworkParams().getConfigHolder().report(getNetworkParams().getRequest().getContext(), format, adSession.getAdSdk(), adSession.resolveAdKey(null), adSession.getAdUnitId(), getAllowedClassNames(), getNetworkParams().getNetworkName(), reasons, new HashSet<>());
        }

        return Unit.INSTANCE;
    }

    /**
     * The static accessors below are how AdEventListener reads and writes the two flags.
     */
    public static boolean isAdBlocked(AbstractAdAdapter3 adAdapter3) {
        return adAdapter3.adBlocked;
    }

    public static boolean isAdShown(AbstractAdAdapter3 adAdapter3) {
        return adAdapter3.adShown;
    }

    /**
     * Returns the value it has just assigned.
     */
    public static boolean setAdShown(AbstractAdAdapter3 adAdapter3, boolean adShown) {
        return adAdapter3.adShown = adShown;
    }

    public static boolean setAdBlocked(AbstractAdAdapter3 adAdapter3, boolean adBlocked) {
        return adAdapter3.adBlocked = adBlocked;
    }

    // The names the AdMob handlers call: the ad's allowed activities, loadAd, and the ad's bus
    // that its session posts on.
    @Nullable
    public java.util.List<String> getAdActivities() {
        return getDisplayingActivities();
    }

    public void setup(Object adInstance, @NonNull MediatorExtraData extraData, @Nullable AdDataType adDataType, AdLoadCallback adLoadCallback) {
        loadAd(adInstance, extraData, adDataType, adLoadCallback);
    }

    @NonNull
    public EventBus getSessionOptions() {
        return getEventDispatcher();
    }

    // The session step and members under the names the Nimbus and Prebid bidding handlers use:
    // setAdAdapter makes the ad's session (networkAd), adEventDispatcher is the ad's bus and
    // eventHandler the ad's tracker.
    public void setAdAdapter(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
    }

    /**
     * This is the adSession field itself, so setNetworkAd replaces the session that dispatchAd,
     * destroy and getSdk read.
     */
    @Nullable
    public AdWrapper2 getNetworkAd() {
        return adSession;
    }

    public void setNetworkAd(@Nullable AdWrapper2 networkAd) {
        adSession = networkAd;
    }

    @NonNull
    public EventBus getAdEventDispatcher() {
        return getEventDispatcher();
    }

    @NonNull
    public AdHelper getEventHandler() {
        return eventTracker;
    }

    // The session step under the name the BidMachine rewarded handler overrides (its bindAd calls it).
    public void createAdSession(@Nullable Object adInstance, @Nullable MediatorExtraData extraData) {
    }

    // Called first in destroy(): a handler's own teardown before the adapter's (AdmobRewardedInterstitialHandler).
    public void onAdDestroyed() {
    }

    // The shown ad, then the handler's own step on it (onAdBound: e.g. the AdColony rewarded handler
    // polls for the ad's WebView there).
    @Override
    public void bindAd(@Nullable Object ad) {
        super.bindAd(ad);
        onAdBound(ad);
    }

    /**
     * Empty hook run after the base bindAd(Object); subclasses override it to act on the shown ad.
     */
    public void onAdBound(@Nullable Object ad) {
    }

    // The request params (= getNetworkParams()) as a field, under the name the AdColony rewarded handler reads them.
    public final AdNetworkParams networkParams;

    // The time limit and player tracker of a full-screen handler (FullscreenAdWatchers), released on destroy.
    @Nullable
    FullscreenAdWatchers fullscreenWatchers;
}
