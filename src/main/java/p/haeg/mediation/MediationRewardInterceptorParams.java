package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * What a mediation's reward interceptor works with: the shown ad (held weakly), the mediation's ad
 * unit and request, the network's format config that says where the reward sits in the ad, and the
 * app's reward listener (held weakly).
 */
public class MediationRewardInterceptorParams<L> {
    @NonNull
    private final WeakReference<Object> adRef;
    @Nullable
    private final Object adUnit;
    @Nullable
    private final Object request;
    @Nullable
    private final BaseConfig rewardDetails;
    @Nullable
    private final WeakReference<L> listenerRef;

    public MediationRewardInterceptorParams(@NonNull WeakReference<Object> adRef, @Nullable Object adUnit,
                                            @Nullable Object request, @Nullable BaseConfig rewardDetails,
                                            @Nullable WeakReference<L> listenerRef) {
        this.adRef = adRef;
        this.adUnit = adUnit;
        this.request = request;
        this.rewardDetails = rewardDetails;
        this.listenerRef = listenerRef;
    }

    @NonNull
    public WeakReference<Object> getAdRef() {
        return adRef;
    }

    @NonNull
    public WeakReference<Object> getAdReference() {
        return adRef;
    }

    @Nullable
    public Object getAdUnit() {
        return adUnit;
    }

    @Nullable
    public Object getRequest() {
        return request;
    }

    @Nullable
    public WeakReference<L> getListenerRef() {
        return listenerRef;
    }

    @Nullable
    public WeakReference<L> getListenerReference() {
        return listenerRef;
    }

    /** Where the reward sits: the mediation adapter's depth in the ad ("adapter") and the reward's in the adapter ("reward"). */
    @NonNull
    public RewardDetails getRewardDetails() {
        return new RewardDetails(rewardDetails);
    }

    public static final class RewardDetails {
        @Nullable
        private final BaseConfig config;

        RewardDetails(@Nullable BaseConfig config) {
            this.config = config;
        }

        public int getAdapterMd() {
            return config != null ? config.detailsOf("adapter").getMd() : 0;
        }

        public int getRewardMd() {
            return config != null ? config.detailsOf("reward").getMd() : 0;
        }
    }
}
