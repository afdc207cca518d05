// Stand-in for Bigo Ads' native ad (the assets the ad-quality SDK reads).
package sg.bigo.ads.api;

public abstract class NativeAd {
    public enum CreativeType { UNKNOWN, IMAGE, VIDEO }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract CreativeType getCreativeType();

    public abstract String getAdvertiser();

    public abstract String getWarning();

    public abstract boolean hasIcon();

    public abstract VideoController getVideoController();
}
