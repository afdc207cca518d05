/*
 * Defers a loaded or hidden notification for a MaxAd to an AdListener2, so the caller can post it
 * to another thread or queue.
 */
package app.dispatch;

import com.applovin.mediation.MaxAd;

import p.haeg.mediation.AdListener2;

public final class MaxAdActionRunnable implements Runnable {
    public final int kind;
    public final AdListener2 target;
    public final MaxAd ad;

    public MaxAdActionRunnable(AdListener2 target, MaxAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Kind 0 forwards the loaded event; any other kind forwards hidden.
        switch (kind) {
            case 0:
                AdListener2.forwardNotifyLoaded(target, ad);
                break;
            default:
                AdListener2.forwardNotifyHidden(target, ad);
                break;
        }
    }
}
