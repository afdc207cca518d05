package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import support.UnitResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class MaxInterstitialAdapter extends BaseAdAdapter2<MaxInterstitialAd> {
    public final MaxAdListener externalListener;
    /**
     * getAdObject returns this listener, so MAX events pass through AdListener2 before reaching
     * the publisher's listener.
     */
    public final MaxAdListener adListener = new AdListener2(this);
    /**
     * Set once per load so the hidden handling runs a single time. clearState resets it.
     */
    public final AtomicBoolean hiddenHandled = new AtomicBoolean(false);
    public final AtomicBoolean displayed = new AtomicBoolean(false);
    /**
     * Held weakly so the adapter does not keep the MaxAd alive. notifyAdHidden does nothing once
     * it is collected.
     */
    public WeakReference<MaxAd> loadedAd = null;
    /**
     * AdListener2 also overwrites this with the time of the last accepted click.
     */
    public long createdTime;

    @Override
    public void setupAd() {
    }

    @Override
    public void startLoading() {
    }

    @NonNull
    @Override
    public MediatorExtraData createAdData(@NonNull MaxInterstitialAd ad, String ignored, Object ignored2) {
        this.adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.MAX, ad, AdFormat.INTERSTITIAL, adUnitId);
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return adListener;
    }

    /**
     * Runs before the ad is force closed.
     */
    public final UnitResult reportAdShown(@Nullable Object ignored) {
        FeatureFlags2.INSTANCE.forceClose(contextRef.get(), 0);
        return UnitResult.INSTANCE;
    }

    /**
     * Clears the adapter's ad state.
     */
    @Override
    public void clearState() {
        // Resets the displayed and hidden flags so the next load starts unblocked.
        super.clearState();
        hiddenHandled.set(false);
        displayed.set(false);
        if (loadedAd != null) {
            loadedAd.clear();
        }
        loadedAd = null;
    }

    @Override
    public void registerBlockListener() {
        // Added before super registers its listeners, so the force-close hook is in the list
        // first.
        blockListeners.add(
                new AdEventAction(AdEvent.BEFORE_AD_FORCE_CLOSED,
                        this::reportAdShown)
        );
        super.registerBlockListener();
    }

    @Override
    public kotlin.Unit onBlockReasons(@Nullable AdBlockReason[] reasons) {
        super.onBlockReasons(reasons);
        // Hiding only happens when the MAX adapter listener class is on the classpath. Otherwise
        // only super's handling runs.
        if (ClassUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener")) {
            MaxInterstitialAdapterListener listener = ObjectFactory.findObject(ObjectType.APPLOVIN_INTERSTITIAL_ADAPTER_LISTENER,
                    MaxInterstitialAdapterListener.class, contextRef.get(), 4);
            if (listener != null) {
                listener.onInterstitialAdHidden();
            }
            if (adCallback != null) {
                adCallback.hide();
            }
            notifyAdHidden();
        }
        return kotlin.Unit.INSTANCE;
    }

    public final void notifyAdHidden() {
        if (displayed.get() && loadedAd != null && loadedAd.get() != null) {
            adListener.onAdHidden(loadedAd.get());
        }
    }

    /**
     * Creates a wrapper for a MAX interstitial ad.
     *
     * @param adParams mediation parameters carrying the publisher's listener.
     */
    public MaxInterstitialAdapter(@NonNull MediationParams adParams) {
        super(adParams);
        // Throws ClassCastException if the supplied listener is not a MaxAdListener.
        externalListener = (MaxAdListener) adParams.getAdListener();
        refresh();
        createdTime = System.currentTimeMillis();
    }

    /** The handler AdListener2 reads after bindAd (the base's adResult). */
    public BaseAdHandler adLoader;

    /** Resolves the serving network's handler for the loaded MAX ad (checkAndReload). */
    public void bindAd(@NonNull MaxAd ad, @NonNull MediatorExtraData extraData, String adapterClassName) {
        checkAndReloadByAdapterName(ad, extraData, adapterClassName);
        adLoader = adResult;
    }

    /** True when no handler was found: the ad is reported as not verified (handleMissingResult). */
    public boolean processAdData(@Nullable BaseAdHandler result, @NonNull AdFormat format) {
        return handleMissingResult(result, format);
    }

    /**
     * True once the SDK has finished the ad (blocked or force closed): the publisher's hidden then
     * comes a second later, after the SDK's own close.
     */
    public boolean canShowAd() {
        return isFinished();
    }
}
