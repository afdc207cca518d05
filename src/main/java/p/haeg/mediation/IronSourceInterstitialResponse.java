/*
 * Extracts the first OpenRTB-style bid from an IronSource interstitial response and exposes its
 * creative id and any MRAID link. parseAd chooses the raw JSON source by mediator. When IronSource
 * mediates, it uses IronSource's own AdData; otherwise it runs a keyed search of the ad object.
 * The AdData route tries plain JSON, then decrypted data, then Base64 text, and finally any other
 * AdData found. Parsed state stays until release, and parseAd does nothing while a bid is held.
 */
package p.haeg.mediation;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.utils.IronSourceAES;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class IronSourceInterstitialResponse extends AdContentBase<Object> {

    public JSONObject bidObject;
    public String creativeId = null;
    public String mraidUrl = null;
    public MarkupType markupType = MarkupType.JSON;
    public IronSourceInterstitialAdapter adManager;
    public AdNetworkParams owner;

    public IronSourceInterstitialResponse(IronSourceInterstitialAdapter adManager, AdNetworkParams owner) {
        this.adManager = adManager;
        this.owner = owner;
    }

    @Override
    public void parseAd(@NonNull WeakReference<Object> adObject) {
        // A held bid makes repeated calls no-ops. After a failed parse bidObject stays null, so a
        // later call tries again.
        if (bidObject != null) {
            return;
        }

        try {
            JSONObject rootObject;
            if (owner.getExtraData().getSdk() == AdSdk.IRONSOURCE) {
                rootObject = loadAdDataJson();
            } else {
                rootObject = fetchCidResponse(adObject);
            }
            // A null root from either source throws here and ends in the catch below. The markup
            // is URL-decoded as UTF-8, so for example %7B becomes {.
            String adMarkup = URLDecoder.decode(rootObject.optString("adMarkup"), "utf-8");

            if (!TextUtils.isEmpty(adMarkup)) {
                JSONObject bidObj = new JSONObject(adMarkup);
                // seatbid is read as an object holding a "bid" array, and only that array's first
                // entry is kept.
                if (bidObj.has("seatbid") && bidObj.getJSONObject("seatbid").has("bid")) {
                    JSONArray bid = bidObj.getJSONObject("seatbid").getJSONArray("bid");
                    if (bid.length() > 0) {
                        bidObject = bid.getJSONObject(0);
                        // Prefers "creativeId" and otherwise uses "crid". optString gives an empty
                        // string when that key is missing too.
                        creativeId = bidObject.has("creativeId") ? bidObject.optString("creativeId") : bidObject.optString("crid");
                        parseMraidFlag();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }
    @Nullable
    public final JSONObject fetchCidResponse(@NonNull WeakReference<Object> adObject) {
        try {
            // Relies on adManager having been set, either by the constructor or by initAdManager.
            // The key template from its config is filled with the placement_id value from the
            // extra data.
            int md = adManager.getConfig().getActualMd(owner.getExtraData().getSdk(), owner.getExtraData().getFormat());
            String keyName = String.format(adManager.getConfig().getKey(), owner.getExtraData().getValue("placement_id"));

            SearchHit<String> response = JsonValueExtractor.extract(
              ObjectType.IRONSOURCE_INTERSTITIAL_CID,
              adObject.get(),
              keyName,
              md
            );

            // Any exception in the search or the parse is logged and turns into a null return.
            JSONObject rootObject = new JSONObject(response.getValue());
            return rootObject;
        } catch (Exception e){
          Logger.log(e);
          return null;
        }
    }

    @NonNull
    @Override
    public MarkupType getMarkupType() {
        return markupType;
    }

    @Nullable
    @Override
    public String getAdMarkup(@Nullable Object adObject) {
        return mraidUrl;
    }

    @Override
    public void initialize() {
        initAdManager();
    }

    @NonNull
    @Override
    public CreativeType getCreativeType() {
        return CreativeType.UNKNOWN;
    }

    @NonNull
    @Override
    public String getCreativeId() {
        // Never returns null: a null id comes back as an empty string.
        return TextUtils.isEmpty(creativeId) ? "" : creativeId;
    }

    @Nullable
    @Override
    public AdDataType getAdDataType() {
        return AdDataType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getMarkup() {
        return mraidUrl;
    }

    @Nullable
    @Override
    public String getOptionalContent() {
        return null;
    }

    @Override
    public Object getData() {
        return bidObject;
    }

    /**
     * markupType and adManager are kept. owner is cleared before it is dropped.
     */
    @Override
    public void release() {
        bidObject = null;
        creativeId = null;
        mraidUrl = null;
        if(owner != null)
            owner.clear();
        owner = null;
    }

    public final void parseMraidFlag() {
        try {
            // A missing level in ext.videoData.videoSource throws and is logged, which leaves
            // mraidUrl unchanged. A missing "mraid" key sets mraidUrl to an empty string, and
            // markupType then stays JSON.
            mraidUrl = bidObject.optJSONObject("ext").optJSONObject("videoData").optJSONObject("videoSource").optString("mraid");
            if (!TextUtils.isEmpty(mraidUrl)) {
                markupType = MarkupType.MRAID;
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public final void initAdManager() {
        adManager =  (IronSourceInterstitialAdapter) AdConfig2.getInstance().getAdapterObject(
                AdSdk.IRONSOURCE,
                AdFormat.INTERSTITIAL
        );
    }

    public final JSONObject loadAdDataJson() {
        AdData adData = ObjectFactory.findObject(
                ObjectType.IRONSOURCE_INTERSTITIAL_DATA,
                AdData.class,
                ContextHolder.getInstance().getContext(),
                3
        );
        try {
            // The server data is tried in turn as plain JSON, then through IronSource's
            // decrypt-and-decompress, then as Base64 text. A null adData throws at each step and
            // ends in loadFallbackData.
            return new JSONObject(adData.getServerData());
        } catch (Exception e) {
            try {
                return new JSONObject(IronSourceAES.decryptAndDecompress(adData.getServerData()));
            } catch (Exception ex) {
                Logger.log(ex);
                return parseServerData(adData);
            }
        }
    }

    public final JSONObject parseServerData(AdData adData) {
        try {
            // Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8.
            return new JSONObject(new String(Base64.decode(adData.getServerData(), 0), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.log(e);
            return loadFallbackData();
        }
    }

    public final JSONObject loadFallbackData() {
        // Scans every AdData found and returns the first one with non-empty server data that
        // parses as plain or decrypted JSON. Returns null when none does.
        for (AdData adData : ObjectFactory.findAll(
                AdData.class,
                ContextHolder.getInstance().getContext(),
                3)) {
            if (!TextUtils.isEmpty(adData.getServerData())) {
                try {
                    return new JSONObject(adData.getServerData());
                } catch (Exception e) {
                    try {
                        return new JSONObject(IronSourceAES.decryptAndDecompress(adData.getServerData()));
                    } catch (Exception ex) {
                        Logger.log(ex);
                    }
                }
            }
        }
        return null;
    }
}
