// Stand-in for Google Mobile Ads: an ad request with per-adapter extras.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<String, Bundle> extras;

    private AdRequest(Map<String, Bundle> extras) { this.extras = extras; }

    /** The "npa" (non-personalised ads) extra the AdMob adapter got, "0" without one. */
    String npa() {
        Bundle admob = extras.get("com.google.ads.mediation.admob.AdMobAdapter");
        return admob == null ? "0" : admob.getString("npa", "0");
    }

    public static class Builder {
        private final Map<String, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter.getName(), bundle); return this; }

        public AdRequest build() { return new AdRequest(new HashMap<>(extras)); }
    }
}
