/*
 * Removes leftover state of a loaded interstitial from AppLovin mediation adapters found inside
 * the mediator's ad instance, picking the cleanup by the mediator SDK given at construction. Both
 * paths need the AppLovin class present and the adapter located with the config's md value; any
 * missing step ends silently.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;

import java.util.Map;

public class MediationAdapterCleaner {
    public final AdSdk sdk;

    public MediationAdapterCleaner(@NonNull final AdSdk sdk) {
        this.sdk = sdk;
    }

    public void cleanMediation(@NonNull final RefStringConfigAdNetworksDetails adNetworkConfig, @NonNull final MediatorExtraData mediatorExtraData) {
        // GAM and ADMOB go through the AppLovin adapter, APPLOVIN and MAX through the MAX adapter;
        // other SDKs are left untouched.
        switch (sdk) {
            case GAM:
            case ADMOB:
                cleanApplovin(adNetworkConfig, mediatorExtraData);
                break;
            case APPLOVIN:
            case MAX:
                cleanMax(adNetworkConfig, mediatorExtraData);
                break;
            default:
                break;
        }
    }


    public final void cleanApplovin(@NonNull final RefStringConfigAdNetworksDetails adNetworkConfig, @NonNull final MediatorExtraData mediatorExtraData) {
        if (!ClassUtils.isClassAvailable("com.applovin.mediation.ApplovinAdapter")) {
            return;
        }
        if (mediatorExtraData.getServerParameters() == null) {
            return;
        }
        // The zone id comes from the server parameters; a missing or empty one stops the cleanup.
        String zoneId = mediatorExtraData.getServerParameters().getString("zone_id");

        if (TextUtils.isEmpty(zoneId)) {
            return;
        }

        ApplovinAdapter adapterInst = ObjectFactory.findObject(
                ObjectType.APPLOVIN_INTERSTITIAL_ADAPTER,
                ApplovinAdapter.class,
                mediatorExtraData.getAdInstance(),
                adNetworkConfig.getMd()
        );

        if (adapterInst == null) {
            return;
        }

        // The field named by the config key is read as a map keyed by zone id. Removing this
        // zone's entry drops its placement, and a map that refuses removal only gets logged.
        Map<String, ?> zoneIdToPlacement = ReflectionUtils.getFieldValue(adapterInst, adNetworkConfig.getKey(), Map.class);
        if (zoneIdToPlacement != null) {
            try {
                zoneIdToPlacement.remove(zoneId);
            } catch (Exception e) {
                Logger.log(e);
            }

        }
    }

    public final void cleanMax(@NonNull final RefStringConfigAdNetworksDetails adNetworkConfig, @NonNull final MediatorExtraData mediatorExtraData) {
        if (!ClassUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            return;
        }
        AppLovinMediationAdapter adapterInst = ObjectFactory.findObject(
                ObjectType.APPLOVIN_INTERSTITIAL_ADAPTER_MAX,
                AppLovinMediationAdapter.class,
                mediatorExtraData.getAdInstance(),
                adNetworkConfig.getMd()
        );

        if (adapterInst == null) {
            return;
        }

        // On the MAX path, the adapter's "loadedInterstitialAd" field is cleared by name.
        ReflectionUtils.clearField(adapterInst, "loadedInterstitialAd");
    }
}
