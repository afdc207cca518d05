package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdResult;

/**
 * A mediated native ad's verifier as the mediation drives it (BaseAdAdapter): verify the loaded
 * ad, hear it shown, paused and destroyed, and read the verdict.
 */
public interface MediationAdapter {
    void pause();

    void onEvent(@Nullable Object event);

    void onShown();

    @NonNull
    AdResult loadAd();

    void release();

    void onDestroy();

    @Nullable
    String getAdUnitId();

    @NonNull
    AdResult getAdResult();
}
