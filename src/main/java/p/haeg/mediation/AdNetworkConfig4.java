/*
 * Parses a network's ad config JSON into typed detail objects with Gson. The constructor keeps
 * only the "banner" sub-object, then parseConfigs reads its "wv", "tag", "html", "max_adview" and
 * "prebid" sections. Each section except prebid gets a default-constructed details object when it
 * is absent. prebidConfig stays null when "prebid" is missing. getPlayerConfig returns null for
 * every markup type and owner.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AdNetworkConfig4 implements AdConfigItem {

    /**
     * One Gson instance is shared by all the parse methods.
     */
    public final Gson gson = new com.google.gson.Gson();

    /**
     * Starts as an empty object so that optJSONObject works even when no banner section is given;
     * every section is then absent and falls back to its default.
     */
    public JSONObject json = new JSONObject();
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefJsonConfigAdNetworksDetails tagConfig;
    public RefStringConfigAdNetworksDetails htmlConfig;
    public RefGenericConfigAdNetworksDetails maxAdviewConfig;
    /**
     * Only parsePrebidConfig assigns this field; it has no default.
     */
    public RemoteAdConfig prebidConfig;




    @Override
    public RefPlayerConfigBase getPlayerConfig(MarkupType markupType, PlayerConfigOwner player) {
        // This item carries no player config.
        return null;
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getHtmlConfig() {
        return htmlConfig;
    }

    public AdNetworkConfig4(@Nullable JSONObject json) {
        // A null json, or one without a "banner" object, keeps the empty default JSON.
        if (json != null && json.optJSONObject("banner") != null) {
            this.json = json.optJSONObject("banner");
        }
        // Parsing must come after json is chosen, because every parse method reads that field.
        parseConfigs();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getMaxAdviewConfig() {
        return maxAdviewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getTagConfig() {
        return tagConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }

    public final void parseHtmlConfig() {
        // A missing "html" section yields an empty details object instead of null.
        JSONObject htmlJson = json.optJSONObject("html");
        if (htmlJson == null) {
            htmlConfig = new RefStringConfigAdNetworksDetails();
        } else {
            htmlConfig = gson.fromJson(htmlJson.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseMaxAdviewConfig() {
        // A missing "max_adview" section yields an empty details object instead of null.
        JSONObject maxAdviewJson = json.optJSONObject("max_adview");
        if (maxAdviewJson == null) {
            maxAdviewConfig = new RefGenericConfigAdNetworksDetails();
        }
        else {
            maxAdviewConfig = gson.fromJson(maxAdviewJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    /**
     * The sections are independent of each other; each parse call sets exactly one field.
     */
    public final void parseConfigs() {
        parseWvConfig();
        parseTagConfig();
        parseHtmlConfig();
        parseMaxAdviewConfig();
        parsePrebidConfig();
    }

    @Override
    @NonNull
    public RemoteAdConfig getPrebidConfig() {
        return prebidConfig;
    }

    public final void parsePrebidConfig() {
        // When "prebid" is missing the field keeps its current value, which is null after
        // construction.
        JSONObject prebidJsonObject = json.optJSONObject("prebid");
        if (prebidJsonObject != null) {
            prebidConfig = gson.fromJson(prebidJsonObject.toString(), RemoteAdConfig.class);
        }
    }

    public final void parseTagConfig() {
        // A missing "tag" section yields an empty details object.
        JSONObject tagJson = json.optJSONObject("tag");
        if (tagJson == null) {
            tagConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            tagConfig = gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseWvConfig() {
        // A missing "wv" section yields an empty details object.
        JSONObject wvJson = json.optJSONObject("wv");
        if (wvJson == null) {
            wvConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            wvConfig = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

}
