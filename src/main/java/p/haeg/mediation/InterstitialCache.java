/*
 * Interstitial format cache: passes the SDK config and the label "interstitial" to FormatCache.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InterstitialCache extends FormatCache {

	public InterstitialCache(@Nullable JSONObject sdkConfig) {
		super(sdkConfig, "interstitial");
	}

}
