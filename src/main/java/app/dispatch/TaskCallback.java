/*
 * Implements two interfaces with one object. As a producer, produce() ignores kind and always
 * collects URLs from target, using arg as an Integer. As a result callback, run() casts target and
 * arg to the types kind expects and invokes one static handler. The branches cover ad impression
 * and load events, view tracker updates such as block reasons, markup and verification lists, and
 * an activity-aware blocking notice. Callers must build each instance with the kind, target and
 * arg types the intended method expects, since nothing is checked until the casts execute.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.util.HashSet;

import org.json.JSONArray;

import p.haeg.mediation.ActivityAwareAd;
import p.haeg.mediation.AdListener2;
import sdk.core.mediation.AdManagerInterstitial;
import sdk.core.mediation.ImpressionListener;
import p.haeg.mediation.LoadListener;
import sdk.core.mediation.ProducerTask;
import sdk.core.mediation.ResultTask;
import p.haeg.mediation.RewardedAdListener;
import p.haeg.mediation.UrlCollector;
import sdk.core.mediation.ViewTracker;
import sdk.core.mediation.ViewTrackerListener;
import sdk.core.mediation.ViewTrackerViewListener;

/** Serves both as a value producer and as an action selected by {@code kind}. */
public final class TaskCallback implements ResultTask.ResultCallback, ProducerTask.Producer {
    /**
     * Read only by run(); produce() takes the same path for every kind.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object produce() {
        // arg must be an Integer or null here; any other type throws ClassCastException.
        return UrlCollector.collectUrlsSimple(target, (Integer) arg);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                notifyAdInfo();
                break;
            case 1:
                AdListener2.forwardHandleAdLoaded((AdListener2) target, (MaxAd) arg);
                break;
            case 2:
                AdManagerInterstitial.postAdShown((AdManagerInterstitial) target, (AdManagerInterstitialAd) arg);
                break;
            case 3:
                RewardedAdListener.postAdDisplayedInternal((RewardedAdListener) target, (MaxAd) arg);
                break;
            case 4:
                // The set is passed as a raw HashSet, so its element type is not checked here.
                ViewTracker.applyBlockReasons((ViewTracker) target, (HashSet) arg);
                break;
            case 5:
                ViewTracker.setAdMarkup((ViewTracker) target, (String) arg);
                break;
            case 6:
                ViewTracker.applyVerifications((ViewTracker) target, (JSONArray) arg);
                break;
            case 7:
                ViewTrackerListener.onStringResult((ViewTrackerListener) target, (String) arg);
                break;
            case 8:
                ViewTrackerViewListener.onViewReady((ViewTrackerViewListener) target, (View) arg);
                break;
            case 9:
                // Here the roles are swapped: target is the Activity and arg is the ad.
                ActivityAwareAd.notifyBlockingOnDisplay((Activity) target, (ActivityAwareAd) arg);
                break;
            // Kind 10 and any out-of-range value reach the interstitial load listener.
            default:
                LoadListener.onInterstitialLoaded((LoadListener) target, (InterstitialAd) arg);
                break;
        }
    }

    /**
     * Kind 0 handler, kept as a separate method but otherwise the same cast-and-forward as the
     * inline branches.
     */
    private final void notifyAdInfo() {
        ImpressionListener.onImpression((ImpressionListener) target, (AdInfo) arg);
    }
}
