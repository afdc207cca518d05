/*
 * Base for per-network configs. It takes the subsection named by type from the given JSON and
 * parses its raw, core and prebid parts with Gson, the first two into detail objects and prebid
 * into a RemoteAdConfig. The JSON goes to BaseConfig first, then parseAll fills the three fields,
 * and a missing part becomes a default-constructed object. Player config requests are passed to
 * resolvePlayerConfig unchanged.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class BaseNetworkConfig extends BaseConfig implements AdConfigItem {

    public final Gson gson = new com.google.gson.Gson();
    public JSONObject configJson = new JSONObject();
    public RefJsonConfigAdNetworksDetails rawConfig;
    public RefJsonConfigAdNetworksDetails coreConfig;
    public RemoteAdConfig prebidConfig;

    public BaseNetworkConfig(@Nullable JSONObject jsonObject, String type) {
        super(jsonObject, type);
        // With a null input or no key named type, configJson stays an empty JSONObject, and every
        // part then parses to its default.
        if (jsonObject != null) {
            if (jsonObject.has(type)) {
                configJson = jsonObject.optJSONObject(type);
            }
        }
        // parseAll is overridable and is called from this constructor. A subclass override
        // therefore runs before that subclass's own field initializers and constructor body.
        parseAll();
    }

    @Override
    @NonNull
    public RefPlayerConfigBase getPlayerConfig(MarkupType markupType, PlayerConfigOwner owner) {
        return resolvePlayerConfig(markupType, owner);
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getCoreConfig() {
        return coreConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getRawConfig() {
        return rawConfig;
    }

    public final void parseCore() {
        JSONObject core = configJson.optJSONObject("core");
        if (core == null) {
            coreConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            // Gson receives the section's JSON text; unknown keys are ignored by Gson's default
            // mapping.
            coreConfig = gson.fromJson(core.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    @Override
    @NonNull
    public RemoteAdConfig getPrebidConfig() {
        return prebidConfig;
    }

    public final void parsePrebid() {
        JSONObject prebid = configJson.optJSONObject("prebid");
        // Without a prebid section the config is empty, as core and raw are.
        prebidConfig = new RemoteAdConfig();
        if (prebid != null) {
            prebidConfig = gson.fromJson(prebid.toString(), RemoteAdConfig.class);
        }
    }

    /**
     * Each step reads only configJson and sets its own field, so the order does not affect the
     * results. Overrides should keep all three calls so the getters do not return null.
     */
    public void parseAll() {
        parseRaw();
        parseCore();
        parsePrebid();
    }

    public final void parseRaw() {
        JSONObject raw = configJson.optJSONObject("raw");
        if (raw == null) {
            rawConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            rawConfig = gson.fromJson(raw.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
