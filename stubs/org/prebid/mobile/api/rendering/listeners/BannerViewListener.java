// Stand-in for Prebid Mobile's BannerViewListener: the banner view's load, display, failure, click and close events.
package org.prebid.mobile.api.rendering.listeners;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerView;

public interface BannerViewListener {
    void onAdLoaded(BannerView bannerView);

    void onAdDisplayed(BannerView bannerView);

    void onAdFailed(BannerView bannerView, AdException exception);

    void onAdClicked(BannerView bannerView);

    void onAdClosed(BannerView bannerView);
}
