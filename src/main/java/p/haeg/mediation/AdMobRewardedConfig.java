/*
 * Reads rewarded ad settings from the parent's "rewarded" object. The tag, obj, epdpc and adpc
 * blocks are each mapped with gson, and a default-constructed object is stored when a block is
 * absent. The md values of RiMetaProvider come from a RicConfig built from the same parent and
 * key. The constructor must set json before it calls parseConfig, since the four block parsers
 * read it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public final class AdMobRewardedConfig extends BannerConfigBase implements RiMetaProvider {

    /**
     * A separate holder for the md values, which the three getters below pass through unchanged.
     */
    public final RicConfig rewardedBase;
    public RefGenericConfigAdNetworksDetails genericConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails adPollerConfig;


    public AdMobRewardedConfig(JSONObject parentObject) {
        super(ObjectType.ADMOB_REWARDED_CID, parentObject, "rewarded");
        rewardedBase = new RicConfig(parentObject, "rewarded");
        if (parentObject != null && parentObject.has("rewarded")) {
            // json is replaced by the rewarded object itself when that object exists; otherwise it
            // keeps what the base set.
            json = parentObject.optJSONObject("rewarded");
        }
        parseConfig();
    }

    @Override
    public int getPreRiMd() {
        return rewardedBase.getPreRiMd();
    }

    @Override
    public int getLoadMd() {
        return rewardedBase.getLoadMd();
    }

    @Override
    public int getRiMd() {
        return rewardedBase.getRiMd();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        // Base parsing runs before the four blocks are read; the order among the four doesn't
        // matter, as each writes its own field.
        parseTagConfig();
        parseGenericConfig();
        parseEpdpcConfig();
        parseAdPollerConfig();
    }

    public final RefGenericConfigAdNetworksDetails getGenericConfig() {
        return genericConfig;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getEpdpcConfig() {
        return epdpcConfig;
    }

    public final void parseAdPollerConfig() {
        // The adpc key fills adPollerConfig; an absent key gives an empty poller config, as it
        // does for epdpc.
        JSONObject poller = json.optJSONObject("adpc");

        if (poller == null) {
            this.adPollerConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            this.adPollerConfig = gson.fromJson(poller.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void parseEpdpcConfig() {
        JSONObject poller = json.optJSONObject("epdpc");
        if (poller == null) {
            this.epdpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            this.epdpcConfig = gson.fromJson(poller.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void parseGenericConfig() {
        JSONObject genericObject = json.optJSONObject("obj");
        if (genericObject == null) {
            this.genericConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            this.genericConfig = gson.fromJson(genericObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseTagConfig() {
        // The tag block is stored in the inherited jsonConfig field, replacing whatever that field
        // held.
        JSONObject tag = json.optJSONObject("tag");
        if (tag == null) {
            this.jsonConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            this.jsonConfig = gson.fromJson(tag.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }
}
