/*
 * Handles Facebook rewarded video ads. The constructor builds a REWARDED FeatureManager with an
 * audio-track player, loads the Facebook rewarded config object, and then binds the ad object
 * carried in the params. bindAd creates a FacebookRewardedSdkAdapter, whose metadata becomes the
 * verification JSON. resolveAdObject returns a RewardedVideoAd as it is and otherwise asks
 * ObjectFactory for one, using the config holder's metadata for the current ad.
 */
package p.haeg.mediation;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlinx.coroutines.Dispatchers;


/**
 * Handles Facebook rewarded video ads.
 */
public class FacebookRewardedAdapter extends AbstractAdAdapter2 {


    /**
     * A static list filled once at class load. It is passed into the request params and checked
     * again in resolveAdObject.
     */
    public static final List<String> supportedClasses = new ArrayList<>();

    static {
        supportedClasses.add("com.facebook.ads.RewardedVideoAd");
        supportedClasses.add("com.facebook.ads.AudienceNetworkActivity");
    }

    public FacebookRewardedConfig rewardedPlayer;


    public FacebookRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new FeatureManager(new AdRequestParams(adNetworkParams.getContext(), adNetworkParams.getAdUnitId(), AdSdk.FACEBOOK, supportedClasses, AdFormat.REWARDED, adNetworkParams.getMediationId(), adNetworkParams.getPlacementId(), new AudioTrackHandler(new PlayerParams(AdSdk.FACEBOOK, AdFormat.REWARDED, MarkupType.JSON, adNetworkParams.getScope(), ObjectType.UNCACHEABLE, Dispatchers.getDefault(), Dispatchers.getMain(), "p9_AudioTrack", PlayerConfigOwner.AD, null)))));
        // rewardedPlayer is assigned before binding so it is ready when resolveAdObject
        // dereferences it.
        this.initRewardedPlayer();
        this.bindAdData(adNetworkParams.getAdObject(), adNetworkParams.getRequest(), null);
    }


    @Override
    public void bindAd(Object adInstance, MediatorExtraData extraData) {
        this.sdkAdapter = new FacebookRewardedSdkAdapter(adInstance, getAllowedClassNames(), extraData, getEventDispatcher());
    }

    @Override
    @Nullable
    public Object resolveAdObject(@Nullable Object object, @Nullable String filter) {
        // Gives null unless the adapter matches one of the supported class names.
        if (!this.matchesAnyClassName(supportedClasses)) {
            return null;
        }
        if (object instanceof RewardedVideoAd) {
            return object;
        } else {
            // Both rewardedPlayer and sdkAdapter must already be set here, since each is
            // dereferenced.
            return ObjectFactory.create(ObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT, RewardedVideoAd.class, object, rewardedPlayer.getConfigHolder().getActualMd(sdkAdapter.getAd(), AdFormat.REWARDED));
        }
    }

    @Nullable
    @Override
    public JSONObject buildVerificationJson(@NonNull Object object) {
        MetaDataExtractor metaData = this.sdkAdapter.getMetaData();
        // No metadata means no JSON. Otherwise the data is cast, so data that is not a JSONObject
        // would throw ClassCastException.
        if (metaData == null) {
            return null;
        }
        Object json = metaData.getData();
        return json != null ? (JSONObject) json : null;
    }

    /**
     * It's for extracting the ad object from the full screen Ad object.
     * In case of Facebook rewarded ad object is the ad object itself.
     */
    @Nullable
    @Override
    public Object extractAdObject(@Nullable Object object) {
        // Always null: no inner ad object is extracted for this format.
        return null;
    }

    @Override
    public void onAdInstanceReady(@Nullable Object adInstance) {
        super.onAdInstanceReady(adInstance);
        // After the base handling, it posts the main Looper with the player-data-ready event.
        getEventDispatcher().post(AdEvent.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    public final void initRewardedPlayer() {
        // The cast assumes the registry returns a FacebookRewardedConfig for FACEBOOK and
        // REWARDED.
        this.rewardedPlayer = (FacebookRewardedConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }
}
