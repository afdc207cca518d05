/*
 * Holds the process-wide mediation configuration: per-network enablement and version-support JSON,
 * adapter descriptors parsed from a JSON array, an ad-size helper and an SPL manager, all read
 * from ConfigManager's config store. The constructor and reset both run the loaders, push the
 * support JSON to AdapterManager on a background task, and reload the helper and SPL data. reset
 * also first empties the two lazily filled caches. Callers reach the object through getInstance
 * and ask isSupported whether a network and format may be handled. They then fetch adapter objects
 * and format caches, each built on first request and kept in nested maps keyed by AdSdk, then
 * AdFormat.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.model.adapter.RefAdapterConfigDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig2 {

	/**
	 * Used by loadAdapters to turn the JSON text of each "adapters" array element into a
	 * RefAdapterConfigDetails.
	 */
	public final Gson gson = new com.google.gson.Gson();
	/**
	 * Filled lazily by createAdapter. An outer value may be null after getAdapterObject registers
	 * the SDK key, and an inner value may be null when the combination built nothing.
	 */
	public final Map<AdSdk, Map<AdFormat, Object>> adapterObjects = new HashMap<>();
	/**
	 * Same two-level layout as adapterObjects, filled by createFormatCache with objects built from
	 * the remote mediation config.
	 */
	public final Map<AdSdk, Map<AdFormat, FormatCache>> formatCaches = new HashMap<>();

	/**
	 * Lock for getInstance's double-checked creation; instance is volatile so threads that skip
	 * the lock still see a fully constructed object.
	 */
	public static final Object lock = new Object();
	public static volatile AdConfig2 instance;

	/**
	 * The "native_ad_support" object, holding an array per lowercase SDK name whose entries carry
	 * the ad_ver and sdk_ver strings that isSupported compares. It becomes an empty object when
	 * reading fails.
	 */
	public JSONObject nativeAdSupport;
	/**
	 * The "ad_supported" object, mapping lowercase SDK names to the booleans read by isSdkEnabled.
	 */
	public JSONObject adSupported;
	/**
	 * One descriptor per ad format, and a later array entry with the same format replaces an
	 * earlier one. Nothing clears this map, so a reload keeps formats that the new array lacks.
	 */
	public final Map<AdFormat, RefAdapterConfigDetails> adapterDetails = new HashMap<>();
	/**
	 * True when nativeAdSupport is null or has no keys; recomputed only by updateNativeFlag and
	 * handed to AdapterManager.setup through scheduleRefresh.
	 */
	public boolean nativeSupportEmpty = true;
	public AdSizeConfig helper;
	public SplManager splManager;

	public AdConfig2() {
		loadNativeAdSupport();
		loadAdSupported();
		loadAdapters();
		scheduleRefresh(nativeSupportEmpty);
		updateNativeFlag();
		initHelper();
		loadSpl();
	}

	/**
	 * Creates the size helper once and reloads its data on every call, so reset refreshes sizes
	 * without replacing the object that getAdSizes returns.
	 */
	public final void initHelper() {
		if (helper == null) {
			helper = new AdSizeConfig();
		}
		helper.load();
	}

	// Hands the loaded support configuration to the adapter manager in the background.
	public final void scheduleRefresh(boolean nativeAdSupport) {
		// The flag is captured when the task is scheduled. applyToSdkConfig reads nativeAdSupport
		// and adSupported only when the task runs, so a reload that lands before then is what
		// AdapterManager receives.
		TaskExecutor.getInstance().execute(() -> applyToSdkConfig(nativeAdSupport));
	}

	public final void loadAdSupported() {
		// Any exception leaves an empty object, so isSdkEnabled then reports every SDK as disabled
		// instead of failing.
		try {
			adSupported = ConfigManager.INSTANCE.getConfigStore().getJsonObject("ad_supported");
		} catch (Exception e) {
			adSupported = new JSONObject();
			Logger.logError(e);
		}
	}

	public final void loadAdapters() {
		try {
			// Only JSONException is caught: it ends the loop early, keeps the descriptors already
			// stored, and lets other exception types reach the caller.
			JSONArray sdkArray = ConfigManager.INSTANCE.getConfigStore().getJsonArray("adapters");
			for (int i = 0; i < sdkArray.length(); i++) {
				Object entry = sdkArray.get(i);
				RefAdapterConfigDetails refAdapterConfigDetails = gson.fromJson(entry.toString(), RefAdapterConfigDetails.class);
				// Keyed by the format Gson reads from the element, so two elements with the same
				// format keep only the later one.
				adapterDetails.put(refAdapterConfigDetails.getAdFormat(), refAdapterConfigDetails);
			}
		} catch (JSONException e) {
			Logger.logError(e);
		}
	}


	public final void loadNativeAdSupport() {
		try {
			// Same fallback as loadAdSupported; an empty object here makes updateNativeFlag set
			// nativeSupportEmpty.
			nativeAdSupport = ConfigManager.INSTANCE.getConfigStore().getJsonObject("native_ad_support");
		} catch (Exception e) {
			nativeAdSupport = new JSONObject();
			Logger.logError(e);
		}
	}

	public final void loadSpl() {
		// SplManager is created once and receives the current "spl" array on every call; unlike
		// the other loaders, no exception is caught here.
		if (splManager == null) {
			splManager = new SplManager();
		}
		JSONArray splObject = ConfigManager.INSTANCE.getConfigStore().getJsonArray("spl");
		splManager.setConfig(splObject);
	}

	public boolean hasAdapters() {
		// True once loadAdapters has stored at least one descriptor; isSupported includes this
		// value in its unsupported-network report.
		return adapterDetails.size() > 0;
	}

	/**
	 * Empties both lazy caches so the next getAdapterObject or getFormatCache builds objects from
	 * the reloaded configs. The flag is recomputed before scheduleRefresh, so the background push
	 * gets the new value.
	 */
	public void reset() {
		adapterObjects.clear();
		formatCaches.clear();
		loadNativeAdSupport();
		loadAdSupported();
		loadAdapters();
		updateNativeFlag();
		scheduleRefresh(nativeSupportEmpty);
		initHelper();
		loadSpl();
	}

	public static AdConfig2 getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AdConfig2();
				}
			}
		}
		return instance;
	}


	public final JSONObject getRemoteSdkConfig(AdSdk adSdk) {
		// Remote mediation config for the SDK, the input to every FormatCache that
		// createFormatCache builds.
		return ConfigManager.INSTANCE.getSdkConfig().getMediationConfig(adSdk);
	}

	public final JSONObject getLocalSdkConfig(AdSdk adSdk) {
		// Local per-SDK config, the input to every adapter that createAdapter builds.
		return ConfigManager.INSTANCE.getSdkConfig().getAdSdkConfig(adSdk);
	}

	public long getRefreshIntervalMillis() {
		// Converts hours to milliseconds at 3,600,000 per hour, so 24 hours gives 86,400,000. The
		// L on the last factor makes that final multiplication long.
		return ConfigManager.INSTANCE.getBlockListConfig().getRefreshHours() * 60 * 60 * 1000L;
	}

	public final void updateNativeFlag() {
		// length() counts keys, so an empty {} sets the flag just as null does.
		nativeSupportEmpty = nativeAdSupport == null || nativeAdSupport.length() < 1;
	}

	public long getCacheExpiryMillis() {
		// Converts days to milliseconds at 86,400,000 per day, so 7 days gives 604,800,000.
		return ConfigManager.INSTANCE.getBlockListConfig().getCacheDays() * 24 * 60 * 60 * 1000L;
	}

	public int getMaxStats() {
		// Value stored under dp_max_stats, with 5 passed to the store as the default.
		return ConfigManager.INSTANCE.getConfigStore().getInt("dp_max_stats", 5);
	}

	@NonNull
	public String getAdapterVersion(AdSdk adSdk) {
		return AdapterManager.INSTANCE.getVersion(adSdk);
	}

	public void setMismatchListener(@NonNull AdapterMismatchListener listener) {
		AdapterManager.INSTANCE.setAdapterMismatchListener(listener);
	}

	/**
	 * The SDK key is first registered with a null value. A missing inner map or format key then
	 * sends the call to createAdapter, which builds and stores the object. A stored null is
	 * returned as is, but combinations that createAdapter rejects early are never stored and are
	 * retried on each call.
	 */
	public Object getAdapterObject(AdSdk sdk, AdFormat adFormat) {
		if (!adapterObjects.containsKey(sdk)) {
			adapterObjects.put(sdk, null);
		}

		if (adapterObjects.get(sdk) == null || !adapterObjects.get(sdk).containsKey(adFormat)) {
			return createAdapter(sdk, adFormat);
		}

		return adapterObjects.get(sdk).get(adFormat);
	}

	/**
	 * Same lookup as getAdapterObject for format caches. Formats without a cache class are stored
	 * as null and returned as null afterwards.
	 */
	public FormatCache getFormatCache(AdSdk sdk, AdFormat adFormat) {
		if (!formatCaches.containsKey(sdk)) {
			formatCaches.put(sdk, null);
		}

		if (formatCaches.get(sdk) == null || !formatCaches.get(sdk).containsKey(adFormat)) {
			return createFormatCache(sdk, adFormat);
		}

		return formatCaches.get(sdk).get(adFormat);
	}

	public boolean isSdkEnabled(AdSdk sdk) {
		// A null object and a missing or false key both count as disabled.
		if (adSupported == null) return false;
		return adSupported.optBoolean(sdk.getLowerCaseName(), false);
	}

	/**
	 * Passes two gates: the SDK must be enabled in adSupported, then some entry in its
	 * native_ad_support array must pass both version comparisons.
	 */
	public boolean isSupported(AdSdk sdk, AdFormat adFormat) {
		if (!isSdkEnabled(sdk)) {
			if (AdSdkConfigHolder.isDebugEnabled()) {
				Logger.log("Ad Network[" + sdk.getDisplayName() + "+ Ad Format[" + adFormat + "] is disabled!");
			}
			return false;
		}

		final JSONArray sdkArray = nativeAdSupport.optJSONArray(sdk.getLowerCaseName());
		// With no array for the SDK, this returns false at once and skips the report sent further
		// down.
		if (sdkArray == null) return false;
		String sdkVersion = getAdapterVersion(sdk);
		for (int i = 0; i < sdkArray.length(); i++) {
			JSONObject jsonObject = sdkArray.optJSONObject(i);
			if (jsonObject != null) {
				// Both comparisons must be non-negative: the entry's ad_ver against the installed
				// adapter version, and the literal 2.22.1 against the entry's sdk_ver. Missing
				// keys read as 99999, and elements that are not objects are skipped.
				if (AppStoreIdHelper.compareVersions(jsonObject.optString("ad_ver", "99999"), sdkVersion) >= 0 && AppStoreIdHelper.compareVersions("2.22.1", jsonObject.optString("sdk_ver", "99999")) >= 0) {
					return true;
				}
			}
		}

		// Reached only when the SDK has entries and none passes; the result object carries the SDK
		// and format into the report.
		AdResult2 adResult = new AdResult2("", sdk);
		adResult.setFormat(adFormat);

		ReportSender.report(ReportType.AD_NETWORK_NOT_SUPPORTED,
				"Do not support Ad Network: " + sdk.getDisplayName() +
						"\nWith Version: " + sdkVersion + "\nOn AH Version: 2.22.1" +
						"\nAd Format: " + adFormat +
						"\nIs Fresh Install: " + AdSdkConfigHolder.isFreshInstall() +
						"\nIs Initialization Done: " + AdSdkConfigHolder.isInitializationDone() +
						"\nAdapter Loaded? " + AdConfig2.getInstance().hasAdapters(), adResult);

		if (AdSdkConfigHolder.isDebugEnabled()) {
			Logger.log("Version of Ad Network[" + sdk.getDisplayName() + "] with Ad Format[" + adFormat + "] is not supported!");
		}
		return false;
	}

	public @Nullable Pattern getPattern() {
		return splManager.getPattern();
	}

	/**
	 * Maps an adapter name to an SDK through the descriptor stored for the format. A null or empty
	 * name, or a format with no descriptor, gives NONE.
	 */
	public AdSdk getSdkByAdapterName(AdSdk adSdk, @Nullable String adapterName, @NonNull AdFormat adFormat) {
		if (TextUtils.isEmpty(adapterName)) return AdSdk.NONE;
		if (adapterDetails.containsKey(adFormat)) {
			AdSdk sdkByAdapterName = adapterDetails.get(adFormat).getAdSdkByAdapterName(adapterName);
			// AdMob and GAM share adapters, so the caller's own SDK wins between the two.
			if (adSdk == AdSdk.ADMOB && sdkByAdapterName == AdSdk.GAM) {
				return adSdk;
			}
			if (adSdk == AdSdk.GAM && sdkByAdapterName == AdSdk.ADMOB) {
				return adSdk;
			}
			// For every other pairing, whatever the descriptor resolves for the name is returned
			// unchanged.
			return sdkByAdapterName;
		}
		return AdSdk.NONE;
	}

	private void applyToSdkConfig(boolean refreshed) {
		// Runs on the executor thread and reads both JSON fields at that moment.
		AdapterManager.INSTANCE.setup(nativeAdSupport, adSupported, refreshed);
	}

	public AdSizeConfig getAdSizes() {
		// Set by initHelper during construction, so it is non-null once getInstance returns.
		return helper;
	}


	@Nullable
	public final FormatCache createFormatCache(AdSdk adSdk, AdFormat adFormat) {
		FormatCache formatCache = null;
		switch (adFormat) {
			case BANNER:
				formatCache = new BannerCache(getRemoteSdkConfig(adSdk));
				break;
			case INTERSTITIAL:
				formatCache = new InterstitialCache(getRemoteSdkConfig(adSdk));
				break;
			case REWARDED:
			case REWARDED_INTERSTITIAL:
				formatCache = new RewardedCache(getRemoteSdkConfig(adSdk));
				break;
			case NATIVE:
				formatCache = new NativeCache(getRemoteSdkConfig(adSdk));
				break;
		}

		// Creates the inner map on first use for the SDK, since getFormatCache may have left a
		// null value there.
		if (formatCaches.get(adSdk) == null) {
			formatCaches.put(adSdk, new HashMap<>());
		}
		formatCaches.get(adSdk).put(adFormat, formatCache);
		return formatCache;
	}

	@Nullable
	public final Object createAdapter(AdSdk adSdk, AdFormat adFormat) {
		Object adapter = null;
		switch (adSdk) {
			case ADMOB:
				switch (adFormat) {
					case BANNER:
						adapter = new AdMobBannerConfig(getLocalSdkConfig(AdSdk.ADMOB));
						break;
					case REWARDED:
						adapter = new AdMobRewardedConfig(getLocalSdkConfig(AdSdk.ADMOB));
						break;
					case NATIVE:
						adapter = new AdMobNativeConfig(getLocalSdkConfig(AdSdk.ADMOB));
						break;
					case INTERSTITIAL:
						adapter = new AdMobInterstitialConfig(getLocalSdkConfig(AdSdk.ADMOB));
						break;
					case REWARDED_INTERSTITIAL:
						adapter = new AdMobRewardedInterstitialConfig(getLocalSdkConfig(AdSdk.ADMOB));
						break;
					default:
						return null;
				}
				break;
			case ADCOLONY:
				switch (adFormat) {
					case BANNER:
						adapter = new ViewAdConfig(getLocalSdkConfig(AdSdk.ADCOLONY));
						break;
					case REWARDED:
						adapter = new AdColonyRewardedConfig(getLocalSdkConfig(AdSdk.ADCOLONY));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialAdConfig(getLocalSdkConfig(AdSdk.ADCOLONY));
						break;
					default:
						return null;
				}
				break;
			case MESON:
				switch (adFormat) {
					case BANNER:
						adapter = new BannerAdConfig(getLocalSdkConfig(AdSdk.MESON));
						break;
					case REWARDED:
						adapter = new MesonRewardedConfig(getLocalSdkConfig(AdSdk.MESON));
						break;
					case INTERSTITIAL:
						adapter = new MesonInterstitialConfig(getLocalSdkConfig(AdSdk.MESON));
						break;
					case NATIVE:
						// Native breaks out with adapter still null, so a null is cached for this
						// combination, unlike the default case, which stores nothing.
						break;
					default:
						return null;
				}
				break;
			case CHARTBOOST:
				switch (adFormat) {
					case BANNER:
						adapter = new ChartboostBannerConfig(getLocalSdkConfig(AdSdk.CHARTBOOST));
						break;
					case REWARDED:
						adapter = new ChartboostAdConfig(getLocalSdkConfig(AdSdk.CHARTBOOST));
						break;
					case INTERSTITIAL:
						adapter = new ChartboostInterstitialConfig(getLocalSdkConfig(AdSdk.CHARTBOOST));
						break;
					default:
						return null;
				}
				break;
			case VUNGLE:
				switch (adFormat) {
					case BANNER:
						adapter = new VungleBannerConfig(getLocalSdkConfig(AdSdk.VUNGLE));
						break;
					case REWARDED:
						adapter = new VungleRewardedConfig(getLocalSdkConfig(AdSdk.VUNGLE));
						break;
					case INTERSTITIAL:
						adapter = new VungleInterstitialConfig(getLocalSdkConfig(AdSdk.VUNGLE));
						break;
					case NATIVE:
						adapter = new VungleNativeConfig(getLocalSdkConfig(AdSdk.VUNGLE));
						break;
					default:
						return null;
				}
				break;
			case FACEBOOK:
				switch (adFormat) {
					case BANNER:
						adapter = new BannerNetworkConfig(getLocalSdkConfig(AdSdk.FACEBOOK));
						break;
					case REWARDED:
						adapter = new FacebookRewardedConfig(getLocalSdkConfig(AdSdk.FACEBOOK));
						break;
					case NATIVE:
						adapter = new FacebookNativeConfig(getLocalSdkConfig(AdSdk.FACEBOOK));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialConfig(getLocalSdkConfig(AdSdk.FACEBOOK));
						break;
					default:
						return null;
				}
				break;
			case UNITY:
				switch (adFormat) {
					case BANNER:
						adapter = new AdConfigParser2(getLocalSdkConfig(AdSdk.UNITY));
						break;
					case REWARDED:
						adapter = new UnityRewardedConfig(getLocalSdkConfig(AdSdk.UNITY));
						break;
					case INTERSTITIAL:
						adapter = new UnityConfig(getLocalSdkConfig(AdSdk.UNITY));
						break;
					default:
						return null;
				}
				break;
			case PANGLE:
				switch (adFormat) {
					case BANNER:
						adapter = new PangleBannerConfig(getLocalSdkConfig(AdSdk.PANGLE));
						break;
					case REWARDED:
						adapter = new RewardedUrlsConfig(getLocalSdkConfig(AdSdk.PANGLE));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialUrlConfig(getLocalSdkConfig(AdSdk.PANGLE));
						break;
					case NATIVE:
						adapter = new PangleNativeConfig(getLocalSdkConfig(AdSdk.PANGLE));
						break;
					default:
						return null;
				}
				break;
			case IRONSOURCE:
				switch (adFormat) {
					case BANNER:
						adapter = new IronSourceBannerConfig(getLocalSdkConfig(AdSdk.IRONSOURCE));
						break;
					case REWARDED:
						adapter = new IronSourceRewardedConfig(getLocalSdkConfig(AdSdk.IRONSOURCE));
						break;
					case INTERSTITIAL:
						adapter = new IronSourceInterstitialAdapter(getLocalSdkConfig(AdSdk.IRONSOURCE));
						break;
					default:
						return null;
				}
				break;
			case INMOBI:
				switch (adFormat) {
					case BANNER:
						adapter = new InMobiBannerConfig(getLocalSdkConfig(AdSdk.INMOBI));
						break;
					case REWARDED:
						adapter = new RewardedConfig(getLocalSdkConfig(AdSdk.INMOBI));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialConfig3(getLocalSdkConfig(AdSdk.INMOBI));
						break;
					case NATIVE:
						adapter = new InMobiNativeConfig(getLocalSdkConfig(AdSdk.INMOBI));
						break;
					default:
						return null;
				}
				break;
			case FYBER:
				switch (adFormat) {
					case BANNER:
						adapter = new FyberBannerConfig(getLocalSdkConfig(AdSdk.FYBER));
						break;
					case REWARDED:
						adapter = new FyberRewardedConfig(getLocalSdkConfig(AdSdk.FYBER));
						break;
					case INTERSTITIAL:
						adapter = new FyberInterstitialConfig(getLocalSdkConfig(AdSdk.FYBER));
						break;
					default:
						return null;
				}
				break;
			case AMAZON:
				switch (adFormat) {
					case BANNER:
						adapter = new AmazonBannerConfig(getLocalSdkConfig(AdSdk.AMAZON));
						break;
					default:
						return null;
				}
				break;
			case APPLOVIN:
			// Both constants share this branch and read the first constant's local config; the
			// object is still stored under the SDK that was requested.
			case MAX:
				switch (adFormat) {
					case BANNER:
						adapter = new AdNetworkConfig4(getLocalSdkConfig(AdSdk.APPLOVIN));
						break;
					case REWARDED:
						adapter = new RewardedPlayerAdapter(getLocalSdkConfig(AdSdk.APPLOVIN));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialConfig2(getLocalSdkConfig(AdSdk.APPLOVIN));
						break;
					case NATIVE:
						adapter = new AppLovinNativeConfig(getLocalSdkConfig(AdSdk.APPLOVIN));
						break;
					default:
						return null;
				}
				break;
			case GAM:
				switch (adFormat) {
					case BANNER:
						adapter = new GamBannerConfig(getLocalSdkConfig(AdSdk.GAM));
						break;
					case REWARDED:
						adapter = new GamRewardedConfig(getLocalSdkConfig(AdSdk.GAM));
						break;
					case NATIVE:
						adapter = new GamNativeConfig(getLocalSdkConfig(AdSdk.GAM));
						break;
					case INTERSTITIAL:
						adapter = new InterstitialAdConfig2(getLocalSdkConfig(AdSdk.GAM));
						break;
					case REWARDED_INTERSTITIAL:
						adapter = new GamRewardedInterstitialAd(getLocalSdkConfig(AdSdk.GAM));
						break;
					default:
						return null;
				}
				break;
			case PREBID:
				switch (adFormat) {
					case BANNER:
						adapter = new PrebidBannerConfig(getLocalSdkConfig(AdSdk.PREBID));
						break;
					case REWARDED:
						adapter = new PrebidRewardedConfig(getLocalSdkConfig(AdSdk.PREBID));
						break;
					case INTERSTITIAL:
						adapter = new PrebidInterstitialConfig(getLocalSdkConfig(AdSdk.PREBID));
						break;
					case NATIVE:
						adapter = new PrebidNativeConfig(getLocalSdkConfig(AdSdk.PREBID));
						break;
					default:
						return null;
				}
				break;
			case BIGO_ADS:
				switch (adFormat) {
					case BANNER:
						adapter = new BigoBannerConfig(getLocalSdkConfig(AdSdk.BIGO_ADS));
						break;
					case REWARDED:
						adapter = new BigoConfig2(getLocalSdkConfig(AdSdk.BIGO_ADS));
						break;
					case NATIVE:
						adapter = new NativeAdConfig2(getLocalSdkConfig(AdSdk.BIGO_ADS));
						break;
					case INTERSTITIAL:
						adapter = new BigoConfig(getLocalSdkConfig(AdSdk.BIGO_ADS));
						break;
					default:
						return null;
				}
				break;
			case YANDEX:
				switch (adFormat) {
					case BANNER:
						adapter = new YandexBannerConfig(getLocalSdkConfig(AdSdk.YANDEX));
						break;
					case REWARDED:
						adapter = new YandexConfig2(getLocalSdkConfig(AdSdk.YANDEX));
						break;
					case INTERSTITIAL:
						adapter = new YandexConfig(getLocalSdkConfig(AdSdk.YANDEX));
						break;
					default:
						return null;
				}
				break;
			case MINTEGRAL:
				switch (adFormat) {
					case BANNER:
						adapter = new MintegralBannerConfig(getLocalSdkConfig(AdSdk.MINTEGRAL));
						break;
					case REWARDED:
						adapter = new MintegralRewardedConfig(getLocalSdkConfig(AdSdk.MINTEGRAL));
						break;
					case INTERSTITIAL:
						adapter = new MintegralInterstitialConfig(getLocalSdkConfig(AdSdk.MINTEGRAL));
						break;
					case NATIVE:
						adapter = new MintegralNativeConfig(getLocalSdkConfig(AdSdk.MINTEGRAL));
						break;
					default:
						return null;
				}
				break;
			case MYTARGET:
				switch (adFormat) {
					case BANNER:
						adapter = new BannerAdConfig2(getLocalSdkConfig(AdSdk.MYTARGET));
						break;
					case REWARDED:
						adapter = new MyTargetRewardedConfig(getLocalSdkConfig(AdSdk.MYTARGET));
						break;
					case INTERSTITIAL:
						adapter = new BaseAdConfigInterstitial(getLocalSdkConfig(AdSdk.MYTARGET));
						break;
					case NATIVE:
						adapter = new MyTargetNativeConfig(getLocalSdkConfig(AdSdk.MYTARGET));
						break;
					default:
						return null;
				}
				break;
			case BID_MACHINE:
				switch (adFormat) {
					case BANNER:
					case NATIVE:
						// Passes the lowercased format name, so BANNER gives "banner" and NATIVE
						// gives "native". Rewarded below reuses the interstitial class with
						// "rewarded".
						adapter = new AdNetworkConfig3(getLocalSdkConfig(AdSdk.BID_MACHINE), adFormat.name().toLowerCase());
						break;
					case INTERSTITIAL:
						adapter = new BidMachineInterstitialConfig(getLocalSdkConfig(AdSdk.BID_MACHINE), adFormat.name().toLowerCase());
						break;
					case REWARDED:
						adapter = new BidMachineInterstitialConfig(getLocalSdkConfig(AdSdk.BID_MACHINE), "rewarded");
						break;
					default:
						return null;
				}
				break;
			case MOLOCO:
				switch (adFormat) {
					case INTERSTITIAL:
						adapter = new InterstitialAdConfig3(getLocalSdkConfig(AdSdk.MOLOCO));
						break;
					case REWARDED:
						adapter = new MolocoRewardedConfig(getLocalSdkConfig(AdSdk.MOLOCO));
						break;
					default:
						return null;
				}
				break;
			default:
				return null;
		}

		// Same lazy inner-map creation as createFormatCache; the new object overwrites any earlier
		// one for the format.
		if (adapterObjects.get(adSdk) == null) {
			adapterObjects.put(adSdk, new HashMap<>());
		}
		adapterObjects.get(adSdk).put(adFormat, adapter);
		return adapter;
	}

}
