/*
 * Parses a loaded Chartboost ad into creative fields. It looks up a metadata map on the ad through
 * the configured key and path. When the map has an adm entry, the decoded markup is kept;
 * otherwise the ad is treated as JSON and a landing page is pulled out with the configured regex.
 * getData returns a JSONObject built from the fields for JSON ads and the markup string otherwise.
 */
package p.haeg.mediation;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.chartboost.sdk.ads.Ad;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdParser extends AdContentBase<Object> {

	public String appName, videoLink, description, markup, creativeId, impressionId, landingPage;
	public JSONObject jsonData;
	/**
	 * Stays MRAID whenever the adm entry is a valid URL or decodes to markup that is not VAST.
	 */
	public MarkupType adFormat = MarkupType.MRAID;
	public final RewardedConfig3 config;

	public VideoAdParser(RewardedConfig3 adDetailsConfig) {
		this.config = adDetailsConfig;
	}

	@Override
	public void release() {

	}

	@Override
	public void loadData(@NonNull WeakReference<Object> adRef) {
		// Parses once per creative: skipped while creativeId is set, until reset clears it. reset
		// also restores adFormat to MRAID and clears landingPage.
		if (adRef.get() != null && (this.creativeId == null || this.creativeId.isEmpty())) {
			try {
				// The ad is read again because it may be collected after the outer check; every
				// return up to the adm check happens before any field is set.
				if (adRef.get() == null) return;
				// A non-Chartboost object fails this cast, and the catch logs it.
				Ad ad = (Ad) adRef.get();
				if (ad == null) return;
				// A null lookup result stops parsing.
				SearchHit<String> holder = fetchResponse(ObjectType.UNCACHEABLE, ad);
				if (holder == null) return;
				Map metadata = (Map) holder.getDataMap();
				if (metadata == null || metadata.isEmpty()) return;
				if (metadata.containsKey("{% adm %}")) {
					String adm = (String) metadata.get("{% adm %}");
					if (adm == null || adm.isEmpty()) return;
					// Inline markup is decoded; a VAST document switches the format to VAST.
					if (!URLUtil.isValidUrl(adm)) {
						// The encoding entry is passed to the decoder as is, possibly null.
						String encoding = (String) metadata.get("{% encoding %}");
						this.markup = ContentDecoder.INSTANCE.prepare(encoding, adm);
						// Example: decoded markup starting with <VAST or an XML prolog switches to
						// VAST; markup starting with anything else keeps MRAID.
						if (!TextUtils.isEmpty(this.markup) && (this.markup.startsWith("<?xml") || this.markup.startsWith("<VAST") || this.markup.startsWith("<vast"))) {
							this.adFormat = MarkupType.VAST;
						}
					}
				} else {
					// With no adm entry the ad is treated as JSON and the landing page is pulled
					// from the response.
					adFormat = MarkupType.JSON;
					extractLinkFromResponse(holder, ad);
				}
				// A non-string value fails its cast here; the exception is logged and the fields
				// already assigned stay set.
				impressionId = (String) metadata.get("{% impression_id %}");
				// If the map has no creative id, creativeId stays null and the next loadData
				// parses the ad again.
				creativeId = (String) metadata.get("{% crid %}");
				appName = (String) metadata.get("{% app_name %}");
				videoLink = (String) metadata.get("{% video_link %}");
				description = (String) metadata.get("{% description %}");
				// Built last, so the JSON includes the landing page and the fields just read.
				if (adFormat == MarkupType.JSON) buildJsonData();
			} catch (Exception e) {
				Logger.log(e);
			}
		}
	}

	public final SearchHit<String> fetchResponse(ObjectType objectType, Object adapter) {
		RefStringConfigAdNetworksDetails details = this.config.getAdDetails();
		// The ad details config supplies the lookup key and path.
		return JsonValueExtractor.lookup(objectType, adapter, details.getKey(), details.getMd());
	}

	public final void extractLinkFromResponse(@NonNull SearchHit<String> holder, @NonNull Object adapter) {
		try {
			RefStringConfigAdNetworksDetails details = this.config.getLandingPageDetails();
			// An empty hit value causes a fresh lookup, which still uses the ad details config.
			if (holder.getValue() == null || holder.getValue().isEmpty()) {
				holder = fetchResponse(ObjectType.UNCACHEABLE, adapter);
				if (holder == null) return;
			}
			Object adm = holder.extract(adapter, details.getMd());
			if (adm == null) return;
			String postId = adm.toString();
			if (postId.isEmpty()) return;

			// The pattern is compiled from the config's regex on every call.
			Pattern pattern = Pattern.compile(details.getReg());
			Matcher matcher = pattern.matcher(postId);
			if (matcher.find()) {
				landingPage = matcher.group();
				// Example: a match link=abc& becomes abc, since the last character is cut and
				// link= removed; any failure here is swallowed and leaves landingPage unset.
				landingPage = landingPage.substring(0, landingPage.length() - 1).replace("link=", "");
			}
		} catch (Exception ignored) {
		}
	}

	@NonNull
	@Override
	public CreativeType getAdType() {
		// VIDEO only when a video link was parsed; a null or empty link gives UNKNOWN.
		return TextUtils.isEmpty(videoLink) ? CreativeType.UNKNOWN : CreativeType.VIDEO;
	}

	@NonNull
	@Override
	public String getCreativeId() {
		// Never null: a missing or empty id comes back as an empty string.
		if (TextUtils.isEmpty(this.creativeId)) return "";
		return this.creativeId;

	}

	@Override
	public String getMarkup() {
		return this.markup;
	}

	@Override
	public Object getData() {
		// JSON ads return the built JSONObject; MRAID and VAST ads return the markup string, which
		// may be null.
		return adFormat == MarkupType.JSON ? jsonData : markup;
	}

	@Override
	public String getRawAdm() {
		return this.markup;
	}

	@Override
	public void reset() {
		this.jsonData = null;
		this.markup = null;
		this.creativeId = null;
		this.impressionId = null;
		this.videoLink = null;
		this.description = null;
		this.appName = null;
		this.landingPage = null;
		this.adFormat = MarkupType.MRAID;
	}

	public final void buildJsonData() {
		// A new object is created each time; JSONObject.put with a null value removes the key, so
		// missing fields are absent.
		this.jsonData = new JSONObject();
		try {
			jsonData.put("landingPage", landingPage);
			jsonData.put("video_link", videoLink);
			jsonData.put("creativeId", creativeId);
			jsonData.put("impressionId", impressionId);
			jsonData.put("description", description);
			jsonData.put("appName", appName);
		} catch (JSONException e) {
			Logger.log(e);
		}
	}

	@Override
	public void load(@NonNull WeakReference<Object> adView) {
		// Behaves exactly like loadData, including skipping an already parsed creative.
		loadData(adView);
	}

	@Override
	public CreativeType getCreativeType() {
		return getAdType();
	}

	/** The ad's key: its creative id. */
	@NonNull
	public String getAdId() {
		return getCreativeId();
	}

	public String getImpressionId() {
		return this.impressionId;
	}

	public boolean isJsonFormat() {
		return adFormat == MarkupType.JSON;
	}

	public boolean isVastFormat() {
		return adFormat == MarkupType.VAST;
	}

	// The ad is read at once (ChartboostRewardedFactory picks the handler by the markup found).
	public void setAdReference(@NonNull WeakReference<Object> adReference) {
		loadData(adReference);
	}

	public boolean usesVastPlayer() {
		return isVastFormat();
	}

	public boolean usesMraidPlayer() {
		return adFormat == MarkupType.MRAID;
	}
}
