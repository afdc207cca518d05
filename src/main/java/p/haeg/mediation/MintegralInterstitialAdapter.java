/*
 * Adapts a Mintegral interstitial for the mediation layer. The constructor builds a FeatureManager
 * with the player activities and a player. It then registers a force-close subscriber only when
 * MAX mediates, loads the Mintegral config from AdConfig2, and calls initAd. bindAd creates the
 * MintegralDataProvider, which applyAdData then hands on as sdkAdapter. resolveAdObject subscribes
 * the close callbacks and sends WebViews found in the ad to the tracker, and destroy unsubscribes
 * them. A BEFORE_AD_FORCE_CLOSED event runs closeRewardPlayer, which calls the listener's
 * onAdClose by reflection in the form chosen by the installed SDK version.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.os.BaseBundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlinx.coroutines.Dispatchers;
import support.UnitResult;

public class MintegralInterstitialAdapter extends AbstractAdAdapter2 {

    public MintegralAdConfig adConfig;
    /**
     * Empty unless MAX mediates. Subscribed in resolveAdObject and unsubscribed in destroy.
     */
    public final List<EventSubscriber<?>> closeCallbacks = new ArrayList<>();

    public MintegralInterstitialAdapter(@NonNull AdNetworkParams mediationParams) {
        super(mediationParams, createAdapter(mediationParams));
        // Both steps come before initAd, so closeCallbacks and adConfig are in place when it runs.
        // bindAd and resolveAdObject both read adConfig.
        registerForceClose();
        loadAdConfig();
        initAd(mediationParams.getAd(), mediationParams.getExtraData(), null);
    }

    public static FeatureManager createAdapter(AdNetworkParams adNetworkParams) {
        // The two class names are the Mintegral reward video player activities, under both of
        // their package paths.
        return new FeatureManager(
                new AdRequestParams(
                        adNetworkParams.getAdKey(),
                        adNetworkParams.getPlacementId(),
                        AdSdk.MINTEGRAL,
                        AppStoreIdHelper.listOf(new String[]{
                                "com.mbridge.msdk.reward.player.MBRewardVideoActivity",
                                "com.mbridge.msdk.newreward.player.MBRewardVideoActivity"}),
                        AdFormat.INTERSTITIAL,
                        adNetworkParams.getExtraData().getSdk(),
                        adNetworkParams.getExtraData().getAdUnitId(),
                        createPlayer(adNetworkParams)
                        ));
    }

    public static AdPlayer createPlayer(AdNetworkParams adNetworkParams){
        // Uses Kotlin's default and main dispatchers, and passes the player object type's name as
        // a string.
        return new BasicAdPlayer(new PlayerParams(
                AdSdk.MINTEGRAL,
                AdFormat.INTERSTITIAL,
                MarkupType.JSON,
                adNetworkParams.getScope(),
                ObjectType.MINTEGRAL_INTERSTITIAL_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                ObjectType.MINTEGRAL_INTERSTITIAL_PLAYER.toString(),
                PlayerConfigOwner.AD, null));
    }

    @Override
    public void bindAd(Object adView, MediatorExtraData extraData) {
        // Depends on adConfig, so it must run after loadAdConfig. The callback list is the ad's
        // activity context from getAdContext.
        this.dataProvider = new MintegralDataProvider(
                adView,
                getCallbackList(),
                extraData,
                adConfig,
                getEventBus()
        );
    }

    @Nullable
    @Override
    public Object resolveAdObject(@Nullable Object viewObject, @Nullable String adUnitName) {
        getEventBus().subscribeAll(closeCallbacks);
        // The WebView search uses the md value of the WebView JSON config and passes each hit to
        // attachWebView. The view object is returned unchanged.
        ObjectFactory.findObject(ObjectType.MINTEGRAL_INTERSTITIAL_JSON_WEBVIEW,
                android.webkit.WebView.class,
                viewObject,
                adConfig.getWebViewJsonConfig().getJsonMD(),
                webView -> attachWebView(webView));
        return viewObject;
    }

    private void attachWebView(WebView wv) {
        if (wv != null) {
            webViewHandler.handle(wv);
        }
    }

    @Override
    public void onAdObject(@Nullable Object adObject) {
        processAdObject(adObject);
    }

    @NonNull
    public final UnitResult closeRewardPlayer(Activity activity) {
        // Every path returns UnitResult.INSTANCE. The method exits early when there is no bundle
        // or config, or when a needed Mintegral class is missing.
        UnitResult result = UnitResult.INSTANCE;
        BaseBundle bundle = getAdNetworkParams().getExtraData().getBundle();
        if (bundle == null || adConfig == null) {
            return result;
        }

        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.videocommon.listener.InterVideoOutListener")) {
            reportMissingClass("com.mbridge.msdk.videocommon.listener.InterVideoOutListener");
            return result;
        }
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBridgeIds")) {
            reportMissingClass("com.mbridge.msdk.out.MBridgeIds");
            return result;
        }

        RefStringConfigAdNetworksDetails details = adConfig.getForceCloseConfig();
        // The listener is searched for in the shown activity using the force-close config's md.
        // The unit id is read from the mediator's bundle under that config's key.
        InterVideoOutListener listener = ObjectFactory.findObject(ObjectType.MINTEGRAL_INTERSTITIAL_FORCE_CLOSE_INTERFACE,
                InterVideoOutListener.class,
                activity,
                details.getMd());

        if (listener != null) {
            try {
                String unitId = bundle.getString(details.getKey());
                dispatchAdClose(listener, unitId);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public final void reportMissingClass(String className) {
    }

    public final void dispatchAdClose(InterVideoOutListener listener, String unitId) {
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.out.RewardInfo")) {
            reportMissingClass("com.mbridge.msdk.out.RewardInfo");
            return;
        }

        // The onAdClose signature differs between SDK versions
        if (AppStoreIdHelper.compareVersions(MintegralSdkInfo.INSTANCE.getSdkVersion(), "16.5.91") > 0) {
            invokeOnAdCloseAsync(listener, unitId);
        } else {
            invokeOnAdCloseLegacy(listener, unitId);
        }
    }

    public final void invokeOnAdCloseLegacy(InterVideoOutListener listener, String unitId) {
        try {
            // Three-argument form: an empty string, ids with the unit id in both slots, and a null
            // RewardInfo.
            Method method = listener.getClass().getMethod(
                    "onAdClose",
                    String.class,
                    MBridgeIds.class,
                    RewardInfo.class);
            MBridgeIds ids1 = new MBridgeIds(unitId, unitId);
            RewardInfo rewardInfo = null;
            method.invoke(listener, "", ids1, rewardInfo);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public final void invokeOnAdCloseAsync(InterVideoOutListener listener, String unitId) {
        try {
            // The method lookup happens here, and a missing method is logged. Only the call itself
            // is handed to ClassUtils.execute.
            Method method = listener.getClass().getMethod(
                    "onAdClose",
                    MBridgeIds.class,
                    RewardInfo.class);
            ClassUtils.execute(
                    () -> invokeOnAdClose(method, listener, unitId));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void invokeOnAdClose(Method method, InterVideoOutListener listener, String unitId) {
        try {
            MBridgeIds ids1 = new MBridgeIds(unitId, unitId);
            // Passes a null RewardInfo.
            method.invoke(listener, ids1, null);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void destroy() {
        // Unsubscribes before the base teardown runs.
        getEventBus().unsubscribeAll(closeCallbacks);
        super.destroy();
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        if (activity != null) {
            // Sends the displayed activity on the event bus as player data ready.
            getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        }
    }

    public final void registerForceClose(){
        // Checks the mediating SDK from the extra data, so only MAX-mediated ads react to
        // force-close events.
        if (getAdNetworkParams().getExtraData().getSdk() == AdSdk.MAX) {
            closeCallbacks.add(
                    new EventSubscriber<>(
                            AdEvent.BEFORE_AD_FORCE_CLOSED,
                            this::closeRewardPlayer
                    )
            );
        }
    }

    public final void loadAdConfig() {
        adConfig =  (MintegralAdConfig) AdConfig2.getInstance().getAdapterObject(
                AdSdk.MINTEGRAL,
                AdFormat.INTERSTITIAL
        );
    }

    @Nullable
    @Override
    public JSONObject buildVerificationJson(@NonNull Object viewObject) {
        // Needs bindAd to have run. Returns the provider's metadata data as JSON, or null when
        // there is no metadata or no data. Data of any other type throws ClassCastException.
        MetaDataExtractor md = this.dataProvider.getMetaData();
        if (md == null){
            return null;
        }

        Object data = md.getData();
        JSONObject jsonMetaData = null;

        if (data != null) {
            jsonMetaData = (JSONObject) data;
        }
        return jsonMetaData;
    }

    @Override
    @Nullable
    public Object extractAdObject(@Nullable Object viewObject) {
        // Ignores the view and returns the ad object held in the mediator's extra data.
        return getAdNetworkParams().getExtraData().getAdObject();
    }

    // The ad's session is the data provider bindAd made.
    @Nullable
    public MintegralDataProvider dataProvider;

    @Override
    public void applyAdData(Object parentAd, MediatorExtraData adData) {
        super.applyAdData(parentAd, adData);
        // Copies whatever dataProvider holds after the base call, which is null if bindAd has not
        // run by then.
        sdkAdapter = dataProvider;
    }

    // The shown ad's step (the base's onAdObjectLoaded) under the name this handler overrides.
    @Override
    public void onAdObjectLoaded(@Nullable Object adObject) {
        onAdObject(adObject);
    }

    /** The ad's activities, which its session binds to. */
    @Nullable
    public List<String> getCallbackList() {
        return getAdContext();
    }

    /** Hands a WebView found in the ad to the ad's tracker. */
    public final class WebViewHandler {
        public void handle(@NonNull WebView webView) {
            // Uses the outer adapter's tracker.
            adViewTracker.trackWebView(webView);
        }
    }

    public final WebViewHandler webViewHandler = new WebViewHandler();
}
