/*
 * Holds the parsed sections of a banner ad network's JSON config and uses them to pull a creative
 * id out of an ad object. parseConfig reads the "cid", "wv", "ep", "prebid" and "iab_auction_id"
 * keys from the json field into typed objects with Gson. The json field starts empty, so it has to
 * be filled before parseConfig gives anything but defaults. findValidCid tries the cid config that
 * matched last time, then the whole list, and remembers the config it used in currentCidConfig.
 * Several getters hand off to helpers of the base class.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BannerConfigBase extends BaseConfig implements AdConfigItem {
    public final Gson gson;
    @NonNull
    public final ObjectType adType;
    public JSONObject json;
    public List<RefStringConfigAdNetworksDetails> cidConfigs;
    /**
     * Volatile so that getCurrentCid, which reads without the lock, sees the config that
     * findValidCid chose most recently.
     */
    public volatile RefStringConfigAdNetworksDetails currentCidConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefStringConfigAdNetworksDetails iabAuctionConfig;
    public RefJsonConfigAdNetworksDetails jsonConfig;
    public RemoteAdConfig prebidConfig;
    public RefGenericConfigAdNetworksDetails endpointConfig;

    public BannerConfigBase(@NonNull ObjectType adType, JSONObject json, String adUnitId) {
        super(json, adUnitId);
        this.gson = new com.google.gson.Gson();
        // Parsing this empty object gives an empty cid list, empty "wv" and "ep" details, the
        // default prebid config and a null IAB auction config.
        this.json = new JSONObject();
        this.prebidConfig = new RemoteAdConfig();
        this.adType = adType;
    }

    public void parseConfig() {
        parseCidList();
        parseWebView();
        parseEndpoint();
        parsePrebid();
        parseIabAuctionId();

    }

    public final void parsePrebid() {
        // Unlike the "wv" and "ep" parsers, a missing "prebid" object keeps the existing
        // prebidConfig (the default from the constructor) instead of resetting it.
        JSONObject jsonPrebid = json.optJSONObject("prebid");
        if (jsonPrebid != null) {
            this.prebidConfig = gson.fromJson(jsonPrebid.toString(), RemoteAdConfig.class);
        }
    }

    public RefGenericConfigAdNetworksDetails getEndpointConfig() {
        return endpointConfig;
    }

    public final void parseIabAuctionId() {
        // A missing key leaves iabAuctionConfig as it was, which is null if it was never parsed,
        // so getIabAuctionId may return null.
        JSONObject json = this.json.optJSONObject("iab_auction_id");
        if (json != null) {
            iabAuctionConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public RefStringConfigAdNetworksDetails getIabAuctionId() {
        return iabAuctionConfig;
    }

    @NonNull
    @Override
    public RemoteAdConfig getPrebidConfig() {
        return prebidConfig;
    }


    @Nullable
    public String findValidCid(Object adObject, AdSdk adSdk, AdFormat adFormat) {
        // The lock serializes lookups, because each lookup writes currentCidConfig and the raw
        // data of the configs.
        synchronized (this) {
            // the config that matched last time is tried first
            if (currentCidConfig != null) {
                // The raw data is cleared first, so a failed retry does not leave an earlier value
                // on the cached config.
                currentCidConfig.setCidRawData(null);
                SearchHit<String> result = JsonValueExtractor.extract(adType, adObject, currentCidConfig.getKey(), false, currentCidConfig.getMl(), currentCidConfig.getActualMd(adSdk, adFormat));
                // A hit counts only when the extracted text is non-empty and contains the config's
                // key: with key "cid", the text {"cid":"42"} passes, while an empty string or text
                // without "cid" falls through to the list.
                if (result != null && !TextUtils.isEmpty(result.getValue()) && result.getValue().contains(currentCidConfig.getKey())) {
                    currentCidConfig.setCidRawData(result.getValue());
                    return result.getValue();
                }
            }

            for (RefStringConfigAdNetworksDetails cidConfig : cidConfigs) {
                // currentCidConfig moves forward before each attempt, so after a full miss it
                // points at the last list entry, or stays as it was when the list is empty.
                currentCidConfig = cidConfig;
                SearchHit<String> result = JsonValueExtractor.extract(adType, adObject, cidConfig.getKey(), false, cidConfig.getMl(), cidConfig.getActualMd(adSdk, adFormat));
                if (result != null && !TextUtils.isEmpty(result.getValue()) && result.getValue().contains(cidConfig.getKey())) {
                    cidConfig.setCidRawData(result.getValue());
                    return result.getValue();
                }
            }
        }
        // Returned when no config yields a match.
        return null;
    }

    @Nullable
    public RefStringConfigAdNetworksDetails getCurrentCid() {
        return currentCidConfig;
    }

    @Nullable
    public RefJsonConfigAdNetworksDetails getJsonConfig() {
        return jsonConfig;
    }

    @NonNull
    @Override
    public RefPlayerConfigBase getPlayerConfig(MarkupType markupType, PlayerConfigOwner owner) {
        return resolvePlayerConfig(markupType, owner);
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    /**
     * A missing "ep" gives empty details, so getEndpointConfig is non-null once this has run.
     */
    public void parseEndpoint() {
        JSONObject json = this.json.optJSONObject("ep");
        if (json == null) {
            endpointConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            endpointConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public void parseWebView() {
        JSONObject json = this.json.optJSONObject("wv");
        if (json == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }


    public void parseCidList() {
        // The list is recreated on each call, so parsing again replaces the entries and does not
        // add duplicates.
        cidConfigs = new ArrayList<>();

        JSONArray configListJson = json.optJSONArray("cid");

        if (configListJson == null) {
            return;
        }
        try {
            for (int i = 0; i < configListJson.length(); i++) {
                // getJSONObject throws when an entry is not an object; the entries added before it
                // stay in the list.
                JSONObject adUnitIdConfig = configListJson.getJSONObject(i);
                cidConfigs.add(gson.fromJson(adUnitIdConfig.toString(), RefStringConfigAdNetworksDetails.class));
            }
        } catch (JSONException e) {
            // parsing stops at the first malformed entry
        }
    }

    /** Where the ad's response JSON sits ("json": its depth, keys and the request id field as value). */
    @NonNull
    public RefGenericConfigAdNetworksDetails getMapHConfig() {
        return detailsOf("json");
    }

    /** The pattern of the ad's id within its data ("id": reg). */
    @NonNull
    public RefGenericConfigAdNetworksDetails getAdTypeConfig() {
        return detailsOf("id");
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getMatcherDetails() {
        // Same details as getAdTypeConfig.
        return getAdTypeConfig();
    }

    /** The text in the ad object that holds the ad's data ("data": key and depth), or null. */
    @Nullable
    public String extractAdData(@Nullable Object ad, @NonNull AdSdk sdk, @NonNull AdFormat format) {
        return findAdData(ad, sdk, format);
    }

    @Nullable
    public String findValue(@Nullable Object ad, @NonNull AdSdk sdk, @NonNull AdFormat format) {
        // Same lookup as extractAdData, which hands off to findAdData.
        return extractAdData(ad, sdk, format);
    }
}
