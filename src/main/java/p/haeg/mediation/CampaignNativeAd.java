/*
 * Pulls creative data out of a Mintegral CampaignEx. load takes the ad object itself when it is a
 * campaign, or searches it for one. It then caches the HTML, creative id, request id and a JSON
 * form, which the getters return. While a campaign is cached, later loads return at once, until
 * clearData empties the cached fields.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CampaignNativeAd extends AdContentBase<Object> {

    public final AdFormat adFormat;
    public final ObjectType networkId;
    public final AdSdk sdk;
    public final MintegralAdConfig adm;

    public CampaignEx campaign;
    public String creativeId;
    public String adHtml;
    public String requestId;
    public JSONObject campaignJson;

    public CampaignNativeAd(MintegralAdConfig adm, AdSdk sdk, AdFormat adFormat,
                            ObjectType networkId) {
        this.adm = adm;
        this.sdk = sdk;
        this.adFormat = adFormat;
        this.networkId = networkId;
    }

    @Override
    public void load(@NonNull WeakReference<Object> adObject) {
        if (campaign != null) {
            return;
        }
        // Without the Mintegral class on the classpath nothing is loaded, and every getter keeps
        // its empty value.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.foundation.entity.CampaignEx")) return;
        try {
            if (adObject.get() instanceof CampaignEx) {
                this.campaign = (CampaignEx) adObject.get();
            } else {
                // The search depth is the configured md minus 2, but at least 5: md 9 gives 7, and
                // md 4 gives 5.
                this.campaign = ObjectFactory.findObject(networkId, CampaignEx.class, adObject.get(), Math.max(adm.getMdConfig().getActualMd(sdk, adFormat) - 2, 5));
            }
            if (campaign == null) {
                return;
            }
            adHtml = campaign.getAdHtml();
            // A creative id of 0 counts as unset, and the campaign id is used instead; 1234
            // becomes "1234".
            if (campaign.getCreativeId() == 0L) {
                this.creativeId = campaign.getId();
            } else {
                this.creativeId = String.valueOf(campaign.getCreativeId());
            }
            this.requestId = campaign.getRequestId();
            this.campaignJson = JsonUrlExtractor.toJson(campaign, new CreativeFieldExclusionStrategy());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void clearData() {
        campaign = null;
        campaignJson = null;
        requestId = null;
        creativeId = null;
        adHtml = null;
    }

    @Override
    public void release() {

    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    @Override
    @NonNull
    public CreativeType getCreativeType() {
        if (campaignJson == null) return CreativeType.UNKNOWN;
        // Only a campaign JSON with a nativeVideoTracking key counts as video.
        if (campaignJson.has("nativeVideoTracking"))
            return CreativeType.VIDEO;
        return CreativeType.UNKNOWN;
    }

    @Override
    @NonNull
    public String getCreativeId() {
        // A null or empty id is returned as an empty string.
        return TextUtils.isEmpty(creativeId) ? "" : creativeId;
    }

    @Nullable
    @Override
    public String getMarkup() {
        return adHtml;
    }

    @Override
    public Object getData() {
        return campaignJson;
    }
}
