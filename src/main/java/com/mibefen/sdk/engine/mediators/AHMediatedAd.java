package com.mibefen.sdk.engine.mediators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import p.haeg.mediation.MediationAdHandler;
import p.haeg.mediation.MediationParams;

/**
 * A publisher's ad of one network under the SDK's verification: holds the mediator adapter
 * (BaseAdAdapter2) made for it, the object to hand the network in place of the publisher's own
 * listener, and ends the verification on destroy.
 */
public abstract class AHMediatedAd {
    @Nullable
    private MediationAdHandler adHandler;

    /** The adapter's parameters: the network, this wrapper, the publisher's network listener and SDK listener. */
    @NonNull
    protected MediationParams createParams(@NonNull AdSdk adSdk, @NonNull AdFormat adFormat, @Nullable Object adListener,
                                           @Nullable AHListener listener, @Nullable String unitId) {
        MediationParams params = new MediationParams(adSdk, this, null, adListener, listener, unitId);
        params.setAdFormat(adFormat);
        return params;
    }

    protected void setAdHandler(@Nullable MediationAdHandler adHandler) {
        this.adHandler = adHandler;
    }

    /** What to give the network in place of the publisher's listener or load callback. */
    @Nullable
    protected Object getAdapterContent() {
        return adHandler == null ? null : adHandler.getAdContent();
    }

    /** Ends the verification of this ad: the network's ad gets the publisher's own listener back. */
    public void destroy() {
        if (adHandler != null) {
            adHandler.destroy();
            adHandler = null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + '{' + adHandler + '}';
    }
}
