/*
 * Adapter for Mintegral native campaigns. loadAd resolves a handler through the factory, using
 * native-format extra data keyed by the campaign unit id, and stops if the result is invalid.
 * Otherwise it takes the parser and handler from the resolved tracker. When there is no tracker,
 * it uses a JsonDataExtractor and a MintegralHandler built from the same campaign.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONObject;

public class MintegralNativeAd extends BaseAdAdapter<CampaignEx> {

    public MintegralNativeAd(@NonNull MediationParams adParams) {
        super(adParams, null);
        // Gives a default parser before any ad is loaded.
        parser = new JsonDataExtractor();
    }

    @Override
    public AdResult2 createAdResult(@NonNull CampaignEx ad, @Nullable JSONObject adData) {
        // The result pairs the campaign unit id with a new request id; the adData argument is not
        // used.
        return new AdResult2(ad.getCampaignUnitId(), AdRequestUtils.getRequestId());
    }

    @Nullable
    @Override
    public Object getNativeAd() {
        return null;
    }

    @Override
    public void loadAd(@NonNull CampaignEx ad) {
        adData = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(
                createPresenter(ad, new MediatorExtraData(AdSdk.MINTEGRAL, ad, AdFormat.NATIVE, ad.getCampaignUnitId()),
                        "mintegral"));
        if (isInvalidAd(adData, "mintegral")) {
            return;
        }

        AdCallback tracker = adData.getTracker();
        // Without a tracker, a local parser and handler are created from the campaign itself.
        if (tracker != null) {
            parser = tracker.getParser();
            adHandler = tracker.getHandler();
        } else {
            parser = new JsonDataExtractor();
            adHandler = new MintegralHandler(ad, new MediatorExtraData(AdSdk.MINTEGRAL, ad, AdFormat.NATIVE, ad.getCampaignUnitId()));
        }
    }

}
