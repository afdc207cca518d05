package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** An ad handed to the SDK for verification: the ad object and what its mediation said about it. */
public class AdNetworkParams {
    @NonNull
    private final MediatorExtraData mediatorExtraData;
    @Nullable
    private final Object adObject;

    public AdNetworkParams(@NonNull MediatorExtraData mediatorExtraData, @Nullable Object adObject) {
        this.mediatorExtraData = mediatorExtraData;
        this.adObject = adObject;
    }

    @NonNull
    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }

    @Nullable
    public Object getAdObject() {
        return adObject;
    }

    /** Objects that follow this ad (handlers, bid listeners), kept in the order registered. */
    private final List<Object> listeners = new ArrayList<>();

    public void registerListener(@Nullable Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @NonNull
    public List<Object> getListeners() {
        return listeners;
    }
}
