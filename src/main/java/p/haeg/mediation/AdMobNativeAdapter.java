/*
 * Adapts an AdMob custom-format native ad into the mediation flow. When an ad loads,
 * processLoadedAd wraps it in MediatorExtraData, logs it and asks AdNetworkAdapterFactory for a
 * network adapter. If that adapter passes isInvalidAd, the method takes the parser and ad handler
 * from the adapter's callback, or falls back to native defaults. createResult later reads its data
 * from that adHandler.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONObject;

public class AdMobNativeAdapter extends BaseAdAdapter<NativeCustomFormatAd> {

    @NonNull
    public final AdSdk adSdk;
    public final AdSdkConfig requestConfig;

    public AdMobNativeAdapter(@NonNull MediationParams mediationParams, @NonNull AdSdkConfig requestConfig) {
        super(mediationParams, new AdMobNativeParser());
        this.adSdk = mediationParams.getMediation();
        this.requestConfig = requestConfig;
        this.placementId = mediationParams.getMediationUnitId();
    }

    @NonNull
    @Override
    public AdResult2 createResult(@NonNull NativeCustomFormatAd ad, @Nullable JSONObject fullResponse) {
        // Ignores both arguments: the result carries no response JSON, only the data held by the
        // current adHandler.
        return new AdResult2(null, adHandler.getAdData());
    }

    @Override
    public void processLoadedAd(@NonNull NativeCustomFormatAd nativeCustomFormatAd) {
        MediatorExtraData extraData = new MediatorExtraData(adSdk, nativeCustomFormatAd, AdFormat.NATIVE, placementId);

        AdEventLogger.logAdEvent(nativeCustomFormatAd, extraData, "AdMobAdapter");

        adNetworkAdapter = AdNetworkAdapterFactory.INSTANCE.createAdapter(createPresenter(nativeCustomFormatAd, extraData, "AdMobAdapter"));


        // On an invalid adapter the method stops early, leaving parser and adHandler as they were.
        if (isInvalidAd(adNetworkAdapter, "AdMobAdapter")) {
            return;
        }

        AdCallback2 adCallback = adNetworkAdapter.getCallback();
        if (adCallback != null) {
            parser = adCallback.getParser();
            adHandler = adCallback.getAdHandler();
        } else {
            parser = new NativeAdJsonConverter2();
            adHandler = new NativePlayerAdapter(adSdk, extraData, requestConfig);
        }
    }

    @Override
    @Nullable
    public Object getAdExtras() {
        return null;
    }


}
