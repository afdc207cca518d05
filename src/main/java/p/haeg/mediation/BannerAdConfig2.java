/*
 * Binds AdNetworkDetailsConfig to the parent's "banner" key and adds nothing else.
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class BannerAdConfig2 extends AdNetworkDetailsConfig {

    public BannerAdConfig2(JSONObject parent) {
        super(parent, "banner");
    }
}
