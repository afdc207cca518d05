/*
 * Wraps a MAX rewarded ad for verification. It holds the state that RewardedAdListener updates and
 * exposes that listener as the ad object. When block reasons arrive, and the MAX adapter listener
 * class is present, it creates that listener through ObjectFactory, calls onRewardedAdHidden on
 * it, then sends onAdHidden through the internal listener if an ad was displayed. A
 * BEFORE_AD_FORCE_CLOSED subscription closes the ad before a force close.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import support.UnitResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAdWrapper2 extends BaseAdAdapter2<MaxRewardedAd> {
    
    /**
     * Both flags are reset by clearState on each load; RewardedAdListener sets them on display and
     * hide.
     */
    public final AtomicBoolean adClosed = new AtomicBoolean(false);
    public final AtomicBoolean adDisplayed = new AtomicBoolean(false);
    /**
     * Weak, so the wrapper does not keep the MAX ad alive; clearState clears it.
     */
    public WeakReference<MaxAd> currentAd = null;
    /**
     * Set at construction, so a click within 200 ms of it is dropped.
     */
    public long lastClickTime;
    /**
     * Fetched from AdConfig2 in the constructor and again on every startAd.
     */
    public RewardedPlayerAdapter rewardedAdProvider;
    
    /**
     * The cast throws ClassCastException if the params carry a listener of another type.
     */
    public final MaxRewardedAdListener externalListener;
    /**
     * Initialized after super(...) and before the constructor body, with this wrapper as its state
     * holder.
     */
    public final MaxRewardedAdListener internalListener = new RewardedAdListener(this);
    
    public RewardedAdWrapper2(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        initRewardedAdProvider();
        externalListener = (MaxRewardedAdListener) mediationParams.getAdListener();
        refresh();
        lastClickTime = System.currentTimeMillis();
    }
    
    @Override
    public void setupAd() {
    }
    
    @Override
    public void startLoading() {
    }
    
    @Override
    public void startAd() {
        super.startAd();
        initRewardedAdProvider();
    }
    
    @NonNull
    @Override
    public MediatorExtraData createAdData(@NonNull MaxRewardedAd ad, String adMediationId, Object adMediationData) {
        // Stores the ad unit id in the adUnitId field as a side effect before building the data.
        adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.MAX, ad, AdFormat.REWARDED, adUnitId);
    }
    
    @Nullable
    @Override
    public Object getAdObject() {
        // The internal listener, not the MAX ad, serves as this wrapper's ad object.
        return internalListener;
    }
    
    @Override
    public void clearState() {
        super.clearState();
        adClosed.set(false);
        adDisplayed.set(false);
        // Clears the referent as well as dropping the reference.
        if (currentAd != null) {
            currentAd.clear();
        }
        currentAd = null;
    }
    
    @Override
    public void registerBlockListener() {
        // Added before super.registerBlockListener runs.
        blockListeners.add(
                new EventSubscription<>(
                        AdEvent.BEFORE_AD_FORCE_CLOSED,
                        event -> { onBeforeForceClosed(event); return kotlin.Unit.INSTANCE; }
                )
        );
        
        super.registerBlockListener();
    }
    
    public final UnitResult onBeforeForceClosed(@Nullable Object event) {
        // Passes the contextRef object to FeatureFlags2.closeAd with 0.
        FeatureFlags2.INSTANCE.closeAd(contextRef.get(), 0);
        return UnitResult.INSTANCE;
    }
    
    @Override
    public kotlin.Unit onBlockReasons(@Nullable AdBlockReason[] blockingReasons) {
        super.onBlockReasons(blockingReasons);
        
        // Both the adapter's hidden call and the internal hide run only when this MAX listener
        // class can be loaded.
        if (ClassUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")) {
            Object adapterRef = ObjectFactory.create(
                    ObjectType.APPLOVIN_REWARDED_ADAPTER_LISTENER,
                    MaxRewardedAdapterListener.class,
                    contextRef.get(),
                    4
            );
            if (adapterRef != null) {
                MaxRewardedAdapterListener rewardedAdapterListener = (MaxRewardedAdapterListener) adapterRef;
                rewardedAdapterListener.onRewardedAdHidden();
            }
            notifyAdHiddenIfDisplayed();
        }
        
        return kotlin.Unit.INSTANCE;
    }
    
    public final void notifyAdHiddenIfDisplayed() {
        WeakReference<MaxAd> adRef = currentAd;
        MaxAd ad = (adRef != null) ? adRef.get() : null;
        // The hide is sent only if the ad was displayed and is still reachable through the weak
        // reference; onAdHidden itself ignores repeats.
        if (adDisplayed.get() && (ad != null)) {
            internalListener.onAdHidden(ad);
        }
    }
    
    public final void initRewardedAdProvider() {
        rewardedAdProvider = (RewardedPlayerAdapter) AdConfig2.getInstance().getAdapterObject(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    /** Resolves the serving network's handler for the loaded MAX ad (checkAndReload). */
    public void notifyAdReady(@NonNull MaxAd ad, @NonNull MediatorExtraData adData, String adapterClassName) {
        // Passes the MAX adapter class name along with the data.
        checkAndReloadByAdapterName(ad, adData, adapterClassName);
    }

    /**
     * True once the SDK has finished the ad (blocked or force closed): the publisher's hidden then
     * comes a second later, after the SDK's own close.
     */
    public boolean shouldDelayHide() {
        // So the delay applies exactly when isFinished is true.
        return isFinished();
    }
}
