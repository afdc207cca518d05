/*
 * Builds the controller for an IronSource interstitial. When the params carry a payload, the
 * content is a plain AdPayload over that payload. Otherwise it is an IronSource response built
 * from the config adapter over the ad. The content gets a weak reference to its object and is
 * stored on the params. JSON markup then selects JsonAdController and any other markup selects
 * DefaultAdController.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class InterstitialLoaderFactory {

    @NonNull
    public AdController createLoader(@NonNull AdNetworkParams ironSourceLoaderParams) {

        AdConfig2 adConfig = AdConfig2.getInstance();

        // The cast expects AdConfig2 to hold an IronSourceInterstitialAdapter; only the no-payload
        // branch uses it.
        IronSourceInterstitialAdapter adapter =
                (IronSourceInterstitialAdapter) adConfig.getAdapterObject(
                        AdSdk.IRONSOURCE,
                        AdFormat.INTERSTITIAL
                );
        AdContentBase adContentBase;

        Object ad;
        if (ironSourceLoaderParams.hasPayload()) {
            adContentBase = new AdPayload(AdFormat.INTERSTITIAL);
            ad = ironSourceLoaderParams.getPayload();
        } else {
            adContentBase = new IronSourceInterstitialResponse(adapter, ironSourceLoaderParams);
            ad = ironSourceLoaderParams.getAd();
        }

        adContentBase.setAd(new WeakReference<>(ad));
        // The content is stored on the params before the controller is built from those params.
        ironSourceLoaderParams.setAdContent(adContentBase);

        // Any markup other than JSON, including an unknown one, falls to DefaultAdController.
        if (adContentBase.getMarkupType() == MarkupType.JSON) {
            return new JsonAdController(ironSourceLoaderParams);
        } else {
            return new DefaultAdController(ironSourceLoaderParams);
        }
    }
}
