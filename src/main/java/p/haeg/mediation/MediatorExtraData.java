package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * What the mediation reports about an ad: the mediation SDK, the ad network that served it (the
 * mediation itself until told otherwise), the ad object, format, unit id, and the ad info and
 * callback name it came with.
 */
public class MediatorExtraData {
    @NonNull
    private AdSdk mediatorSdk;
    @NonNull
    private AdSdk adNetworkSdk;
    @Nullable
    private final Object adObject;
    @NonNull
    private AdFormat adFormat;
    @Nullable
    private String adUnitId;
    @Nullable
    private String placementId;
    @Nullable
    private String mediationUnitId;
    @Nullable
    private String creativeId;
    @Nullable
    private String requestId;
    @Nullable
    private String mediatorVersion;
    private boolean inAppBidding;
    @Nullable
    private String adId;
    @Nullable
    private AdSize2 adSize;
    @Nullable
    private Map<?, ?> adInfo;
    @Nullable
    private String methodName;
    @Nullable
    private android.os.Bundle serverParameters;

    public MediatorExtraData(@NonNull AdSdk mediatorSdk, @Nullable Object adObject, @NonNull AdFormat adFormat, @Nullable String adUnitId) {
        this.mediatorSdk = mediatorSdk;
        this.adNetworkSdk = mediatorSdk;
        this.adObject = adObject;
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
    }

    @NonNull
    public AdSdk getMediatorSdk() {
        return mediatorSdk;
    }

    @NonNull
    public AdSdk getAdNetworkSdk() {
        return adNetworkSdk;
    }

    public void setAdNetworkSdk(@NonNull AdSdk adNetworkSdk) {
        this.adNetworkSdk = adNetworkSdk;
    }

    @Nullable
    public Object getAdObject() {
        return adObject;
    }

    @NonNull
    public AdFormat getAdFormat() {
        return adFormat;
    }

    @Nullable
    public Object getAdContainerView() {
        return getAdView();
    }

    @Nullable
    public String getMediatorInfo() {
        return getMediatorVersion();
    }

    @NonNull
    public String getNetworkName() {
        return getAdNetworkSdk().name();
    }

    @NonNull
    public String getAdType() {
        return adFormat.name();
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public Map<?, ?> getAdInfo() {
        return adInfo;
    }

    /** The ad info the mediation passed with the ad, and the format it was passed for. */
    public void setAdInfo(@Nullable Map<?, ?> adInfo, @NonNull AdFormat adFormat) {
        this.adInfo = adInfo;
        this.adFormat = adFormat;
    }

    @Nullable
    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(@Nullable String methodName) {
        this.methodName = methodName;
    }

    public void setAdUnitId(@Nullable String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The network's own placement (as opposed to the mediation's ad unit). */
    @Nullable
    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(@Nullable String placementId) {
        this.placementId = placementId;
    }

    /** The mediation's unit the network's ad was served for. */
    @Nullable
    public String getMediationUnitId() {
        return mediationUnitId;
    }

    public void setMediationUnitId(@Nullable String mediationUnitId) {
        this.mediationUnitId = mediationUnitId;
    }

    @Nullable
    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(@Nullable String creativeId) {
        this.creativeId = creativeId;
    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    @Nullable
    public String getMediatorVersion() {
        return mediatorVersion;
    }

    public void setMediatorVersion(@Nullable String mediatorVersion) {
        this.mediatorVersion = mediatorVersion;
    }

    /** True when the ad came through the mediator's in-app bidding. */
    public boolean isInAppBidding() {
        return inAppBidding;
    }

    public void setInAppBidding(boolean inAppBidding) {
        this.inAppBidding = inAppBidding;
    }

    /** The ad's id as the mediation knows it. */
    @Nullable
    public String getAdId() {
        return adId;
    }

    public void setAdId(@Nullable String adId) {
        this.adId = adId;
    }

    public void setAdSize(@Nullable AdSize2 adSize) {
        this.adSize = adSize;
    }

    /** The ad's size as loaded, or the format's default size from the SDK config. */
    @NonNull
    public AdSize2 getAdSize(@NonNull AdFormat format) {
        return adSize != null ? adSize : new AdSize2(format);
    }

    /** The network that served the ad, as the network-specific wrappers name it. */
    @NonNull
    public AdSdk getNetworkSdk() {
        return adNetworkSdk;
    }

    @NonNull
    public AdSdk getSdk() {
        return adNetworkSdk;
    }

    @NonNull
    public AdSdk getMediationSdk() {
        return adNetworkSdk;
    }

    @NonNull
    public AdSdk getAdSdk() {
        return adNetworkSdk;
    }

    public void setNetworkSdk(@NonNull AdSdk adNetworkSdk) {
        this.adNetworkSdk = adNetworkSdk;
    }

    /** The ad instance the mediation handed over (the ad object). */
    @Nullable
    public Object getAdInstance() {
        return adObject;
    }

    /** The parameters the mediation's server gave the network's adapter for this ad. */
    @Nullable
    public android.os.Bundle getServerParameters() {
        return serverParameters;
    }

    public void setServerParameters(@Nullable android.os.Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    /** The ad object; for a banner it is the banner's view. */
    @Nullable
    public Object getAdView() {
        return adObject;
    }

    @NonNull
    public AdSize2 getAdInfo(@NonNull AdFormat format) {
        return getAdSize(format);
    }

    @NonNull
    public AdSize2 getFactor(@NonNull AdFormat format) {
        return getAdSize(format);
    }

    @Nullable
    public String getUnitId() {
        return adUnitId;
    }

    @Nullable
    public String getMediationId() {
        return mediationUnitId;
    }

    @Nullable
    public String getPlacementName() {
        return placementId;
    }

    public void setPlacementName(@Nullable String placementName) {
        this.placementId = placementName;
    }

    /**
     * The mediation's id for the ad, when the wrapper asking is the one for the network that served
     * it (networkSdk) through this data's mediation or network (adSdk); null otherwise.
     */
    @Nullable
    public String getAdKey(@NonNull AdSdk networkSdk, @NonNull AdSdk adSdk) {
        return networkSdk == adNetworkSdk && (adSdk == adNetworkSdk || adSdk == mediatorSdk) ? adId : null;
    }

    @Nullable
    public String buildKey(@NonNull AdSdk networkSdk, @NonNull AdSdk adSdk) {
        return getAdKey(networkSdk, adSdk);
    }

    @Nullable
    public String resolveName(@NonNull AdSdk networkSdk, @NonNull AdSdk adSdk) {
        return getAdKey(networkSdk, adSdk);
    }

    @Nullable
    public String getCreativeType(@NonNull AdSdk networkSdk, @NonNull AdSdk adSdk) {
        return getAdKey(networkSdk, adSdk);
    }

    /** Drops what the mediation passed with the ad once its wrapper is released. */
    public void release() {
        adInfo = null;
        adSize = null;
    }

    public void clear() {
        release();
    }

    // The ad's format under the name the Prebid handlers read it.
    @NonNull
    public AdFormat getMediatorFormat() {
        return getAdFormat();
    }

    /** The placement the direct mediation passed (its config id, else its app key), as XMediator's verifier names it. */
    public void setSessionId(@Nullable String sessionId) {
        setPlacementId(sessionId);
    }

    /**
     * The key a mediation's adapter keeps its loaded ads under (the network's unit id the mediation
     * passed, else the mediation's own ad unit), as the object providers look the ad up.
     */
    @Nullable
    public String getPlacementKey() {
        return mediationUnitId != null ? mediationUnitId : adUnitId;
    }

    @Nullable
    public String getMediatorNetworkName() {
        return getPlacementKey();
    }

    // The mediation's server parameters under the names the AppLovin handlers read them.
    @Nullable
    public android.os.Bundle getExtras() {
        return getServerParameters();
    }

    @Nullable
    public String getExtra(@NonNull String key) {
        android.os.Bundle extras = getServerParameters();
        return extras != null ? extras.getString(key) : null;
    }

    @Nullable
    public String getExtraValue(@NonNull String key) {
        return getExtra(key);
    }

    // The request's seventh datum (the mediation's ad unit) under the names the Nimbus and Prebid
    // handlers pass it to AdRequestParams.
    @Nullable
    public String getEnabledComponents() {
        return getAdUnitId();
    }

    @Nullable
    public String getIabConsentData() {
        return getAdUnitId();
    }

    // The mediation's ad object under the names the Prebid interstitial handlers report it as
    // consumed by the user when shown.
    @Nullable
    public Object getDetails() {
        return getAdObject();
    }

    @Nullable
    public Object getForceCloseSettings() {
        return getAdObject();
    }

    /** The ad object under the name the AdColony banner handler passes it. */
    @Nullable
    public Object getAd() {
        return adObject;
    }

    // release() under the name the myTarget session calls it.
    public void clearAdState() {
        release();
    }

    /** The mediation's server parameters under the name the Mintegral interstitial handler reads them. */
    @Nullable
    public android.os.BaseBundle getBundle() {
        return getServerParameters();
    }

    /** The mediation adapter's version under the name the Moloco rewarded handler reads it. */
    @Nullable
    public String getMediatorAdapterVersion() {
        return getMediatorVersion();
    }

    // The request's seventh datum (the mediation's ad unit) under the name the Prebid banner handler passes it.
    @Nullable
    public String getMediatorId() {
        return getAdUnitId();
    }

    // The request's data under the names the Prebid GAM handlers pass it to AdRequestParams: the
    // mediation's ad unit and its version.
    @Nullable
    public String getMediatorUnitId() {
        return getAdUnitId();
    }

    @Nullable
    public String getMediatorSdkVersion() {
        return getMediatorVersion();
    }

    /** The placement the direct mediation passed, read back under the name setSessionId sets it. */
    @Nullable
    public String getSessionId() {
        return getPlacementId();
    }

    /** The ad's format under the name the ironSource contents read it. */
    @NonNull
    public AdFormat getFormat() {
        return adFormat;
    }

    /**
     * A value the mediation passed with the ad (e.g. "placement_id"): from its ad info, else from the
     * network adapter's server parameters; null when neither has it.
     */
    @Nullable
    public String getValue(@NonNull String key) {
        Object value = adInfo != null ? adInfo.get(key) : null;
        if (value == null && serverParameters != null) {
            value = serverParameters.get(key);
        }
        return value != null ? value.toString() : null;
    }

    // The mediation and its ad unit under the names the Unity interstitial handler passes them on.
    @NonNull
    public AdSdk getTimeoutMillis() {
        return mediatorSdk;
    }

    @Nullable
    public String getRetryCount() {
        return adUnitId;
    }

    /** The ad's id (setAdId), as Meson's interstitial verifier names it. */
    public void setAdObject(@Nullable String adId) {
        setAdId(adId);
    }

    /** The ad's id (setAdId), as Meson's rewarded verifier passes it. */
    public void setAdInfo(@Nullable Object adId) {
        setAdId(adId == null ? null : adId.toString());
    }

    // The mediator adapters' data for a network whose ad carries no unit id.
    public MediatorExtraData(@NonNull AdSdk mediatorSdk, @Nullable Object adObject, @NonNull AdFormat adFormat) {
        this(mediatorSdk, adObject, adFormat, null);
    }

    // The ad's size as the GAM banner mediator adapter (GamBannerAd2) sets it.
    public void setFactor(@Nullable AdSize2 factor) {
        setAdSize(factor);
    }

    // The mediation the ad came through, as the Pangle mediator adapters set it.
    public void setMediatorSdk(@NonNull AdSdk mediatorSdk) {
        this.mediatorSdk = mediatorSdk;
    }

    // The network that served the ad, as the myTarget banner mediator adapter sets it.
    public void setAdSdk(@NonNull AdSdk adSdk) {
        setAdNetworkSdk(adSdk);
    }

    // The SDK of the handler the loader factory built for the ad (AdLoaderFactory.createAdLoader).
    public void updateAdSdk(@NonNull AdSdk adSdk) {
        setAdNetworkSdk(adSdk);
    }

    // ironSource's instance id of the ad (its placement), as the ironSource rewarded resolver reads it.
    public String getInstanceId() {
        return getPlacementId();
    }

    // A value of the ad's info or the mediation's server parameters (= getValue), as the Fyber interstitial reads its spot id.
    public String getParameter(@NonNull String key) {
        return getValue(key);
    }

    // The MAX mediator adapters' names: the serving network's placement, and the ad info for the
    // data's own format.
    public void setNetworkPlacement(@Nullable String networkPlacement) {
        setPlacementId(networkPlacement);
    }

    public void setAdInfo(@Nullable Map<?, ?> adInfo) {
        setAdInfo(adInfo, adFormat);
    }

    // The markup a Prebid-rendered ad was loaded with (the Prebid banner mediator adapter sets it).
    @Nullable
    private String markup;

    @Nullable
    public String getMarkup() {
        return markup;
    }

    public void setMarkup(@Nullable String markup) {
        this.markup = markup;
    }

    // The loaded banner's size (setAdSize), as the Prebid banner mediator adapter sets it.
    public void updateAdSize(@Nullable AdSize2 adSize) {
        setAdSize(adSize);
    }
}
