/*
 * Packages a listener and an AdAnalyzedInfo into a Runnable, so that AdConfigHolder can be told
 * later, on whatever thread runs it, whether the ad was analyzed or not.
 */
package app.dispatch;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import p.haeg.mediation.AdConfigHolder;

public final class AdAnalyzedRunnable implements Runnable {
    public final int kind;
    public final AHListener listener;
    public final AdAnalyzedInfo info;

    public AdAnalyzedRunnable(AHListener listener, AdAnalyzedInfo info, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void run() {
        // Kind 0 reports the ad as analyzed; any other value reports it as not analyzed.
        switch (kind) {
            case 0:
                AdConfigHolder.notifyAnalyzed(listener, info);
                break;
            default:
                AdConfigHolder.notifyNotAnalyzed(listener, info);
                break;
        }
    }
}
