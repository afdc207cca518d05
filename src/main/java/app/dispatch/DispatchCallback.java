/*
 * Collapses many one-off result callbacks into a single Callback type. The constructor stores a
 * handler target and an extra argument, and onResult passes both, plus the delivered value, to a
 * static method picked by kind. The target and arg are held as Object, so their real types are
 * checked only by the casts in each branch. Callers must pair each kind with matching target and
 * arg types.
 */
package app.dispatch;

import android.webkit.WebView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.applovin.mediation.MaxAd;

import p.haeg.mediation.AdListener2;
import sdk.core.mediation.AdManagerInterstitial;
import p.haeg.mediation.Callback;
import p.haeg.mediation.LoadListener;
import sdk.core.mediation.MaxAdEventListener;
import p.haeg.mediation.PrebidBannerAdapter3;
import p.haeg.mediation.PrebidWebViewLoader;
import p.haeg.mediation.RewardedAdListener;
import sdk.core.mediation.RewardedAdLoader;
import p.haeg.mediation.RewardedLoadListener;
import sdk.core.mediation.WebViewBinder;

/** Forwards a callback result to the handler selected by {@code kind}. */
public final class DispatchCallback implements Callback {
    /**
     * Selects the branch; values 0 through 7 map to specific handlers, and anything else falls to
     * the interstitial load listener.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call, cast per branch, so a mismatched type fails with
     * ClassCastException only when onResult runs.
     */
    public final Object target;
    /**
     * Extra argument captured at creation, in most branches the ad object the result belongs to;
     * in kind 5 it is passed on without a cast.
     */
    public final Object arg;

    public DispatchCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onResult(Object p0) {
        switch (kind) {
            case 0:
                RewardedLoadListener.onLoadResult((RewardedLoadListener) target, (RewardedAd) arg, p0);
                break;
            case 1:
                MaxAdEventListener.notifyAdEvent((MaxAdEventListener) target, (MaxAd) arg, p0);
                break;
            case 2:
                AdListener2.forwardPostAdLoaded((AdListener2) target, (MaxAd) arg, p0);
                break;
            case 3:
                AdManagerInterstitial.handleLoad((AdManagerInterstitial) target, (AdManagerInterstitialAd) arg, p0);
                break;
            case 4:
                RewardedAdListener.postAdDisplayedEvent((RewardedAdListener) target, (MaxAd) arg, p0);
                break;
            case 5:
                // Kinds 5 and 6 treat the delivered result itself as a WebView, unlike the other
                // branches, which pass it through untyped.
                WebViewBinder.bindWebView((WebViewBinder) target, arg, (WebView) p0);
                break;
            case 6:
                PrebidWebViewLoader.bindWebView((PrebidBannerAdapter3) target, (RefGenericConfigAdNetworksDetails) arg, (WebView) p0);
                break;
            case 7:
                RewardedAdLoader.onAdLoaded((RewardedAdLoader) target, (RewardedAd) arg, p0);
                break;
            default:
                LoadListener.onLoadResult((LoadListener) target, (InterstitialAd) arg, p0);
                break;
        }
    }
}
