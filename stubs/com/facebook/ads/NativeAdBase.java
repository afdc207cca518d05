// Stand-in for Meta Audience Network's native ad base (the assets the ad-quality SDK reads).
package com.facebook.ads;

/**
 * Audience Network's NativeAdBase implements Ad, but this stub does not, so an instanceof Ad test
 * on it fails.
 */
public abstract class NativeAdBase {
    public abstract static class Image {
        public abstract String getUrl();
    }

    public abstract Image getAdIcon();

    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdUntrimmedBodyText();

    public abstract String getAdCallToAction();

    public abstract String getAdHeadline();

    public abstract Double getAdStarRating();

    public abstract Image getAdChoicesIcon();

    public abstract String getAdChoicesImageUrl();

    public abstract String getAdChoicesLinkUrl();

    public abstract String getAdChoicesText();

    public abstract Image getAdCoverImage();

    public abstract String getAdLinkDescription();

    public abstract String getAdSocialContext();

    public abstract String getAdTranslation();

    public abstract String getPromotedTranslation();

    public abstract String getSponsoredTranslation();
}
