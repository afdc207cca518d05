/*
 * Wraps a RewardedAdListener and a MaxAd in a Runnable that, when run, dispatches either the
 * loaded or the hidden event for that ad.
 */
package app.dispatch;

import com.applovin.mediation.MaxAd;

import p.haeg.mediation.RewardedAdListener;

public final class MaxAdStateRunnable implements Runnable {
    public final int kind;
    public final RewardedAdListener target;
    public final MaxAd ad;

    public MaxAdStateRunnable(RewardedAdListener target, MaxAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Only kind 0 means loaded; every other value is taken as hidden.
        switch (kind) {
            case 0:
                RewardedAdListener.dispatchAdLoaded(target, ad);
                break;
            default:
                RewardedAdListener.dispatchAdHidden(target, ad);
                break;
        }
    }
}
