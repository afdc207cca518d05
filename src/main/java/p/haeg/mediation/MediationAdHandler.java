package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdResult;

/**
 * A publisher's ad under the SDK's watch through a mediator adapter (BaseAdAdapter2): the publisher's
 * ad wrapper starts, pauses, resumes and destroys it, hands it the ad it got, and asks for its unit,
 * the object to give the ad network in place of its own listener, and its state.
 */
public interface MediationAdHandler {
    void onAdAttached(@Nullable Object adObject);

    void startAd();

    void pauseAd();

    void resumeAd();

    void destroy();

    @Nullable
    String getAdUnitId();

    @Nullable
    Object getAdContent();

    @NonNull
    AdResult getAdResult();

    @NonNull
    AdResult getAdStatus();
}
