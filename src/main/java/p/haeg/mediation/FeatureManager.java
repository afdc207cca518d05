package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The verification features of one ad: what it was requested with, its network's format config
 * (AdConfig2's adapter object for the network and format). The features this version holds end
 * with their ad: the show, the close and the release have nothing further to finish.
 */
public class FeatureManager {
    @NonNull
    private final AdRequestParams requestParams;
    public FeatureManager(@NonNull AdRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @NonNull
    public AdRequestParams getAdSession() {
        return requestParams;
    }

    /** The network's config for this format; null while the SDK config holds none. */
    @Nullable
    public Object getConfig() {
        return AdConfig2.getInstance().getAdapterObject(requestParams.getAdSdk(), requestParams.getFormat());
    }

    public void finishAdFeature() {
    }

    public void finishClFeature() {
    }

    public void release() {
    }

    // AbstractAdAdapter2's features are the SDK's own verification; a verification run for a
    // mediation (direct mediation) goes through AbstractAdAdapter instead.
    public boolean isDirectMediation() {
        return false;
    }

    // The request under the name the full-screen handlers read it.
    @NonNull
    public AdRequestParams getRequestParams() {
        return requestParams;
    }

    /** The parser of the ad's response, for a network whose format config is a rewarded one; null otherwise. */
    @Nullable
    public VideoAdParser getContentParser() {
        Object config = getConfig();
        return config instanceof RewardedConfig3 ? new VideoAdParser((RewardedConfig3) config) : null;
    }

    // One parser per request, so the handler reads what its session parsed.
    @Nullable
    private VideoAdParser dataExtractor;

    @Nullable
    public VideoAdParser getDataExtractor() {
        if (dataExtractor == null) {
            dataExtractor = getContentParser();
        }
        return dataExtractor;
    }

    // The request under the name the Prebid MRAID interstitial handler reads it.
    @NonNull
    public AdRequestParams getAdRequestParams() {
        return requestParams;
    }

    // The ad's params (set by AbstractAdMediator), from which the AppLovin rewarded VAST handler reads the
    // ad's content, the mediation's data and the ad's scope.
    @Nullable
    private AdNetworkParams networkParams;

    public void attachNetworkParams(@Nullable AdNetworkParams networkParams) {
        this.networkParams = networkParams;
    }

    @Nullable
    public MetaDataExtractor<?> getMetaDataExtractor() {
        return networkParams != null ? networkParams.getMetaDataExtractor() : null;
    }

    @Nullable
    public MediatorExtraData getPlayerData() {
        return networkParams != null ? networkParams.getExtraData() : null;
    }

    @Nullable
    public kotlinx.coroutines.CoroutineScope getAdRoot() {
        return networkParams != null ? networkParams.getScope() : null;
    }

    // The request under the name the BidMachine rewarded handler reads it.
    @NonNull
    public AdRequestParams requestParams() {
        return requestParams;
    }
}
