/*
 * Adapts Chartboost rewarded ads to the SDK's verification pipeline. The static builders describe
 * Chartboost's ad activities and an MRAID ExoPlayer-based media player, and the constructor passes
 * them to the base class before loading the ad. Load and display are reported through sendEvent,
 * and a missing web view at load time is reported to the verification listener. The ad object is
 * held weakly, so display handling can reach it without keeping it alive.
 */
package p.haeg.mediation;

import M7.P_2;

import R7.n_2;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * The ChartboostRewardedAdapter3 class is an extension of AbstractAdAdapter3, specifically designed for handling
 * Chartboost rewarded ads. It provides an implementation for loading and managing the display of rewarded ads
 * from Chartboost within an application.
 */

public class ChartboostRewardedAdapter3 extends AbstractAdAdapter3 {

    /**
     * Rewarded settings from AdConfig2, refreshed by loadAdapter on construction and on resume;
     * sendEvent reads its web view config.
     */
    public RewardedConfig3 adapterConfig;
    public WeakReference<Object> adReference;

    /**
     * Lists the two Chartboost activity classes together with the ad's network name, unit id and
     * player spec.
     */
    public static AdNetworkManager2 buildAdSpec(AdNetworkParams adNetworkParams) {
        return new AdNetworkManager2(new AdNetworkDetailsConfig(
                adNetworkParams.getMediationContext(), adNetworkParams.getScope(), AdSdk.CHARTBOOST,
                AppStoreIdHelper.toList(new String[]{"com.chartboost.sdk.view.CBImpressionActivity",
                        "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity"}), AdFormat.REWARDED,
                adNetworkParams.getAdInfo().getNetworkName(), adNetworkParams.getAdInfo().getAdUnitId(), buildPlayerSpec(adNetworkParams)
        ));
    }

    public static AdPlayer buildPlayerSpec(AdNetworkParams adNetworkParams) {
        PlayerParams playerParams = new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                MarkupType.MRAID,
                adNetworkParams.getScope(),
                ObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                P_2.a, n_2.a,
                null, PlayerConfigOwner.AD,
                null
        );
        return new ExoPlayerAdPlayer(playerParams);
    }

    /**
     * Prefers a SurfaceView found in the shown activity as the player view. If there is none, the
     * weakly held ad object is published instead, and if that is gone too, nothing is published.
     */
    public final void sendPlayerReady(Activity displayedActivity) {
        String[] classNames = {"android.view.SurfaceView"};
        View playerView = ViewUtils.findViewByClassName(displayedActivity, classNames);
        if (playerView != null) {
            getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        } else if (adReference != null && adReference.get() != null) {
            getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, adReference.get());
        }
    }

    @Override
    public void resume() {
        loadAdapter();
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity displayedActivity) {
        super.onActivityDisplayed(displayedActivity);
        // onAdDisplayed is sent for the activity and then, while it is still reachable, for the ad
        // object.
        sendEvent(displayedActivity, "onAdDisplayed", null);
        sendPlayerReady(displayedActivity);
        if (adReference != null && adReference.get() != null) {
            sendEvent(adReference.get(), "onAdDisplayed", null);
        }
    }

    @Override
    public void bindAd(Object ad, MediatorExtraData adExtraData) {
        // The session is built here, so adSession exists only after bindAd, and sendEvent reads
        // its SDK.
        adSession = new VideoAdSession(ad, getDisplayTracker(), adExtraData, null, (VideoAdParser) getParams().getVideoParser(), getEventBus());
    }

    @Override
    public void setAdObject(Object ad) {
        // The weak reference is stored before the base class handles the ad, so it is ready for
        // later display events.
        adReference = new WeakReference<>(ad);
        super.setAdObject(ad);
    }

    public final void sendEvent(Object obj, String type, @Nullable ChartboostRewardedAdapter3.WebViewListener listener) {
        // Needs adapterConfig and adSession to be set; a null listener sends no web view client
        // factory.
        getEventQueue().submit(new EventMessage(
                getParams().getScope(), ObjectType.CHARTBOOST_REWARDED_WEBVIEW, obj,
                adapterConfig.getWebViewConfig().getActualMd(adSession.getAdSdk(), AdFormat.REWARDED),
                eventTracker, ChartboostRewardedAdapter3.class, type, listener == null ? null : listener::createWebViewClient
        ));
    }

    public final p7.x_2 handleWebView(@Nullable WebView webView) {
        // Reports AD_VALIDATED_ON_DISPLAY as the not-verified reason only when no web view was
        // found and a verification listener exists; the return value is the same either way.
        if (webView == null) {
            if (getParams().getVerificationListener() != null) {
                getParams().getVerificationListener().onAdNotVerified(getParams().getAdInfo().getMediatorSdk(), AdFormat.REWARDED, AdSdk.CHARTBOOST, getParams().getAdInfo().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getParams().getRequestId(), getParams().getExtraData());
            }
        }
        return p7.x_2.a;
    }

    /**
     * Lets handleWebView be passed as the per-event callback that receives the web view that was
     * found, or null.
     */
    @FunctionalInterface
    public interface WebViewListener {
        p7.x_2 createWebViewClient(@Nullable WebView webView);

    }

    @Override
    public void destroy() {
        // The weak reference is cleared after the base teardown.
        super.destroy();
        if (adReference != null) {
            adReference.clear();
            adReference = null;
        }
    }

    public ChartboostRewardedAdapter3(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, buildAdSpec(adNetworkParams), false);
        // Config is loaded before loadAd, so it is in place before any load event calls sendEvent.
        loadAdapter();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getAdInfo(), null, null);
    }


    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // On load, handleWebView receives the web view search result, so a missing web view gets
        // reported.
        sendEvent(ad, "onAdLoaded", this::handleWebView);
    }

    public final void loadAdapter() {
        adapterConfig = (RewardedConfig3) AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }
}
