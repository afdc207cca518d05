package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;

/**
 * Controls one ad's lifecycle and is returned by AdRequestFactory.createAd. The onAd callbacks
 * receive the network's events.
 */
public interface AdController {
    void destroy();
    void bindAd(@Nullable Object ad);
    void pause();
    void resume();
    void show();
    void hide();
    AdResult getResult();
    AdSdk getSdk();
    VerificationStatus getVerificationStatus();
    @NonNull AdNetworkParams getRequest();
    void onAdClicked();
    void onAdClosed();
    void onAdLoaded(@Nullable Object ad);

    /** Releases the controller (destroy), as the native base names it. */
    default void release() {
        destroy();
    }

    // The ad's state under the name the mediator adapters (BaseAdAdapter2) read it.
    default AdResult getAdStatus() {
        return getResult();
    }
}
