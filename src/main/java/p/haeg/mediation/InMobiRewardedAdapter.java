/*
 * Wraps an InMobi rewarded ad for the SDK. The constructor registers the InMobi ad activity class,
 * the format and the ad unit and creative ids with a FeatureManager, then loads the ad as rewarded
 * HTML. Each bound ad gets an InMobiRewardedSession built with the current RewardedConfig.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class InMobiRewardedAdapter extends AbstractAdAdapter3 {

    public RewardedConfig manager;

    public InMobiRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams(
                adNetworkParams.getAdObject(),
                adNetworkParams.getAdContext(),
                AdSdk.INMOBI,
                AppStoreIdHelper.listOf("com.inmobi.ads.rendering.InMobiAdActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getExtraData().getAdUnitId(),
                adNetworkParams.getExtraData().getCreativeId(),
                null
        )), false);
        // The manager must be set before loading starts, because bindAd and onAdLoaded both read
        // it. resume reads it again, so later sessions use the current config.
        refreshManager();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getExtraData(), AdDataType.REWARDED_AD_HTML, null);
    }

    @Override
    public void bindAd(Object ad, MediatorExtraData extraData) {
        adSession = new InMobiRewardedSession(ad, getAllowedClassNames(), extraData, manager, getEventDispatcher());
    }

    @Override
    public void resume() {
        refreshManager();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // After the base handling, searches the ad object for the rewarded WebView, using the
        // value getActualMd returns for this mediator, and passes any match to eventTracker.
        ObjectFactory.findObject(ObjectType.INMOBI_REWARDED_WEBVIEW, WebView.class, ad,
                manager.getAdNetworkConfig().getActualMd(adSession.getMediator(), AdFormat.REWARDED),
                eventTracker::onWebViewFound);
    }

    public final void refreshManager() {
        // The cast throws ClassCastException if the config holds some other type for InMobi
        // rewarded.
        this.manager = (RewardedConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.INMOBI, AdFormat.REWARDED);
    }
}
