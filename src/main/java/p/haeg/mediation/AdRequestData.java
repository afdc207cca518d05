package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report data of a mediated native ad (what BaseAdAdapter's loader sends): the ad's data as an
 * AdResult2, typed NATIVE, with the format and ad unit the mediation served it under.
 */
public class AdRequestData extends AdResult2 {
    @Nullable
    private String adUnitId;
    @Nullable
    private AdFormat mediatedFormat;
    @Nullable
    private String mediatedAdUnitId;

    public AdRequestData(@Nullable String adUnitId, @Nullable AdSdk adSdk) {
        super(adUnitId, adSdk);
        this.adUnitId = adUnitId;
    }

    /** From the request a native verifier built (its unit and data), for the SDK that serves the ad. */
    public AdRequestData(@NonNull AdResult2 request, @Nullable AdSdk adSdk) {
        super(request.getAdUnitId(), request.getData());
        setAdSdk(adSdk);
        this.adUnitId = request.getAdUnitId();
    }

    public void setAdUnitId(@Nullable String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Nullable
    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setMediatedFormat(@Nullable AdFormat mediatedFormat) {
        this.mediatedFormat = mediatedFormat;
    }

    public void setMediatedAdUnitId(@Nullable String mediatedAdUnitId) {
        this.mediatedAdUnitId = mediatedAdUnitId;
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("adUnitId", adUnitId)
                    .put("mediatedFormat", mediatedFormat == null ? null : mediatedFormat.name())
                    .put("mediatedAdUnitId", mediatedAdUnitId);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return json;
    }
}
