/*
 * Internal MaxRewardedAdListener for one RewardedAdWrapper2. It updates the wrapper's shared state
 * (current ad, displayed and closed flags, last click time, network handler) and forwards each
 * callback to the publisher's external listener when one exists. On load it clears state, then
 * resolves the serving network's handler through TaskExecutor, and only after that posts
 * onAdLoaded to the publisher. Display binds the handler; hide is taken once per display and may
 * be delayed; close clicks are filtered; rewards are dropped when the wrapper reports shown or
 * finished.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RewardedAdListener implements MaxRewardedAdListener {
    private final RewardedAdWrapper2 adWrapper;
    
    public RewardedAdListener(RewardedAdWrapper2 adWrapper) {
        this.adWrapper = adWrapper;
    }
    
    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Resets the closed and displayed flags and the old ad, so a new load starts from a fresh
        // display cycle.
        adWrapper.clearState();
        
        adWrapper.currentAd = new WeakReference<>(ad);
        
        // The handler is resolved in the task; the publisher's onAdLoaded is posted only from the
        // result callback, after that work finishes.
        TaskExecutor.getInstance().execute(
                new TaskRunnable(
                        () -> notifyAdDisplayed(ad)
                ),
                result -> onAdProcessed(ad, result)
        );
    }
    
    /**
     * Builds a new mediation handler from a weak reference to the ad, the request's result and SDK
     * config, the rewarded provider and a weak reference to the external listener; callers check
     * networkAd first.
     */
    public final void updateCurrentAd(MaxAd ad) {
        adWrapper.mediationHandler = MaxRewardInterceptor.factory.create(
                new AdEventData<>(
                        new WeakReference<>(ad),
                        adWrapper.networkAd.getRequest().getResult(),
                        adWrapper.networkAd.getRequest().getSdkConfig(),
                        adWrapper.rewardedAdProvider,
                        new WeakReference<>(adWrapper.externalListener)
                )
        );
    }
    
    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdLoadFailed(adUnitId, error);
        }
    }
    
    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        // Set first so that a later onAdHidden is accepted.
        adWrapper.adDisplayed.set(true);
        adWrapper.tracker.startSession();
        
        if (adWrapper.networkAd != null) {
            updateCurrentAd(ad);
            // The handler is bound with the wrapper's contextRef object.
            adWrapper.networkAd.bindAd(adWrapper.contextRef.get());
        }
        
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdDisplayed(ad);
        }
    }
    
    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // A hide is ignored before display and after the first one; adClosed keeps a second hide
        // from closing the handler twice.
        if (!adWrapper.adDisplayed.get()) {
            return;
        }
        
        if (adWrapper.adClosed.get()) {
            return;
        }
        adWrapper.adClosed.set(true);
        
        if (adWrapper.networkAd != null) {
            adWrapper.networkAd.onAdClosed();
            adWrapper.networkAd.hide();
        }
        
        // The publisher's onAdHidden is posted after getHideDelayMillis.
        ClassUtils.postDelayed(
                () -> notifyAdHidden(ad),
                getHideDelayMillis()
        );
    }
    
    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at t=1000 and t=1150 differ by 150 ms, less than 200, so the second is
        // dropped and lastClickTime stays 1000; a click within 200 ms of the wrapper's
        // construction is dropped too.
        long elapsedSinceLastClick = currentTime - adWrapper.lastClickTime;
        
        long CLICK_VALIDITY_THRESHOLD = 200;
        
        // Ignore repeated clicks that arrive too close together
        if (elapsedSinceLastClick < CLICK_VALIDITY_THRESHOLD) {
            return;
        }
        
        adWrapper.lastClickTime = currentTime;
        
        if (adWrapper.networkAd != null) {
            adWrapper.networkAd.onAdClicked();
        }
        
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdClicked(ad);
        }
    }
    
    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        if (adWrapper.isShown() || adWrapper.isFinished()) {
            return;
        }
        
        // reportLoaded receives the ad before the publisher's reward callback.
        adWrapper.reportLoaded(ad);
        
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onUserRewarded(ad, reward);
        }
    }
    
    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdDisplayFailed(ad, error);
        }
    }
    
    private void onAdProcessed(MaxAd ad, Object result) {
        // The task's result is not used; only the posted publisher callback follows.
        ClassUtils.post(() -> notifyAdLoaded(ad));
    }
    
    private void notifyAdLoaded(MaxAd ad) {
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdLoaded(ad);
        }
    }
    
    private void notifyAdHidden(MaxAd ad) {
        if (adWrapper.externalListener != null) {
            adWrapper.externalListener.onAdHidden(ad);
        }
    }
    
    private void notifyAdDisplayed(MaxAd ad) {
        // Without a live contextRef object no handler is resolved and networkAd is left as it was.
        if (adWrapper.contextRef != null && adWrapper.contextRef.get() != null) {
            MediatorExtraData adData = adWrapper.createAdData(adWrapper.contextRef.get(), null, null);
            adData.setCreativeId(ad.getCreativeId());
            adData.setNetworkPlacement(ad.getNetworkPlacement());
            adData.setAdInfo(FeatureFlags2.INSTANCE.getAdInfo(ad));
            
            String adapterClassName;
            // With in-app bidding, null extras give "" and skip the fallback; extras without
            // "adapter_class" give null, and the class name then comes from FeatureFlags2.
            if (adWrapper.inAppBidding != null) {
                adapterClassName = adData.getExtras() != null ? adData.getExtras().getString("adapter_class") : "";
                if (adapterClassName == null) {
                    adapterClassName = FeatureFlags2.INSTANCE.getAdapterClassName(ad);
                }
            } else {
                adapterClassName = FeatureFlags2.INSTANCE.getAdapterClassName(ad);
            }
            
            adWrapper.notifyAdReady(ad, adData, adapterClassName);
            
            // Only when handleMissingResult returns false is the handler taken from adResult and
            // given its ad object.
            if (!adWrapper.handleMissingResult(adWrapper.adResult, AdFormat.REWARDED)) {
                adWrapper.networkAd = adWrapper.adResult.getHandler();
                
                if (adWrapper.networkAd != null) {
                    adWrapper.networkAd.onAdLoaded(adWrapper.adResult.ensureAdObject());
                }
            }
        }
    }
    
    public final long getHideDelayMillis() {
        if (adWrapper.shouldDelayHide()) {
            // One second for a finished ad, otherwise no delay.
            return TimeUnit.SECONDS.toMillis(1);
        }
        return 0;
    }
}
